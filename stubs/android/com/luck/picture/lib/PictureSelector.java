/*
 * Plain stand-in for PictureSelector 2.x (com.luck.picture.lib), which no package registry serves.
 * Only the members the app calls. Instead of the library's own gallery it hands on to the system
 * picker (Intent.ACTION_GET_CONTENT) and turns the Uris that come back into LocalMedia; audio is
 * played with android.media.MediaPlayer instead of the library's player screen.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    // The settings of the last gallery opened, read back by obtainMultipleResult, like the
    // library's shared selection config.
    static PictureSelectionModel lastSelection;

    // The one player of externalPictureAudio; a new call stops the previous sound.
    private static MediaPlayer audioPlayer;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * @param mimeType PictureMimeType.ofAll(), ofImage(), ofVideo() or ofAudio()
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * Plays the audio at path (a file path or a URL) at once.
     */
    public void externalPictureAudio(String path) {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        final MediaPlayer player = new MediaPlayer();
        audioPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                if (audioPlayer == mp) {
                    audioPlayer = null;
                }
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // setDataSource also refuses a source with IllegalArgumentException, SecurityException
            // or IllegalStateException
            Log.e(TAG, "cannot play " + path, e);
            player.release();
            audioPlayer = null;
        }
    }

    /**
     * The items picked, from the result Intent of the system picker: its ClipData when several
     * were picked, else its data Uri. At most maxSelectNum of the gallery that was opened.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        PictureSelectionModel selection = lastSelection;
        int mimeType = selection == null ? PictureMimeType.ofAll() : selection.mimeType;
        int max = selection == null ? Integer.MAX_VALUE : selection.maxSelectNum;
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            LocalMedia media = new LocalMedia(path, mimeType);
            if (selection != null && selection.compress) {
                media.setCompressed(true);
                media.setCompressPath(path);
            }
            result.add(media);
        }
        return result;
    }
}
