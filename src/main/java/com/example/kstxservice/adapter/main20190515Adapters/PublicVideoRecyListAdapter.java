/*
 * Shows a list of video entries in a RecyclerView, with one card per entry that holds a rounded
 * cover image, description, nickname, view count, comment count and duration. The adapter keeps
 * the caller's list by reference and reads it on every count and bind call. Changes to that list
 * appear only after the usual RecyclerView notify calls. The click listener is handed to each
 * ViewHolder when it is created, and the holder reports the tapped position back through it.
 */
package com.example.kstxservice.adapter.main20190515Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class PublicVideoRecyListAdapter extends RecyclerView.Adapter<PublicVideoRecyListAdapter.ViewHolder>  {

    private Context context;
    private List<VideoEntity> list;
    public PublicVideoRecyListAdapter(Context context, List<VideoEntity> list) {
        this.context=context;
        this.list=list;
    }

    /**
     * Read only in onCreateViewHolder, so holders created before this is set keep the earlier
     * value, which may be null.
     */
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the root layout params from the item XML are applied.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.public_video_2019_05_15_recylist_item, parent,false);
        return new ViewHolder(view, myRecyclerViewItemClickL);
    }

    public VideoEntity getItem(int position){
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoEntity entity=list.get(position);
        // Scale type and visibility are set again on every bind because holders are reused for
        // other positions.
        holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.iv.setVisibility(View.VISIBLE);
        GlideUtil.setUrlWithGlideRound(holder.iv,context,entity.getVideo_cover_path(), R.drawable.video_996_560,true,true,true,true,4.0F);
        holder.tvTitle.setText(StrUtil.getEmptyStr(entity.getVideo_desc()));
        holder.nick_name.setText(StrUtil.getEmptyStr(entity.getNickname()));
        holder.skim_num.setText("浏览 "+StrUtil.getZeroStr(entity.getSkim_num()));
        holder.comments_num.setText("评论 "+StrUtil.getZeroStr(entity.getNum()));
        // Only a duration of exactly "00:00:00" hides the label. Any other value, including null,
        // shows it.
        if ("00:00:00".equals(entity.getDuration())){
            holder.duration.setVisibility(View.GONE);
        }else {
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(StrUtil.getZeroStr(entity.getDuration()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv;
        private TextView tvTitle,nick_name,skim_num,comments_num,type,duration;

        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL){
            super(itemView);
            iv = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.title);
            nick_name = itemView.findViewById(R.id.nick_name);
            skim_num = itemView.findViewById(R.id.skim_num);
            comments_num = itemView.findViewById(R.id.comments_num);
            type = itemView.findViewById(R.id.type);
            duration = itemView.findViewById(R.id.duration);

            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            itemView.setOnClickListener(this);
        }

        /**
         * Does nothing when no listener was given at creation time. Otherwise it passes the
         * clicked row view and this holder's position.
         */
        @Override
        public void onClick(View v) {
            if(myRecyclerViewItemClickL != null){
                myRecyclerViewItemClickL.onItemClick(v,getPosition());
            }
        }
    }
}
