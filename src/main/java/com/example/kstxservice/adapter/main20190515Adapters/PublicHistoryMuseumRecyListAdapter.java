/*
 * Shows public history museum entries as rows with a rounded cover image, title, author nickname,
 * view count, comment count and type label. The adapter keeps the caller's list as given, and
 * getItem lets click handlers map a reported position back to its entity. A single row-click
 * listener is handed to each ViewHolder when onCreateViewHolder creates it. So
 * setMyRecyclerViewItemClickL must be called before rows are first built for clicks to reach it.
 */
package com.example.kstxservice.adapter.main20190515Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

public class PublicHistoryMuseumRecyListAdapter extends RecyclerView.Adapter<PublicHistoryMuseumRecyListAdapter.ViewHolder> {
    private Context context;
    private List<HistoryMuseumEntity> list;
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;


    public PublicHistoryMuseumRecyListAdapter(Context context, List<HistoryMuseumEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Affects only holders created after this call; existing holders keep the listener they were
     * given.
     */
    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }


    @Override
    public PublicHistoryMuseumRecyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View，并将其传递给ViewHolder以支持后续绑定
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.public_historymuseum_2019_05_15_recylist_item, parent, false);
        return new PublicHistoryMuseumRecyListAdapter.ViewHolder(v, myRecyclerViewItemClickL);
    }

    /**
     * Behaves like List.get, so a position outside zero to size minus one throws
     * IndexOutOfBoundsException.
     */
    public HistoryMuseumEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public void onBindViewHolder(PublicHistoryMuseumRecyListAdapter.ViewHolder holder, int position) {
        HistoryMuseumEntity entity = list.get(position);
        // Visibility is set back to VISIBLE on every bind, so a reused row always shows its image.
        holder.iv.setScaleType(ImageView.ScaleType.FIT_START);
        holder.iv.setVisibility(View.VISIBLE);
        // The cover URL is the app's domain string followed by the entity's cover photo path;
        // history_museum_996_747 is the placeholder image.
        GlideUtil.setUrlWithGlideRound(holder.iv,context,
                MyApplication.getInstance().getQiNiuDamainStr()+entity.getCover_photo()
                ,R.drawable.history_museum_996_747,true,true,true,true,4);
        holder.tvTitle.setText(StrUtil.getEmptyStr(entity.getOfficial_history_name()));
        holder.nick_name.setText(StrUtil.getEmptyStr(entity.getNickname()));
        // Each count goes through StrUtil.getZeroStr and is shown after a fixed label, first the
        // view label, then the comment label on the next line.
        holder.skim_num.setText("浏览 "+StrUtil.getZeroStr(entity.getSkim_num()));
        holder.comments_num.setText("评论 "+StrUtil.getZeroStr(entity.getNum()));
        // The type name goes through StrUtil.getOtherStr, unlike the other text fields, which use
        // getEmptyStr.
        holder.type.setText(StrUtil.getOtherStr(entity.getHistory_type_name()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv;
        private TextView tvTitle;
        private TextView nick_name;
        private TextView skim_num;
        private TextView comments_num;
        private TextView type;
        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;

        /**
         * Caches the child views by id so binding needs no further lookups; the whole row is the
         * click target.
         */
        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            iv = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.title);
            nick_name = itemView.findViewById(R.id.nick_name);
            skim_num = itemView.findViewById(R.id.skim_num);
            comments_num = itemView.findViewById(R.id.comments_num);
            type = itemView.findViewById(R.id.type);
            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myRecyclerViewItemClickL != null) {
                // Reports the row view and its position from getPosition. With no listener set,
                // clicks are ignored.
                myRecyclerViewItemClickL.onItemClick(v, getPosition());
            }
        }
    }
}
