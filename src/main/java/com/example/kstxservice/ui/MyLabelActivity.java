/*
 * Lists the user's custom labels and lets them add one from the input box or delete one by tapping
 * its row. The add and delete requests share one callback, which toasts the server message and
 * reloads the list through `getData()`. `showData` then replaces `labels` and rebuilds the rows in
 * the same order, so a row position indexes the label it shows.
 */
package com.example.kstxservice.ui;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.entity.LabelEntity;
import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的标签：当前用户的自定义标签，可添加（最多 Constants.CUSTTOM_LABEL_NUM 个）和删除
 */
public class MyLabelActivity extends UserDataActivity {
    /**
     * Replaced on each load by `showData`. The add-limit check and the delete dialog both read it,
     * so they reflect the last loaded list, not pending requests.
     */
    private List<LabelEntity> labels = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return "我的标签";
    }

    @Override
    protected int getRowImg() {
        return R.drawable.personal_center_label_96;
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appLabel/selectCustomLabel";
    }

    @Override
    protected void initData() {
        input_et.setVisibility(View.VISIBLE);
        action_btn.setText("添加标签");
        action_btn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addLisener() {
        // Runs for both add and delete. Reloading after the message makes the summary count, the
        // rows and `labels` all come from the server again.
        final OnResult refresh = new OnResult() {
            @Override
            public void onResult(JSONObject obj) {
                showToastShortTime(obj.getString("message"));
                getData();
            }
        };
        action_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input_et.getText().toString().trim();
                if (StrUtil.isEmpty(content)) {
                    showToastShortTime("请输入标签内容");
                } else if (labels.size() >= Constants.CUSTTOM_LABEL_NUM) {
                    showToastShortTime("最多只能添加" + Constants.CUSTTOM_LABEL_NUM + "个标签");
                } else {
                    // The input is cleared as soon as the request is sent, whatever its outcome.
                    input_et.setText("");
                    post("http://www.app.example/appLabel/insertCustomLabel", "添加中..", refresh, "content", content);
                }
            }
        });
        list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This works because `showData` adds one row per label in list order, so row i is
                // `labels.get(i)`.
                final LabelEntity label = labels.get(position);
                new AlertDialog.Builder(getMyContext()).setMessage("删除标签“" + label.getContent() + "”？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                post("http://www.app.example/appLabel/deleteCustomLabel", "删除中..", refresh, "label_id", label.getLabel_id());
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void showData(JSONObject obj) {
        // The whole list is swapped for the newly parsed one rather than merged.
        labels = JSON.parseArray(obj.getString("data"), LabelEntity.class);
        summary_tv.setText("已添加" + labels.size() + "/" + Constants.CUSTTOM_LABEL_NUM + "个标签，点击标签可删除");
        rows.clear();
        for (LabelEntity label : labels) {
            addRow(label.getContent(), "删除");
        }
        adapter.notifyDataSetChanged();
    }
}
