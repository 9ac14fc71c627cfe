/*
 * One screen serves both the user's videos and the user's audio, chosen by the "video_or_audio"
 * extra. The mode sets the title, the request parameter, the player opened on tap and the
 * broadcast action. Items are matched by `video_id`.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kstxservice.adapter.MyVideoListAdapter;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.MyRequest;

import java.util.List;

/**
 * 我的视频（video_or_audio "1"）或我的音频（"2"）
 */
public class MyVideoRecyListActivity extends UserListActivity<VideoEntity> {

    /**
     * Only the exact string "2" selects audio. A missing extra or any other value means video.
     */
    private boolean isAudio() {
        return "2".equals(getMyIntent().getStringExtra("video_or_audio"));
    }

    @Override
    protected String getTitleText() {
        return isAudio() ? "我的音频" : "我的视频";
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appuservideo/selectVideo";
    }

    @Override
    protected Class<VideoEntity> getEntityClass() {
        return VideoEntity.class;
    }

    @Override
    protected void addParameters(MyRequest request) {
        // The mode is sent back as "2" or "1". For example, an extra of "3" is treated as video
        // and sends "1".
        request.addStringParameter("video_or_audio", isAudio() ? "2" : "1");
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The raw `List` cast passes the typed base-class list to the adapter's constructor
        // unchanged, so the adapter and the base class share one list.
        MyVideoListAdapter videoAdapter = new MyVideoListAdapter(getMyContext(), (List) list);
        videoAdapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                // Audio items open the audio player and video items open the video player. Both
                // get the tapped item under "data" and `ispublic` false.
                Intent intent = new Intent(getMyContext(), isAudio() ? MyAudioAliyunPlayerActivity.class : MyVideoAliyunPlayerActivity.class);
                intent.putExtra("data", list.get(position));
                intent.putExtra("ispublic", false);
                myStartActivity(intent);
            }
        });
        return videoAdapter;
    }

    @Override
    protected boolean isSameItem(VideoEntity a, VideoEntity b) {
        // An item with a null `video_id` never matches another item.
        return a.getVideo_id() != null && a.getVideo_id().equals(b.getVideo_id());
    }

    @Override
    protected void registerBroadCast() {
        // Audio mode listens on the audio action and video mode on the video action, so each mode
        // only reacts to its own kind of item.
        registerItemBroadCast(isAudio() ? "audio_broadcast_intentfilter" : "video_broadcast_intentfilter");
    }
}
