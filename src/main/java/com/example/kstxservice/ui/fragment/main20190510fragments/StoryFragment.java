/*
 * Lists public stories for the home and search pages on top of PublicListFragment, searching on
 * timeline_event_title. A tap opens the story detail screen with the story's id and title. Stories
 * added later through addItemObject are kept only when their shared_flg is "1", unlike the "0"
 * used by the audio, photo and family tree lists.
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.kstxservice.adapter.main20190515Adapters.PublicStoryRecyListAdapter;
import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.StoryDetailActivity;

import java.util.List;

//首页  记事（公开的故事）
public class StoryFragment extends PublicListFragment<StoryEntity> {

    public static StoryFragment newInstance(int index, boolean isNeedLoadData, boolean isSearchMode) {
        return setArguments(new StoryFragment(), index, isNeedLoadData, isSearchMode);
    }

    @Override
    protected String getUrl() {
        return "http://www.storyapp.example/appStory/selectFindTimeevent";
    }

    @Override
    protected String getSearchKey() {
        return "timeline_event_title";
    }

    @Override
    protected Class<StoryEntity> getEntityClass() {
        return StoryEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<StoryEntity> list, MyRecyclerViewItemClickL clickL) {
        PublicStoryRecyListAdapter adapter = new PublicStoryRecyListAdapter(getMyContext(), list);
        // Handing the base listener to the adapter is what routes taps to onItemClick below.
        adapter.setMyRecyclerViewItemClickL(clickL);
        return adapter;
    }

    @Override
    protected void onItemClick(StoryEntity item) {
        Intent intent = new Intent(getMyContext(), StoryDetailActivity.class);
        // Only the id and title are passed on; the entity itself is not put in the intent.
        intent.putExtra("story_id", item.getTimeline_event_id());
        intent.putExtra("title", item.getTimeline_event_title());
        myStartActivity(intent);
    }

    @Override
    protected boolean isPublic(StoryEntity item) {
        return "1".equals(item.getShared_flg());
    }
}
