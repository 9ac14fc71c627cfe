/*
 * Lists the user's albums through the shared list base class, which loads only while a user is
 * logged in. The bottom button opens the create-album screen. Tapping an album opens
 * `MyPhotoRecyContentActivity` with that album and `ispublic` false, which shows its edit and add
 * buttons. Albums are matched by `galary_id`, and the screen listens on
 * `photo_broadcast_intentfilter`, the action the content screen also handles for a single album.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.MyPhotoRecyClerListAdater;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;

//我的相册
public class MyPhotoRecyListActivity extends UserListActivity<PhotosHistorieseEntity> {

    @Override
    protected void setView() {
        setContentView(R.layout.activity_my_photo_recy_list);
    }

    @Override
    protected void initView() {
        // The base setup runs first, then the layout's bottom button is configured.
        super.initView();
        Button bottom_btn = findViewById(R.id.bottom_btn);
        bottom_btn.setText("创建相册");
        bottom_btn.setVisibility(View.VISIBLE);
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
    protected String getTitleText() {
        return "我的相册";
    }

    @Override
    protected String getUrl() {
        return "http://www.app-host.example/appusergalary/selectGalary";
    }

    @Override
    protected Class<PhotosHistorieseEntity> getEntityClass() {
        return PhotosHistorieseEntity.class;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter gets the base class's `list` instance, so items the base class adds or
        // removes are what it renders.
        MyPhotoRecyClerListAdater photoAdapter = new MyPhotoRecyClerListAdater(getMyContext(), list);
        photoAdapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                // The album object itself goes in the intent; the content screen reads it under
                // the key "PhotosHistorieseEntity".
                PhotosHistorieseEntity item = list.get(position);
                Intent intent = new Intent(getMyContext(), MyPhotoRecyContentActivity.class);
                intent.putExtra("title", item.getGalary_title());
                intent.putExtra("PhotosHistorieseEntity", item);
                intent.putExtra("ispublic", false);
                myStartActivity(intent);
            }
        });
        return photoAdapter;
    }

    @Override
    protected boolean canLoad() {
        // Loading is allowed only while `userIsNull(true)` reports a user.
        return !userIsNull(true);
    }

    @Override
    protected String getProgressMsg() {
        return "获取中..";
    }

    @Override
    protected String getFailMsg(JSONObject obj) {
        return obj.getString("message");
    }

    @Override
    protected String getEmptyMsg(boolean isLoadMore) {
        // An empty first page shows "暂无相册"; an empty later page shows "没有更多了".
        return isLoadMore ? "没有更多了" : "暂无相册";
    }

    @Override
    protected boolean isSameItem(PhotosHistorieseEntity a, PhotosHistorieseEntity b) {
        // Two albums are the same item when their `galary_id` values are equal.
        return b.getGalary_id().equals(a.getGalary_id());
    }

    @Override
    protected void registerBroadCast() {
        registerItemBroadCast("photo_broadcast_intentfilter");
    }
}
