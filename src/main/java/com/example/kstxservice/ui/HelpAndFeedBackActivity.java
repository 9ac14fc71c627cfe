/*
 * Shows help or notice entries fetched from the server, titled by the "title" extra. helps holds
 * the parsed entries, and list holds the rows built from them in the same order. The adapter shows
 * list, while a tap passes the helps entry at the same position to MesssageActivity under the
 * "help" extra, so both lists must be cleared and filled together.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.PersonalTitleListAdapter;
import com.example.kstxservice.entity.MemberRelationInfo.HelpListTitle;
import com.example.kstxservice.entity.PersonalListTitle;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助（extra "page" 20）或通知（21）列表，标题为 extra "title"；点一条打开 MesssageActivity
 */
public class HelpAndFeedBackActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private ListView lv;
    private List<HelpListTitle> helps = new ArrayList<>();
    private List<PersonalListTitle> list = new ArrayList<>();
    private PersonalTitleListAdapter adapter;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_title_list);
    }

    @Override
    protected void initView() {
        lv = findViewById(R.id.titleList);
    }

    @Override
    protected void initData() {
        topBar = initTopBar(getMyIntent().getStringExtra("title"));
        // The adapter keeps list itself, so refreshes work by refilling this same list object.
        adapter = new PersonalTitleListAdapter(list, getMyContext(), 2);
        lv.setAdapter(adapter);
    }

    @Override
    protected void addLisener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getMyContext(), MesssageActivity.class);
                // The entry travels as an intent extra, so HelpListTitle must be a type that
                // putExtra accepts.
                intent.putExtra("help", helps.get(position));
                myStartActivity(intent);
            }
        });
    }

    @Override
    protected void executeMoreMethod() {
        // 公告类型：1 通知，2 帮助
        new MyRequest("http://www.app.example/appnotice/selectNotice", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("加载中..").setOtherErrorShowMsg("加载失败")
                .addStringParameter("type", getMyIntent().getIntExtra("page", 20) == 21 ? "1" : "2")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        // On a false result the message is shown and the old entries stay.
                        if (!obj.getBooleanValue("result")) {
                            showToastShortTime(obj.getString("message"));
                            return;
                        }
                        // Both lists are cleared before refilling, so the positions used by the
                        // click handler stay aligned with the rows.
                        helps.clear();
                        list.clear();
                        helps.addAll(JSON.parseArray(obj.getString("data"), HelpListTitle.class));
                        for (HelpListTitle help : helps) {
                            // The date column is created_at cut by StrUtil.subStr from index 0 to
                            // 10. The icons on both sides are the same for every row.
                            list.add(new PersonalListTitle(R.drawable.help_feedback, help.getTitle(), StrUtil.subStr(help.getCreated_at(), 0, 10), R.drawable.btn_into_3x));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
