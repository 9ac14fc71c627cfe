/*
 * Shows a one-column list of activities fetched from the server with type "4", and opens
 * ActitvityWorksActivity for the tapped entry. initData builds the adapter around a list that
 * getData later fills in place. Pull-to-refresh runs getData again, load-more only stops its
 * indicator, and onFinished ends the refresh indicator after each request.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.AllActivityRecyclerListAdater;
import com.example.kstxservice.entity.ActivityEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

//热门活动
public class HottestActivityActivity extends BaseAppCompatActivity {

    private TopBar topBar;
    private PullLoadMoreRecyclerView recycler;
    private AllActivityRecyclerListAdater adapter;

    private List<ActivityEntity> list;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_hottest_activity);
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        recycler = findViewById(R.id.recycler);

        topBar.setTitleText("热门活动");
        // The left button is invisible, so its finish handler cannot be reached by a tap.
        topBar.setLeftVisibility(View.INVISIBLE);
        topBar.setRightVisibility(View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {

            }
        });
    }

    @Override
    protected void initData() {
        setRecyclerViewAdapter();
    }

    @Override
    protected void executeMoreMethod() {
        getData();
    }


    private void setRecyclerViewAdapter() {
        // A grid with one column gives a single vertical list.
        recycler.setGridLayout(1);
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
        recycler.setPushRefreshEnable(false);
        recycler.setPullRefreshEnable(true);
        // The list is created before the adapter so that getData can fill the same object later.
        list = new ArrayList<>();
        adapter = new AllActivityRecyclerListAdater(this, list);
        adapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityEntity activityEntity = list.get(position);
                // Entries without an activity id are skipped, so tapping them does nothing.
                if (activityEntity == null || StrUtil.isEmpty(activityEntity.getActivity_id())) {
                    return;
                }

                Intent intent = new Intent(HottestActivityActivity.this, ActitvityWorksActivity.class);
                // The entity goes in as "data", together with a flag the next screen reads.
                intent.putExtra("data", activityEntity);
                intent.putExtra("isNeedRightnTitleNvigationButton", true);
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
    }


    private void getData() {
        new MyRequest("http://www.app.example/appActivity/selectActivityAccountAllActivity", HttpMethod.POST, this)
                .setNeedProgressDialog(true)
                .setProgressMsg("加载中..")
                .setOtherErrorShowMsg("加载失败")
                .addStringParameter("type", "4")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        // On a false result the list is left unchanged and no message is shown
                        // here.
                        if (obj.getBoolean("result")) {

                            List<ActivityEntity> listResult = JSON.parseArray(obj.getString("data"), ActivityEntity.class);
                            list.clear();
                            // A null "data" still clears the list, so the screen ends up empty.
                            if (listResult != null) list.addAll(listResult);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }
}
