/*
 * Reuses the UserDataActivity screen to show the historiographer rights text and let the user
 * apply. initData reveals the agreement checkbox, the agreement link and the action button.
 * getData fills summary_tv from the same help story that the rank page opens. The agreement link
 * opens the service agreement story. The action button posts the application only after the
 * checkbox is ticked, then closes.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.constans.Constants;

/**
 * 史官权益：史官可以做什么（帮助文档《史官等级权益说明》），同意《史官服务协议》后申请成为史官，
 * 提交后状态为审核中，个人中心刷新后显示
 */
public class HistoriographerRightsActivity extends UserDataActivity {

    @Override
    protected String getTitleText() {
        return "史官权益";
    }

    @Override
    protected void initData() {
        // These controls are revealed here and not in addLisener, so they are visible before any
        // listener or network call runs.
        agree_cb.setVisibility(View.VISIBLE);
        agreement_tv.setVisibility(View.VISIBLE);
        action_btn.setText("申请成为史官");
        action_btn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addLisener() {
        agreement_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myStartActivity(new Intent(getMyContext(), StoryDetailActivity.class)
                        .putExtra("story_id", Constants.HISTORIOGRAPHER_SERVICE_AGREEMENT_STORY_HELP_ID)
                        .putExtra("title", "史官服务协议"));
            }
        });
        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked until the agreement checkbox is ticked; the toast names
                // the agreement to read.
                if (!agree_cb.isChecked()) {
                    showToastShortTime("请先阅读并同意《史官服务协议》");
                    return;
                }
                post("http://www.app.example/appHistoriographer/applyHistoriographer", "提交中..", new OnResult() {
                    @Override
                    public void onResult(JSONObject obj) {
                        // The page shows the server's message and closes as soon as the server
                        // responds; the result flag is not inspected.
                        showToastShortTime(obj.getString("message"));
                        myFinish();
                    }
                });
            }
        });
    }

    @Override
    protected void getData() {
        post("http://www.app.example/appStory/selectStoryDetail", "获取中..", new OnResult() {
            @Override
            public void onResult(JSONObject obj) {
                JSONObject data = obj.getJSONObject("data");
                // The story title and description are joined on two lines in the summary area.
                summary_tv.setText(data.getString("timeline_event_title") + "\n" + data.getString("timeline_event_desc"));
            }
        }, "story_id", Constants.HISTORIOGRAPHER_RANK_RIGHTS_STORY_HELP_ID);
    }
}
