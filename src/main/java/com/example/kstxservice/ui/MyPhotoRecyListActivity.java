package com.example.kstxservice.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.MyPhotoRecyClerListAdater;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

//我的相册
public class MyPhotoRecyListActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private PullLoadMoreRecyclerView recycler;
    private Button bottom_btn;
    private List<PhotosHistorieseEntity> list = new ArrayList<>();
    private MyPhotoRecyClerListAdater adapter;
    private int limitStart = 0;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_my_photo_recy_list);
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        recycler = findViewById(R.id.recycler);
        bottom_btn = findViewById(R.id.bottom_btn);
    }

    @Override
    protected void initData() {
        topBar.setTitleText("我的相册");
        topBar.setRightVisibility(View.INVISIBLE);
        bottom_btn.setText("创建相册");
        bottom_btn.setVisibility(View.VISIBLE);
        recycler.setLinearLayout();
        adapter = new MyPhotoRecyClerListAdater(getMyContext(), list);
        adapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                PhotosHistorieseEntity item = list.get(position);
                Intent intent = new Intent(getMyContext(), MyPhotoRecyContentActivity.class);
                intent.putExtra("title", item.getGalary_title());
                intent.putExtra("PhotosHistorieseEntity", item);
                intent.putExtra("ispublic", false);
                myStartActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addLisener() {
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }
        });
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getData(true, 0, Math.max(limitStart, 20));
            }

            @Override
            public void onLoadMore() {
                getData(false, limitStart, 20);
            }
        });
        bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyContext(), CreateAndEditMyPhotoActivity.class);
                intent.putExtra("title", "创建相册");
                myStartActivity(intent);
            }
        });
    }

    @Override
    protected void executeMoreMethod() {
        getData(true, 0, 20);
    }

    private void getData(final boolean isNeedClearData, int start, int limit) {
        if (userIsNull(true)) {
            recycler.setPullLoadMoreCompleted();
            return;
        }
        new MyRequest("http://www.app-host.example/appusergalary/selectGalary", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("获取中..")
                .setOtherErrorShowMsg("获取失败，可下拉刷新再次获取")
                .addStringParameter("sys_account_id", getUserID())
                .addStringParameter("limit", String.valueOf(limit))
                .addStringParameter("limitStart", String.valueOf(start))
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (!obj.getBooleanValue("result")) {
                            showToastShortTime(obj.getString("message"));
                            return;
                        }
                        List<PhotosHistorieseEntity> listResult = JSON.parseArray(obj.getString("data"), PhotosHistorieseEntity.class);
                        if (isNeedClearData) {
                            list.clear();
                        }
                        list.addAll(listResult);
                        limitStart = list.size();
                        adapter.notifyDataSetChanged();
                        if (listResult.isEmpty()) {
                            showToastShortTime(list.isEmpty() ? "暂无相册" : "没有更多了");
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }

    @Override
    protected void registerBroadCast() {
        addAutoIntentFilterAction("photo_broadcast_intentfilter");
        registerMyBroadCastByAutoIntentFilter(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                PhotosHistorieseEntity data = intent.getParcelableExtra("data");
                if (data == null) {
                    return;
                }
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getGalary_id().equals(data.getGalary_id())) {
                        index = i;
                    }
                }
                if (intent.getBooleanExtra("isAdd", false) && index < 0) {
                    list.add(0, data);
                } else if (intent.getBooleanExtra("isDelete", false) && index >= 0) {
                    list.remove(index);
                } else if (index >= 0) {
                    list.set(index, data);
                }
                limitStart = list.size();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
