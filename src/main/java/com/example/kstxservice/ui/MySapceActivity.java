/*
 * Shows the user's used and total storage in megabytes from the server's "data" object. A "购买空间"
 * button opens the purchase screen.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * 我的空间：已用空间和总空间（M），可去购买空间
 */
public class MySapceActivity extends UserDataActivity {

    @Override
    protected String getTitleText() {
        return "我的空间";
    }

    @Override
    protected String getUrl() {
        return "http://www.app-host.example/appspace/selectUserSpace";
    }

    @Override
    protected void initData() {
        // The shared action button is only labelled and shown here; its click handler is set in
        // `addLisener`.
        action_btn.setText("购买空间");
        action_btn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addLisener() {
        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myStartActivity(new Intent(getMyContext(), BuySapceActivity.class));
            }
        });
    }

    @Override
    protected void showData(JSONObject obj) {
        JSONObject data = obj.getJSONObject("data");
        // Both values are shown as returned, each followed by "M", on two lines. For example, used
        // 120 and total 500 shows "已用空间：120M" above "总空间：500M".
        summary_tv.setText("已用空间：" + data.getString("used_space") + "M\n总空间：" + data.getString("space_total") + "M");
    }
}
