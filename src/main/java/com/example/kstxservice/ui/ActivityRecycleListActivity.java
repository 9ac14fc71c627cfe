/*
 * Lists the activities of the activity administrator stored on the device and opens the prize
 * works of the activity that is tapped. initView reads the administrator's activity_account_id
 * from the local store once. executeMoreMethod, which pull-to-refresh also calls, posts that id
 * and replaces the list with the activities returned. A row tap hands that row's ActivityEntity to
 * ActitvityWorksActivity with its own-prizes button turned off.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.AllActivityRecyclerListAdater;
import com.example.kstxservice.entity.ActivityEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.utils.dao.ActivityAdminUserDAOHelper;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登录活动管理员的活动列表，点击看该活动的获奖作品
 */
public class ActivityRecycleListActivity extends BaseAppCompatActivity {
    private PullLoadMoreRecyclerView recycler;
    private AllActivityRecyclerListAdater adapter;
    private List<ActivityEntity> list = new ArrayList<>();
    /**
     * Read once in initView and sent unchanged with every request.
     */
    private String activityAccountId;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_hottest_activity);
    }

    @Override
    protected void initView() {
        ActivityAdminUserDAOHelper helper = new ActivityAdminUserDAOHelper(this);
        activityAccountId = helper.getUser().getActivity_account_id();
        // The helper is needed only for this one read, so its database is closed right away.
        helper.closeDB();
        recycler = findViewById(R.id.recycler);
        initTopBar("活动列表");
    }

    @Override
    protected void initData() {
        recycler.setGridLayout(1);
        recycler.setPushRefreshEnable(false);
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-down reruns the same full request; there is no separate refresh path.
                executeMoreMethod();
            }

            @Override
            public void onLoadMore() {
                // No paging: the whole list comes in one answer, so load-more only ends its
                // indicator.
                recycler.setPullLoadMoreCompleted();
            }
        });
        adapter = new AllActivityRecyclerListAdater(this, list);
        adapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getMyContext(), ActitvityWorksActivity.class);
                // The entity goes over as the "data" extra that ActitvityWorksActivity reads back
                // with getParcelableExtra.
                intent.putExtra("data", list.get(position));
                // false keeps the 我的获奖 button of the works screen hidden.
                intent.putExtra("isNeedRightnTitleNvigationButton", false);
                myStartActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void executeMoreMethod() {
        new MyRequest("http://www.app.example/appActivity/selectActivityAccountAllActivity", HttpMethod.POST, this)
                .setNeedProgressDialog(true).setProgressMsg("加载中..").setOtherErrorShowMsg("加载失败")
                .addStringParameter("activity_account_id", activityAccountId)
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        // A false result leaves the old rows and shows no message, unlike the
                        // works screen, which toasts the server's message.
                        if (obj.getBooleanValue("result")) {
                            list.clear();
                            list.addAll(JSON.parseArray(obj.getString("data"), ActivityEntity.class));
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends the pull-to-refresh indicator outside onSuccess, so a false result
                        // does not leave it running.
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }
}
