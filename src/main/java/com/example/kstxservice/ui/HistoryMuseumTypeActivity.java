/*
 * Lets the user pick one or several history museum types and sends the choice back by broadcast.
 * initData reads "is_multiple_choice" and "title" from the intent, sets up the top bar and builds
 * the adapter. getData, run from executeMoreMethod and from the refresh callback, loads every type
 * from the server; initSelectList then marks the types that arrived as selected in the intent's
 * "data" list. The save button collects the selected entries, broadcasts them on the action named
 * by the intent's "BroadcastReceiver" extra and finishes.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.SelectHistoryMuseumTypeListAdapter;
import com.example.kstxservice.entity.HistoryHuseumTypeEntity;
import com.example.kstxservice.interfaces.RecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

public class HistoryMuseumTypeActivity extends BaseAppCompatActivity {

    private TopBar topBar;
    private PullLoadMoreRecyclerView recycler;
    private ArrayList<HistoryHuseumTypeEntity> list;
    private SelectHistoryMuseumTypeListAdapter adapter;
    /**
     * Decides both how a tap toggles rows and whether save returns more than one entry.
     */
    private boolean isMultipleChoice;//是否可多选

    @Override
    protected void setView() {
        setContentView(R.layout.activity_history_museum_type);

    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        recycler = findViewById(R.id.recycler);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        Intent intent = getIntent();
        isMultipleChoice = intent.getBooleanExtra("is_multiple_choice", false);

        topBar.setTitleText(StrUtil.getEmptyStr(intent.getStringExtra("title")));
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.VISIBLE);
        topBar.setRightText("保存");

        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                ScreenUtil.finishActivity(getMyActivity(), true);
            }

            @Override
            public void rightBtnClick() {
                // In single-choice mode the loop stops at the first selected entry. For example,
                // with [A selected, B, C selected], single mode returns [A] and multiple mode
                // returns [A, C].
                ArrayList<HistoryHuseumTypeEntity> selectedList = new ArrayList<>();
                for (HistoryHuseumTypeEntity historyHuseumTypeEntity : list) {
                    if (historyHuseumTypeEntity.isSelect()) {
                        selectedList.add(historyHuseumTypeEntity);
                        if (isMultipleChoice == false) {
                            break;
                        }
                    }
                }

                if (selectedList.size() == 0) {
                    // Nothing is sent and the screen stays open until at least one type is chosen.
                    showToastShortTime("请至少选择一个类型");
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("data", selectedList);
                    // This flag lets a receiver that listens on the shared action tell this result
                    // apart from other broadcasts.
                    intent.putExtra("history_huseum_type_select", true);
                    // The action comes from the caller, so only receivers registered for that
                    // action get the result.
                    intent.setAction(getMyIntent().getStringExtra("BroadcastReceiver"));
                    sendMyBroadCast(intent);
                    myFinish();
                }
            }
        });

        setAdapter();


    }

    /**
     * Types are matched by history_type_id, and only entries flagged as selected in the incoming
     * list count. It only ever sets flags to true, so it depends on list having just been refilled
     * in getData. Incoming ids that the server did not return are ignored.
     */
    private void initSelectList() {
        ArrayList<HistoryHuseumTypeEntity> selectedList = getMyIntent().getParcelableArrayListExtra("data");
        if (selectedList != null && selectedList.size() > 0) {
            for (HistoryHuseumTypeEntity selectEntity : selectedList) {//我的上个页面已经选的类型
                if (selectEntity.isSelect()) {
                    for (HistoryHuseumTypeEntity oldEntity : list) {//网络返回的所有类型
                        if (oldEntity.getHistory_type_id().equals(selectEntity.getHistory_type_id())) {//如果有被选中的设置选中
                            oldEntity.setSelect(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void addLisener() {

    }

    public void setAdapter() {
        // Both pull and push refresh are turned off, so the listener below exists only to satisfy
        // the view; onLoadMore just stops the load indicator.
        recycler.setLinearLayout();
        recycler.setPushRefreshEnable(false);
        recycler.setPullRefreshEnable(false);
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getData();

            }

            @Override
            public void onLoadMore() {
                recycler.setPullLoadMoreCompleted();

            }
        });
        adapter = new SelectHistoryMuseumTypeListAdapter(this, list);
        adapter.setMyRecyclerViewItemClickL(new RecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                // Multiple mode toggles only the tapped row. Single mode toggles it and clears all
                // others: with A selected, tapping C gives C only, and tapping C again leaves
                // nothing selected, which makes save warn.
                if (isMultipleChoice) {//如果可以多选
                    list.get(position).setSelect(!list.get(position).isSelect());
                } else {//只点击该项
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(position).setSelect(!list.get(position).isSelect());
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void executeMoreMethod() {
        getData();
    }

    public void getData() {
        new MyRequest("http://www.app.example/appUserOfficialHistory/selectOfficialHistoryType", HttpMethod.GET, this)
                .setNeedProgressDialog(true)
                .setOtherErrorShowMsg("获取史馆类型失败")
                .setProgressMsg("获取史馆类型中..")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (obj.getBoolean("result")) {
                            List<HistoryHuseumTypeEntity> resultList = JSON.parseArray(obj.getString("data"), HistoryHuseumTypeEntity.class);
                            // An empty or missing list falls through to the toast and keeps
                            // whatever was shown before.
                            if (resultList != null && resultList.size() > 0) {
                                list.clear();
                                list.addAll(resultList);
                                initSelectList();
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        showToastShortTime("获取史馆类型失败");
                    }
                });
    }
}
