/*
 * Generic cover-card adapter for RecyclerView. A subclass only says how to read the cover key,
 * title and author from its own entity type T, and onBindViewHolder does the rest. The click
 * listener is fixed in the constructor and handed to each ViewHolder, which reports the adapter
 * position of a clicked row. The list is held by reference, so callers change it and then notify
 * the adapter.
 */
package com.example.kstxservice.adapter.main20190515Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

/**
 * 公开列表（书籍、家谱、风采人物）的卡片：封面、标题、作者
 */
public abstract class PublicCoverTitleRecyListAdapter<T> extends RecyclerView.Adapter<PublicCoverTitleRecyListAdapter.ViewHolder> {
    private Context context;
    private List<T> list;
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;

    public PublicCoverTitleRecyListAdapter(Context context, List<T> list, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.context = context;
        this.list = list;
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    /**
     * The result is appended to the domain string from MyApplication to form the image address.
     */
    protected abstract String getCover(T entity);

    protected abstract String getTitle(T entity);

    protected abstract String getAuthor(T entity);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.public_photo_2019_05_15_recylist_item, parent, false);
        return new ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T entity = list.get(position);
        // The address is the domain string plus getCover. The drawable, the four true flags and
        // the radius are passed through to GlideUtil.setUrlWithGlideRound unchanged.
        GlideUtil.setUrlWithGlideRound(holder.iv, context,
                MyApplication.getInstance().getQiNiuDamainStr() + getCover(entity),
                R.drawable.history_museum_996_747, true, true, true, true, 4);
        // Title and author go through StrUtil.getEmptyStr, so the subclass getters may return
        // null.
        holder.tvTitle.setText(StrUtil.getEmptyStr(getTitle(entity)));
        holder.nick_name.setText(StrUtil.getEmptyStr(getAuthor(entity)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A static nested class holds no adapter reference, so the listener reaches it through the
     * constructor instead.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv;
        private TextView tvTitle;
        private TextView nick_name;
        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;

        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            iv = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.title);
            nick_name = itemView.findViewById(R.id.nick_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while a row is being removed or before a data
            // change is laid out; such clicks are dropped rather than reported as -1.
            if (myRecyclerViewItemClickL != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                myRecyclerViewItemClickL.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
