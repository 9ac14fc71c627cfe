/*
 * Binds a mixed list into video rows. VideoEntity items show a remote cover, description, counts,
 * visibility and duration. VideoUploadCacheInfo items show a local cover with a 未完成 corner label,
 * zero counts and their stored duration. onBindViewHolder picks the branch with instanceof checks,
 * and both branches write every displayed field so that a recycled holder is fully overwritten.
 * Taps on a row report the adapter position to the listener captured when the holder was created.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.entity.VideoUploadCacheInfo;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.cornermark.LabelImageView;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class MyVideoListAdapter extends RecyclerView.Adapter<MyVideoListAdapter.ViewHolder>{
    private Context context;
    /**
     * Holds VideoEntity and VideoUploadCacheInfo objects side by side. An object of any other type
     * gets no binding, so its row keeps whatever a recycled holder last showed.
     */
    private List<Object> list;//数据

    public MyVideoListAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Passed into each holder in onCreateViewHolder, so it must be set before rows are created.
     */
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public MyVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_video_list_item, parent, false);
        return new ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(MyVideoListAdapter.ViewHolder holder, final int position) {
        Object item = list.get(position);
        if (item instanceof VideoEntity) {
            // The corner label is hidden explicitly because the holder may previously have shown
            // an unfinished upload.
            holder.img_mark.setLabelVisable(false);
            VideoEntity entity = (VideoEntity) item;

            GlideUtil.setUrlWithGlideRound(holder.img_mark, context, entity.getVideo_cover_path(), R.drawable.me_477_270,
                    true, true, false,false,4);

            holder.title.setText(StrUtil.getEmptyStr(entity.getVideo_desc()));
            holder.comments_num.setText("评论:" + StrUtil.getZeroStr(entity.getNum()));
            holder.skim_num.setText("浏览:" + StrUtil.getZeroStr(entity.getSkim_num()));
            holder.share_flg.setText("0".equals(entity.getShared_flg()) ? "公开" : "私密");
            // A duration of exactly "00:00:00" hides the duration view; any other value, including
            // null, is shown through getZeroStr.
            if ("00:00:00".equals(entity.getDuration())) {
                holder.duration.setVisibility(View.GONE);
            } else {
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(StrUtil.getZeroStr(entity.getDuration()));
            }


        }
        if (item instanceof VideoUploadCacheInfo) {
            holder.img_mark.setLabelVisable(true);
            holder.img_mark.setTextContent("未完成");
            VideoUploadCacheInfo entity = (VideoUploadCacheInfo) item;
            // Cached uploads load their cover from a file path rather than a URL.
            GlideUtil.setFilePathWithGlideRound(holder.img_mark
                    , context
                    , entity.getCoverImagePath()
                    ,R.drawable.me_477_270
                    ,true
                    ,true
                    ,false
                    ,false
                    ,4);

            holder.title.setText( StrUtil.getEmptyStr(entity.getVideoDesc()));
            // Both counters show a fixed 0 for cached uploads, whatever the cached data holds.
            holder.comments_num.setText("评论:" + "0");
            holder.skim_num.setText("浏览:" + "0");
            // Both item kinds treat a shared_flg of "0" as 公开 (public) and anything else as 私密.
            holder.share_flg.setText("0".equals(entity.getShared_flg()) ? "公开" : "私密");
            // Duration is always shown for cached uploads, without the 00:00:00 check or
            // getZeroStr.
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(entity.getDuration());


        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LabelImageView img_mark;
        private ImageView play_img;
        private TextView title;
        private TextView comments_num;
        private TextView skim_num;
        private TextView share_flg;
        private TextView duration;

        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;


        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            img_mark = itemView.findViewById(R.id.img_mark);
            play_img = itemView.findViewById(R.id.play_img);
            title = itemView.findViewById(R.id.title);
            comments_num = itemView.findViewById(R.id.comments_num);
            skim_num = itemView.findViewById(R.id.skim_num);
            share_flg = itemView.findViewById(R.id.share_flg);
            duration = itemView.findViewById(R.id.duration);

            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myRecyclerViewItemClickL != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                myRecyclerViewItemClickL.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
