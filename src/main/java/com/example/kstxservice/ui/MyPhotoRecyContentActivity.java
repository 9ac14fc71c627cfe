package com.example.kstxservice.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.entity.AlbumEntity;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

//相册内容（照片）
public class MyPhotoRecyContentActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private PullLoadMoreRecyclerView recycler;
    private Button bottom_btn;
    private PhotosHistorieseEntity photosHistorieseEntity;
    private boolean ispublic;
    private List<AlbumEntity> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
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
        photosHistorieseEntity = getMyIntent().getParcelableExtra("PhotosHistorieseEntity");
        ispublic = getMyIntent().getBooleanExtra("ispublic", false);
        topBar.setTitleText(getMyIntent().getStringExtra("title"));
        // 自己的相册可以编辑、添加照片
        topBar.setRightVisibility(ispublic ? View.INVISIBLE : View.VISIBLE);
        topBar.setRightText("编辑");
        bottom_btn.setText("添加照片");
        bottom_btn.setVisibility(ispublic ? View.GONE : View.VISIBLE);
        recycler.setGridLayout(3);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                AlbumEntity item = list.get(position);
                GlideUtil.setImg((ImageView) holder.itemView.findViewById(R.id.img), getMyContext(),
                        MyApplication.getInstance().getQiNiuDamainStr() + item.getGalary_item_content(), R.drawable.photo_square_default);
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(StrUtil.getEmptyStr(item.getGalary_item_title()));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addLisener() {
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }

            @Override
            public void rightBtnClick() {
                Intent intent = new Intent(getMyContext(), CreateAndEditMyPhotoActivity.class);
                intent.putExtra("title", "编辑相册");
                intent.putExtra("isEdit", true);
                intent.putExtra("PhotosHistorieseEntity", photosHistorieseEntity);
                myStartActivity(intent);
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
                Intent intent = new Intent(getMyContext(), AddPhotoActivity.class);
                intent.putExtra("galary_id", photosHistorieseEntity.getGalary_id());
                myStartActivity(intent);
            }
        });
    }

    @Override
    protected void executeMoreMethod() {
        getData(true, 0, 20);
    }

    private void getData(final boolean isNeedClearData, int start, int limit) {
        new MyRequest("http://www.app-host.example/appusergalary/selectGalaryItem", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("获取中..")
                .setOtherErrorShowMsg("获取失败，可下拉刷新再次获取")
                .addStringParameter("galary_id", photosHistorieseEntity.getGalary_id())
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
                        List<AlbumEntity> listResult = JSON.parseArray(obj.getString("data"), AlbumEntity.class);
                        if (isNeedClearData) {
                            list.clear();
                        }
                        list.addAll(listResult);
                        limitStart = list.size();
                        adapter.notifyDataSetChanged();
                        if (listResult.isEmpty()) {
                            showToastShortTime(list.isEmpty() ? "暂无照片" : "没有更多了");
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
        addAutoIntentFilterAction("photo_content_broadcast_intentfilter");
        addAutoIntentFilterAction("photo_broadcast_intentfilter");
        registerMyBroadCastByAutoIntentFilter(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                if ("photo_content_broadcast_intentfilter".equals(intent.getAction())) {
                    ArrayList<AlbumEntity> added = intent.getParcelableArrayListExtra("data");
                    if (intent.getBooleanExtra("isAdd", false) && added != null && !added.isEmpty()
                            && photosHistorieseEntity.getGalary_id().equals(added.get(0).getGalary_id())) {
                        list.addAll(added);
                        limitStart = list.size();
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                PhotosHistorieseEntity data = intent.getParcelableExtra("data");
                if (data == null || !photosHistorieseEntity.getGalary_id().equals(data.getGalary_id())) {
                    return;
                }
                if (intent.getBooleanExtra("isDelete", false)) {
                    myFinish();
                } else {
                    photosHistorieseEntity = data;
                    topBar.setTitleText(data.getGalary_title());
                }
            }
        });
    }
}
