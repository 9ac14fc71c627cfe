/*
 * Lets the user pick public or private for an item and returns the choice at once. The current
 * flag from the "data" extra preselects a row, and tapping any row broadcasts the matching flag to
 * the previous page and finishes.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;


/**
 * 选择公开（shared_flg "0"）或私密（"1"），选中即用广播回传：shareSelect=true，data=标记
 */
public class IsShareActivity extends BaseAppCompatActivity {
    /**
     * Indexes match the list rows: row 0 "公开" maps to "0" and row 1 "私密" maps to "1".
     */
    private static final String[] FLAGS = {"0", "1"};
    private ListView listView;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_select_list);
    }

    @Override
    protected void initView() {
        initTopBar(getMyIntent().getStringExtra("title"));
        listView = findViewById(R.id.first_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new String[]{"公开", "私密"}));
        // 和设置页的显示一致：只有 "0" 是公开
        listView.setItemChecked(FLAGS[0].equals(getMyIntent().getStringExtra("data")) ? 0 : 1, true);
    }

    @Override
    protected void addLisener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no confirm button; the tap itself sends the result and closes the page.
                Intent intent = new Intent(getPrePageBroadcastre());
                intent.putExtra("shareSelect", true);
                intent.putExtra("data", FLAGS[position]);
                sendMyBroadCast(intent);
                myFinish();
            }
        });
    }
}
