/*
 * Receives two label lists as the "sys_label" and "custom_label" extras and shows each in its own
 * multi-choice ListView, pre-checked from each label's saved select state. On confirm it writes
 * the checked state back into the same entities and broadcasts both lists to the previous page.
 * showLabels builds each ListView in list order so positions match list indexes, and readChecked
 * depends on this.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.entity.LabelEntity;
import com.example.kstxservice.ui.panel.TopBar;

import java.util.ArrayList;

/**
 * 选择系统标签和自定义标签（多选），确定后用广播回传两张表（带选中状态）：
 * extra "Action" 的标记为 true，sys_label、custom_label
 */
public class SelectLabelActivity extends BaseAppCompatActivity {
    private ArrayList<LabelEntity> sysLabels, customLabels;
    private ListView sys_lv, custom_lv;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_select_list);
    }

    @Override
    protected void initView() {
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitleText("选择标签");
        topBar.setRightVisibility(View.VISIBLE);
        topBar.setRightText("确定");
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }

            @Override
            public void rightBtnClick() {
                Intent intent = new Intent(getPrePageBroadcastre());
                // The value of the "Action" extra becomes the name of a boolean extra set to true,
                // and the receiver can check for that key.
                intent.putExtra(getMyIntent().getStringExtra("Action"), true);
                intent.putParcelableArrayListExtra("sys_label", readChecked(sys_lv, sysLabels));
                intent.putParcelableArrayListExtra("custom_label", readChecked(custom_lv, customLabels));
                sendMyBroadCast(intent);
                myFinish();
            }
        });
        sysLabels = getMyIntent().getParcelableArrayListExtra("sys_label");
        customLabels = getMyIntent().getParcelableArrayListExtra("custom_label");
        sys_lv = showLabels(R.id.first_tv, "系统标签", R.id.first_lv, sysLabels);
        custom_lv = showLabels(R.id.second_tv, "自定义标签", R.id.second_lv, customLabels);
    }

    private ListView showLabels(int headId, String head, int listId, ArrayList<LabelEntity> labels) {
        TextView head_tv = findViewById(headId);
        head_tv.setText(head);
        head_tv.setVisibility(View.VISIBLE);
        ListView listView = findViewById(listId);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> names = new ArrayList<>();
        // Names are added in list order, so ListView position i is label i.
        for (LabelEntity label : labels) {
            names.add(label.getContent());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Each label's isSelect is restored as a check on the row with the same index.
        for (int i = 0; i < labels.size(); i++) {
            listView.setItemChecked(i, labels.get(i).isSelect());
        }
        return listView;
    }

    private ArrayList<LabelEntity> readChecked(ListView listView, ArrayList<LabelEntity> labels) {
        // get returns false for positions the array never recorded, so those labels become
        // unselected.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < labels.size(); i++) {
            // Entities are changed in place, and the list returned is the same one read from the
            // intent.
            labels.get(i).setSelect(checked.get(i));
        }
        return labels;
    }
}
