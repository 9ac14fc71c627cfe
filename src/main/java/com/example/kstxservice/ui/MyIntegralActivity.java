/*
 * Shows the user's point balance and one row per point record. `showData` reads the balance and
 * the record list from the response's "data" object and rebuilds the rows. It then refreshes the
 * adapter and shows a toast when no rows were added.
 */
package com.example.kstxservice.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.utils.StrUtil;

/**
 * 我的积分：当前积分和积分记录（分享记事、相册、视频、音频成功后加积分）
 */
public class MyIntegralActivity extends UserDataActivity {
    //积分记录的 type 即分享内容的类型
    private static final String[] TYPE_NAMES = {"内容", "记事", "相册", "视频", "音频"};

    @Override
    protected String getTitleText() {
        return "我的积分";
    }

    @Override
    protected int getRowImg() {
        return R.drawable.personal_center_integral_96;
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appIntegral/selectIntegralRecord";
    }

    @Override
    protected void showData(JSONObject obj) {
        JSONObject data = obj.getJSONObject("data");
        // The balance goes through `StrUtil.getZeroStr` before display, so a missing value is not
        // shown as raw text.
        summary_tv.setText("我的积分：" + StrUtil.getZeroStr(data.getString("integral")));
        JSONArray list = data.getJSONArray("list");
        rows.clear();
        for (int i = 0; i < list.size(); i++) {
            JSONObject record = list.getJSONObject(i);
            int type = StrUtil.getZeroInt(record.getString("type"));
            // A record type outside 1 to 4 falls back to index 0. For example, type 3 shows
            // "分享视频", while type 0, -1 or 7 shows "分享内容". Each row's second text is "+points"
            // followed by the record time.
            addRow("分享" + TYPE_NAMES[type > 0 && type < TYPE_NAMES.length ? type : 0], "+" + record.getString("integral") + "  " + record.getString("created_at"));
        }
        adapter.notifyDataSetChanged();
        if (rows.isEmpty()) {
            showToastShortTime("暂无积分记录");
        }
    }
}
