/*
 * Binds PhotosHistorieseEntity records into album rows showing a cover, title, photo count,
 * visibility label, view count and comment count. onCreateViewHolder passes each holder the click
 * listener current at creation time. A tap anywhere on the row reports its position to that
 * listener.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class MyPhotoRecyClerListAdater extends RecyclerView.Adapter<MyPhotoRecyClerListAdater.ViewHolder>{
    private Context context;
    private List<PhotosHistorieseEntity> list;//数据

    public MyPhotoRecyClerListAdater(Context context, List<PhotosHistorieseEntity> list) {
        this.context = context;
        this.list = list;
    }

    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    /**
     * Holders capture the listener when they are created, so set it before the RecyclerView lays
     * out rows.
     */
    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public MyPhotoRecyClerListAdater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myphoto_recycler_list, parent, false);
        return new ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(MyPhotoRecyClerListAdater.ViewHolder holder, final int position) {
        PhotosHistorieseEntity entity = list.get(position);
        // The scale type is set on every bind, so a reused holder always crops its cover to fill
        // the view.
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The upload path is appended to the application's domain string to form the image
        // address.
        String path = MyApplication.getInstance().getQiNiuDamainStr()+entity.getUpload_file_path();
        GlideUtil.setImg(holder.img, context, path,
                R.drawable.photo_square_default);
        holder.title.setText(StrUtil.getEmptyStr(entity.getGalary_title()));
        // The count, view and comment numbers pass through StrUtil.getZeroStr before their fixed
        // labels are attached.
        holder.count_page.setText(StrUtil.getZeroStr(entity.getCount())+" 张");
        // A shared_flg of "0" shows 公开 (public); any other value, including null, shows 私密
        // (private).
        holder.share.setText("0".equals(entity.getShared_flg())?"公开":"私密");
        holder.skim_num.setText("浏览 "+StrUtil.getZeroStr(entity.getSkim_num()));
        holder.comments_num.setText("评论 "+StrUtil.getZeroStr(entity.getNum()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private TextView title;
        private TextView count_page;
        private TextView share;
        private TextView skim_num;
        private TextView comments_num;


        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;


        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            count_page = itemView.findViewById(R.id.count_page);
            share = itemView.findViewById(R.id.share);
            skim_num = itemView.findViewById(R.id.skim_num);
            comments_num = itemView.findViewById(R.id.comments_num);

            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            // The whole row is the tap target, and the position is taken from getPosition at click
            // time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myRecyclerViewItemClickL != null) {
                myRecyclerViewItemClickL.onItemClick(v, getPosition());
            }
        }
    }

}
