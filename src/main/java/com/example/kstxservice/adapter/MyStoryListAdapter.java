/*
 * Binds StoryEntity records into story rows with an optional rounded cover, title, visibility
 * label, creation time, view count and comment count. The title height switches between two sizes
 * depending on whether a cover exists. A tap on a row reports the position and the bound
 * StoryEntity to a RecyclerViewItemClickL captured when the holder is created.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.interfaces.RecyclerViewItemClickL;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

/**
 * Description: 记事列表adapter
 */
public class MyStoryListAdapter extends RecyclerView.Adapter<MyStoryListAdapter.ViewHolder>{
    private Context context;
    private List<StoryEntity> list;
    private UserEntity user;
    /**
     * The "false" default is replaced by whatever the constructor receives, including null.
     */
    private String isInFamily = "false";
    private String info_account_id;

    public MyStoryListAdapter(Context context, List<StoryEntity> list,
                              UserEntity user, String isInFamily,String info_account_id) {
        this.context = context;
        this.list = list;
        this.user = user;
        this.isInFamily = isInFamily;
        this.info_account_id=info_account_id;
    }

    /**
     * Passed into each holder at creation time, so it must be set before rows are laid out.
     */
    private RecyclerViewItemClickL myRecyclerViewItemClickL;
    public void setMyRecyclerViewItemClickL(RecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_story_list_item, parent, false);
        return new ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final StoryEntity entity = list.get(position);
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //判断是否包含图片地址
        if (StrUtil.isEmpty(entity.getUpload_file_path())) {
            holder.img.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.title.getLayoutParams();
            lp.height = ScreenUtil.dp2px(49f, context);
            holder.title.setLayoutParams(lp);
        } else {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.title.getLayoutParams();
            lp.height = ScreenUtil.dp2px(78f, context);
            holder.title.setLayoutParams(lp);
            holder.img.setVisibility(View.VISIBLE);
            // Unlike the album and catalogue adapters, this one passes the upload path as is,
            // without the application domain prefix.
            GlideUtil.setUrlWithGlideRound(holder.img, context, entity.getUpload_file_path(),
                    R.drawable.story_312_234,
                    true, true, true,true,4);
        }

        holder.title.setText(StrUtil.getEmptyStr(entity.getTimeline_event_title()));
        // Here a shared_flg of "1" means 公开 (public); any other value, including null, shows 私密.
        holder.is_share.setText("1".equals(entity.getShared_flg()) ? "公开" : "私密");
        holder.time.setText(StrUtil.getEmptyStr(entity.getCreated_at()));
        holder.skim_num.setText("浏览 " + StrUtil.getEmptyStr(entity.getSkim_num()) + " ");
        holder.comments_num.setText("评论 " + StrUtil.getEmptyStr(entity.getNum()) + " ");


    }



    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private TextView title;
        private TextView is_share;
        private TextView time;
        private TextView skim_num;
        private TextView comments_num;


        private RecyclerViewItemClickL myRecyclerViewItemClickL;


        public ViewHolder(View itemView, RecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            is_share = itemView.findViewById(R.id.is_share);
            time = itemView.findViewById(R.id.time);
            skim_num = itemView.findViewById(R.id.skim_num);
            comments_num = itemView.findViewById(R.id.comments_num);


            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The NO_POSITION check stops a tap on a holder that is being removed from reaching
            // the list lookup with an invalid index.
            if (myRecyclerViewItemClickL != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The entity is looked up from the list at click time, so it reflects the list
                // contents at that moment; a null list yields a null entity.
                myRecyclerViewItemClickL.onItemClick(v, getAdapterPosition(), list == null ? null : list.get(getAdapterPosition()));
            }
        }
    }

}
