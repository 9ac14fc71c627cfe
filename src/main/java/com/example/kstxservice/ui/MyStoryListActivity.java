/*
 * Lists the user's stories through the shared list base class and opens the story detail screen on
 * tap. Stories are matched by `timeline_event_id`, and the screen listens on
 * `story_broadcast_intentfilter`.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kstxservice.adapter.MyStoryListAdapter;
import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.interfaces.RecyclerViewItemClickL;

/**
 * 我的记事
 */
public class MyStoryListActivity extends UserListActivity<StoryEntity> {

    @Override
    protected String getTitleText() {
        return "我的记事";
    }

    @Override
    protected String getUrl() {
        return "http://www.storyapp.example/appStory/selectUserTimeevent";
    }

    @Override
    protected Class<StoryEntity> getEntityClass() {
        return StoryEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter gets the shared list, the logged-in user, the string "false" and the user
        // id, exactly as passed here.
        MyStoryListAdapter storyAdapter = new MyStoryListAdapter(getMyContext(), list, getLoginUser(), "false", getUserID());
        storyAdapter.setMyRecyclerViewItemClickL(new RecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                // This click interface hands over the tapped item, so it is cast directly rather
                // than looked up by position.
                StoryEntity entity = (StoryEntity) object;
                Intent intent = new Intent(getMyContext(), StoryDetailActivity.class);
                // The detail screen gets the story id plus its title under the key "title".
                intent.putExtra("story_id", entity.getTimeline_event_id());
                intent.putExtra("title", entity.getTimeline_event_title());
                myStartActivity(intent);
            }
        });
        return storyAdapter;
    }

    @Override
    protected boolean isSameItem(StoryEntity a, StoryEntity b) {
        // A story with a null id never matches any item, including another story with a null id.
        return a.getTimeline_event_id() != null && a.getTimeline_event_id().equals(b.getTimeline_event_id());
    }

    @Override
    protected void registerBroadCast() {
        registerItemBroadCast("story_broadcast_intentfilter");
    }
}
