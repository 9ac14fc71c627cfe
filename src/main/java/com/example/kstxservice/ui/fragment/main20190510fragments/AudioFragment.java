/*
 * Lists public audio items for the home and search pages on top of PublicListFragment. It supplies
 * the endpoint, the title search key, an extra type parameter, the entity class and the adapter. A
 * tap opens the audio player with the item. Items added later through addItemObject are kept only
 * when isPublic accepts them.
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.kstxservice.adapter.main20190515Adapters.PublicVideoRecyListAdapter;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.MyAudioAliyunPlayerActivity;

import java.util.List;

//首页  音频（公开的音频）
public class AudioFragment extends PublicListFragment<VideoEntity> {

    public static AudioFragment newInstance(int index, boolean isNeedLoadData, boolean isSearchMode) {
        return setArguments(new AudioFragment(), index, isNeedLoadData, isSearchMode);
    }

    @Override
    protected String getUrl() {
        return "http://www.videoapp.example/appvideo/publicvideo";
    }

    @Override
    protected String getSearchKey() {
        return "video_title";
    }

    @Override
    protected void addParameters(MyRequest request) {
        // Sent with every list request, including searches and load-more, because getData calls
        // addParameters each time.
        request.addStringParameter("type", "2");
    }

    @Override
    protected Class<VideoEntity> getEntityClass() {
        return VideoEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<VideoEntity> list, MyRecyclerViewItemClickL clickL) {
        PublicVideoRecyListAdapter adapter = new PublicVideoRecyListAdapter(getMyContext(), list);
        adapter.setMyRecyclerViewItemClickL(clickL);
        return adapter;
    }

    @Override
    protected void onItemClick(VideoEntity item) {
        Intent intent = new Intent(getMyContext(), MyAudioAliyunPlayerActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("ispublic", true);
        myStartActivity(intent);
    }

    @Override
    protected boolean isPublic(VideoEntity item) {
        // addItemObject appends only entries whose shared_flg is "0"; others are ignored.
        return "0".equals(item.getShared_flg());
    }
}
