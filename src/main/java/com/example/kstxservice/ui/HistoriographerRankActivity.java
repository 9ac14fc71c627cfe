/*
 * Shows the user's historiographer rank by giving UserDataActivity a title, an endpoint, a
 * row-click rule and a showData step. showData turns the response into one summary line plus six
 * rows in a fixed order, the last being the rights help row. The click listener depends on that
 * order: only the final row reacts, opening the rank rights help story.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.entity.HistoriographerGradeStandard;
import com.example.kstxservice.entity.HistoriographerRankDetailEntity;
import com.example.kstxservice.utils.StrUtil;

/**
 * 史官等级：当前等级，史馆、浏览、展板、邀请注册、评论数与下一等级的要求，最后一行打开等级权益说明
 */
public class HistoriographerRankActivity extends UserDataActivity {

    @Override
    protected String getTitleText() {
        return "史官等级";
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appHistoriographer/selectRankDetail";
    }

    @Override
    protected void addLisener() {
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last row is clickable, because showData always appends the rights help
                // row last; adding a row after it would move the click target.
                if (position == rows.size() - 1) {
                    myStartActivity(new Intent(getMyContext(), StoryDetailActivity.class)
                            .putExtra("story_id", Constants.HISTORIOGRAPHER_RANK_RIGHTS_STORY_HELP_ID)
                            .putExtra("title", "等级权益说明"));
                }
            }
        });
    }

    @Override
    protected void showData(JSONObject obj) {
        HistoriographerRankDetailEntity detail = JSON.parseObject(obj.getString("data"), HistoriographerRankDetailEntity.class);
        HistoriographerGradeStandard grade = detail.getGrade();
        // A missing grade falls back to the rank number plus "星史官". An empty need_skim_number is
        // treated as the top level. For example, rank "3" with no grade and no skim requirement
        // shows "当前等级：3星史官（最高等级）".
        summary_tv.setText("当前等级：" + (grade == null ? detail.getRank() + "星史官" : grade.getGrade_name())
                + (StrUtil.isEmpty(detail.getNeed_skim_number()) ? "（最高等级）" : "（数量/升级所需）"));
        // Rows are cleared first so that a repeated showData rebuilds the list instead of
        // appending duplicates.
        rows.clear();
        addRow("史馆数", StrUtil.getZeroStr(detail.getHistory_number()));
        addRow("浏览数", count(detail.getSkim_number(), detail.getNeed_skim_number()));
        addRow("展板数", count(detail.getPanels_number(), detail.getNeed_panels_number()));
        addRow("邀请注册数", count(detail.getInvite_register_number(), detail.getNeed_invite_register_number()));
        addRow("评论数", StrUtil.getZeroStr(detail.getComment_number()));
        addRow("等级权益说明", "查看");
        adapter.notifyDataSetChanged();
    }

    //已有数/下一等级要求，没有下一等级时只显示已有数
    private String count(String have, String need) {
        // For example, have "12" and need "50" give "12/50". A need that is empty leaves only the
        // normalised count, with no slash.
        return StrUtil.getZeroStr(have) + (StrUtil.isEmpty(need) ? "" : "/" + need);
    }
}
