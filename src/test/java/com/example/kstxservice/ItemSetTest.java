/*
 * Tests the settings screen of a story, photo, video or audio item: each row starts a picker
 * screen, the picker's choice is shown back on the settings screen, and the top bar's right button
 * saves and broadcasts the changed entity. Each test logs in and opens the screen with event_type
 * and event_id extras, builds the picker from the intent the row started, acts on it, and often
 * reopens the settings to check that the choice was kept. Idling the main looper flushes work that
 * a finishing picker posts back. List pickers are driven with performItemClick, and rows and
 * buttons are found by walking view trees.
 */
package com.example.kstxservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.ui.IsLoadInHistoryMesuemActivity;
import com.example.kstxservice.ui.IsShareActivity;
import com.example.kstxservice.ui.LoginActivity;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.SelectLabelActivity;
import com.example.kstxservice.ui.SelectMusicActivity;
import com.example.kstxservice.ui.StroyPhotoVideoAudioSetActivity;
import com.example.kstxservice.ui.panel.TopBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemSetTest extends AppTestBase {

    /**
     * Runs every task queued on the main looper, so results that a finished picker posts back
     * reach the settings screen before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in first, then builds the settings screen and waits until the time row shows text,
     * taken here as the sign that the item's details have loaded.
     */
    private StroyPhotoVideoAudioSetActivity open(String type, String id) {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StroyPhotoVideoAudioSetActivity.class)
                .putExtra("event_type", type).putExtra("event_id", id);
        final StroyPhotoVideoAudioSetActivity a = Robolectric.buildActivity(StroyPhotoVideoAudioSetActivity.class, intent).setup().get();
        waitFor("settings", () -> text(a, R.id.time_tv).length() > 0);
        return a;
    }

    /** Taps a row of the settings screen and opens the screen it started. */
    private static <T extends Activity> T tapRow(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        Intent next = nextStarted(from);
        // Fails right away when the row started a screen of another class, instead of building the
        // wrong activity.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * On the settings screen this button saves; on the pickers it confirms the choice.
     */
    private static void topRight(Activity a) {
        ((TopBar) a.findViewById(R.id.topBar)).getRightButton().performClick();
    }

    private static StoryEntity save(Activity a) {
        // Listening starts before the tap so the broadcast is not missed; a save must send exactly
        // one story broadcast and finish the screen, and the broadcast must carry set true and the
        // saved entity as data.
        List<Intent> saved = listen("story_broadcast_intentfilter");
        topRight(a);
        waitFor("saved", () -> saved.size() == 1 && a.isFinishing());
        assertTrue(saved.get(0).getBooleanExtra("set", false));
        return saved.get(0).getParcelableExtra("data");
    }

    @Test
    public void loadsChangesShareFlagAndSaves() {
        StroyPhotoVideoAudioSetActivity a = open("1", "1001");
        // The five rows in order: share flag, labels, music, museum panel and time.
        assertEquals(Arrays.asList("公开", "亲情,乡愁,老房子", "童年的小河", "迁居潍坊", "1978-06-01"), Arrays.asList(text(a, R.id.is_share_tv),
                text(a, R.id.label_tv), text(a, R.id.music_tv), text(a, R.id.loading_history_museum_tv), text(a, R.id.time_tv)));

        IsShareActivity share = tapRow(a, R.id.share_cl, IsShareActivity.class);
        ListView choices = share.findViewById(R.id.first_lv);
        assertTrue(texts(share).contains("是否公开"));
        assertEquals(0, choices.getCheckedItemPosition());
        // Position 1 is the private choice; the picker finishes itself, and after idling the
        // settings row reads 私密.
        choices.performItemClick(null, 1, 1);
        idle();
        assertTrue(share.isFinishing());
        assertEquals("私密", text(a, R.id.is_share_tv));

        // The private choice is saved as shared flag "0", and a freshly opened settings screen
        // shows it again.
        assertEquals("0", save(a).getShared_flg());
        assertEquals("私密", text(open("1", "1001"), R.id.is_share_tv));
    }

    @Test
    public void refusesLoggedOutUserAndOthersItems() {
        // Built without logging in, so the screen toasts and starts the login screen instead of
        // loading the item.
        StroyPhotoVideoAudioSetActivity a = Robolectric.buildActivity(StroyPhotoVideoAudioSetActivity.class, new Intent()
                .putExtra("event_type", "1").putExtra("event_id", "1001")).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        logIn();
        // For item 1002 a logged-in user gets the toast that only one's own content can be set.
        Robolectric.buildActivity(StroyPhotoVideoAudioSetActivity.class, new Intent()
                .putExtra("event_type", "1").putExtra("event_id", "1002")).setup();
        waitFor("refusal", () -> "只能设置自己的内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void labelsPickedAreShownAndSaved() {
        StroyPhotoVideoAudioSetActivity a = open("1", "1001");
        SelectLabelActivity labels = tapRow(a, R.id.label_cl, SelectLabelActivity.class);
        ListView sys = labels.findViewById(R.id.first_lv);
        ListView custom = labels.findViewById(R.id.second_lv);
        assertTrue(texts(labels).containsAll(Arrays.asList("系统标签", "自定义标签", "童年", "外婆")));
        assertFalse(texts(labels).contains("讲台"));
        // Starting from 亲情,乡愁,老房子, these toggles on the two lists, confirmed with the right
        // button, give 乡愁,童年,老房子,外婆.
        sys.performItemClick(null, 0, 0);
        sys.performItemClick(null, 2, 0);
        custom.performItemClick(null, 1, 0);
        topRight(labels);
        idle();
        assertEquals("乡愁,童年,老房子,外婆", text(a, R.id.label_tv));
        save(a);
        assertEquals("乡愁,童年,老房子,外婆", text(open("1", "1001"), R.id.label_tv));
    }

    @Test
    public void loadsIntoMuseumPanelsAndTakesOut() {
        StroyPhotoVideoAudioSetActivity a = open("1", "1001");
        IsLoadInHistoryMesuemActivity load = tapRow(a, R.id.loading_history_museum_cl, IsLoadInHistoryMesuemActivity.class);
        ListView panels = load.findViewById(R.id.second_lv);
        // Two panels load, and the first is checked because the item already sits in it.
        waitFor("panels", () -> panels.getCount() == 2);
        assertTrue(panels.isItemChecked(0));
        // Tapping the checked panel unchecks it, so confirming with no panel chosen is refused
        // with a toast.
        panels.performItemClick(null, 0, 0);
        topRight(load);
        assertEquals("请选择展板", ShadowToast.getTextOfLatestToast());
        panels.performItemClick(null, 1, 0);
        topRight(load);
        waitFor("loaded", load::isFinishing);
        assertEquals("盖起新房", text(a, R.id.loading_history_museum_tv));
        assertEquals("盖起新房", text(open("1", "1001"), R.id.loading_history_museum_tv));

        load = tapRow(a, R.id.loading_history_museum_cl, IsLoadInHistoryMesuemActivity.class);
        ((ListView) load.findViewById(R.id.first_lv)).performItemClick(null, 1, 0);
        assertFalse(load.findViewById(R.id.second_lv).isShown());
        topRight(load);
        waitFor("taken out", load::isFinishing);
        assertEquals("", text(a, R.id.loading_history_museum_tv));
        assertEquals("", text(open("1", "1001"), R.id.loading_history_museum_tv));
    }

    /**
     * Waits until the theme music rows and the my-music heading are shown, so the rows can be
     * tapped.
     */
    private SelectMusicActivity openMusic(StroyPhotoVideoAudioSetActivity a) {
        SelectMusicActivity music = tapRow(a, R.id.music_cl, SelectMusicActivity.class);
        waitFor("theme music", () -> texts(music).containsAll(Arrays.asList("我的音乐", "激昂", "老照片", "取消收藏")));
        return music;
    }

    /** The row of the music list that shows the given name. */
    private static View row(View root, String name) {
        // Matches only shown text views, skipping hidden ones with the same text, then climbs to
        // the enclosing item_rl row; every shown match is assumed to sit inside such a row.
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View v = root;
            while (v.getId() != R.id.item_rl) {
                v = (View) v.getParent();
            }
            return v;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void musicSelectedConfirmedAndSaved() {
        StroyPhotoVideoAudioSetActivity a = open("1", "1001");
        SelectMusicActivity music = openMusic(a);
        row(music.getWindow().getDecorView(), "老照片").performClick();
        idle();
        topRight(music);
        idle();
        assertTrue(music.isFinishing());
        assertEquals("老照片", text(a, R.id.music_tv));
        // Choosing the track stores its server path, /music/202.mp3, as the saved music path.
        assertEquals("/music/202.mp3", save(a).getMusic_path());
        StroyPhotoVideoAudioSetActivity b = open("1", "1001");
        assertEquals("老照片", text(b, R.id.music_tv));
        music = openMusic(b);
        // Tapping the track that is already selected clears the choice, so confirming leaves the
        // music row empty.
        row(music.getWindow().getDecorView(), "老照片").performClick();
        topRight(music);
        idle();
        assertEquals("", text(b, R.id.music_tv));

        // For event type "3" the music row is hidden.
        assertEquals(View.GONE, open("3", "3001").findViewById(R.id.music_cl).getVisibility());
    }

    @Test
    public void musicCollectedUncollectedAndPlayed() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each media player's shadow as it is created; the media info registered for the
        // track's URL lets the player prepare, with a duration of 1000 ms, and start.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.music-host.example/music/202.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        SelectMusicActivity music = openMusic(open("1", "1001"));
        View decor = music.getWindow().getDecorView();

        row(decor, "老照片").findViewById(R.id.play).performClick();
        waitFor("playing", () -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);

        // The same button toggles: the first tap collects the track and its label turns to 取消收藏,
        // the second uncollects it and the label returns to 收藏.
        row(decor, "老照片").findViewById(R.id.collect_or_cancel_ll).performClick();
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏", ((TextView) row(decor, "老照片").findViewById(R.id.collect_status)).getText().toString());
        row(decor, "老照片").findViewById(R.id.collect_or_cancel_ll).performClick();
        waitFor("uncollected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", ((TextView) row(decor, "老照片").findViewById(R.id.collect_status)).getText().toString());
    }

    @Test
    public void datePickedIsShownAndSaved() {
        StroyPhotoVideoAudioSetActivity a = open("1", "1001");
        a.findViewById(R.id.time_cl).performClick();
        // The time row opens a popup window rather than a new screen; the latest popup is the date
        // picker.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<NumberPicker> pickers = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        // Splits the popup's views into number pickers, in year, month, day layout order, and text
        // views that act as buttons.
        collect(popup.getContentView(), pickers, buttons);
        assertEquals(Arrays.asList(1978, 6, 1), Arrays.asList(pickers.get(0).getValue(), pickers.get(1).getValue(), pickers.get(2).getValue()));
        pickers.get(0).setValue(1980);
        pickers.get(1).setValue(2);
        pickers.get(2).setValue(9);
        for (TextView b : buttons) {
            // Only the 确定 button is clicked, which applies the picker values to the time row.
            if ("确定".equals(b.getText().toString())) {
                b.performClick();
            }
        }
        // Year 1980, month 2 and day 9 are shown and saved zero-padded as 1980-02-09.
        assertEquals("1980-02-09", text(a, R.id.time_tv));
        assertEquals("1980-02-09", save(a).getTimeline_event_time());
    }

    private static void collect(View v, List<NumberPicker> pickers, List<TextView> buttons) {
        // NumberPicker is a ViewGroup holding its own text field, so testing it first keeps that
        // field out of the buttons list.
        if (v instanceof NumberPicker) {
            pickers.add((NumberPicker) v);
        } else if (v instanceof TextView) {
            buttons.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), pickers, buttons);
            }
        }
    }

    @Test
    public void coverUploadedToQiniuAndSaved() throws Exception {
        StroyPhotoVideoAudioSetActivity a = open("1", "1001");
        // Writes a small PNG into the cache directory to stand as the image the picker returns.
        File png = new File(a.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", android.util.Base64.DEFAULT));
        }
        a.findViewById(R.id.cover_cl).performClick();
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the file URI back as a successful result of the picker intent; the screen then
        // shows an uploading dialog, and its closing marks the end of the upload.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor("upload", () -> !uploading.isShowing());
        String cover = save(a).getUpload_file_path();
        // The saved cover must be a full URL on the image host and longer than 40 characters; the
        // path is the assertion message on failure.
        assertTrue(cover, cover.startsWith("http://www.qiniu-img.example/") && cover.length() > 40);
    }
}
