/*
 * Shows the photos of one album in a three-column grid, loaded by the album's `galary_id` from the
 * intent. For the user's own album (`ispublic` false), a top-bar "编辑" button and a bottom "添加照片"
 * button open the edit and add screens. One receiver handles two actions.
 * `photo_content_broadcast_intentfilter` with `isAdd` appends the new photos when they belong to
 * this album. `photo_broadcast_intentfilter` carrying this album either closes the screen when
 * `isDelete` is set or replaces the held album and its title.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.entity.AlbumEntity;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.ArrayList;

//相册内容（照片）
public class MyPhotoRecyContentActivity extends UserListActivity<AlbumEntity> {
    /**
     * Kept so the broadcast receiver can update the title when the album is edited.
     */
    private TopBar topBar;
    /**
     * The album currently shown. The request parameter, both buttons and the receiver's id checks
     * all read it, and the receiver replaces it after an edit.
     */
    private PhotosHistorieseEntity photosHistorieseEntity;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_my_photo_recy_list);
    }

    @Override
    protected void initView() {
        // Read before `super.initView()` so the album is set before base-class setup runs.
        // `addParameters` and the receiver dereference it.
        photosHistorieseEntity = getMyIntent().getParcelableExtra("PhotosHistorieseEntity");
        boolean ispublic = getMyIntent().getBooleanExtra("ispublic", false);
        super.initView();
        // Three photos per grid row.
        recycler.setGridLayout(3);
        topBar = findViewById(R.id.topBar);
        // 自己的相册可以编辑、添加照片
        topBar.setRightVisibility(ispublic ? View.INVISIBLE : View.VISIBLE);
        topBar.setRightText("编辑");
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }

            @Override
            public void rightBtnClick() {
                // The current album is passed in, so the edit screen starts from the latest
                // version received by broadcast.
                Intent intent = new Intent(getMyContext(), CreateAndEditMyPhotoActivity.class);
                intent.putExtra("title", "编辑相册");
                intent.putExtra("isEdit", true);
                intent.putExtra("PhotosHistorieseEntity", photosHistorieseEntity);
                myStartActivity(intent);
            }
        });
        Button bottom_btn = findViewById(R.id.bottom_btn);
        bottom_btn.setText("添加照片");
        bottom_btn.setVisibility(ispublic ? View.GONE : View.VISIBLE);
        bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyContext(), AddPhotoActivity.class);
                // The add screen receives only the album id. Added photos are taken in through the
                // `isAdd` branch of the receiver below.
                intent.putExtra("galary_id", photosHistorieseEntity.getGalary_id());
                myStartActivity(intent);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getMyIntent().getStringExtra("title");
    }

    @Override
    protected String getUrl() {
        return "http://www.app-host.example/appusergalary/selectGalaryItem";
    }

    @Override
    protected Class<AlbumEntity> getEntityClass() {
        return AlbumEntity.class;
    }

    @Override
    protected void addParameters(MyRequest request) {
        request.addStringParameter("galary_id", photosHistorieseEntity.getGalary_id());
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // `RecyclerView.ViewHolder` is abstract, so an empty anonymous subclass wraps the
                // inflated item view.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                AlbumEntity item = list.get(position);
                // The image URL is the domain prefix from `MyApplication` followed by the item's
                // stored content path. The default square image is the placeholder.
                GlideUtil.setImg(holder.itemView.findViewById(R.id.img), getMyContext(),
                        MyApplication.getInstance().getQiNiuDamainStr() + item.getGalary_item_content(), R.drawable.photo_square_default);
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(StrUtil.getEmptyStr(item.getGalary_item_title()));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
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
        // Chosen by list state, not by `isLoadMore`: "暂无照片" when nothing is loaded, otherwise
        // "没有更多了".
        return list.isEmpty() ? "暂无照片" : "没有更多了";
    }

    @Override
    protected void registerBroadCast() {
        // Both actions are added before the single receiver is registered, and the receiver
        // dispatches on `intent.getAction()`.
        addAutoIntentFilterAction("photo_content_broadcast_intentfilter");
        addAutoIntentFilterAction("photo_broadcast_intentfilter");
        registerMyBroadCastByAutoIntentFilter(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                if ("photo_content_broadcast_intentfilter".equals(intent.getAction())) {
                    ArrayList<AlbumEntity> added = intent.getParcelableArrayListExtra("data");
                    // Only the first added item's album id is compared. The whole batch is
                    // appended when it matches this album.
                    if (intent.getBooleanExtra("isAdd", false) && added != null && !added.isEmpty()
                            && photosHistorieseEntity.getGalary_id().equals(added.get(0).getGalary_id())) {
                        list.addAll(added);
                        adapter.notifyDataSetChanged();
                    }
                    // The added-photo action ends here whether or not it matched, so it never
                    // reaches the album handling below.
                    return;
                }
                // An album broadcast without data, or for another album, is ignored.
                PhotosHistorieseEntity data = intent.getParcelableExtra("data");
                if (data == null || !photosHistorieseEntity.getGalary_id().equals(data.getGalary_id())) {
                    return;
                }
                // A delete closes this screen. Any other update replaces the held album so later
                // edit and add actions use the new values.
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
