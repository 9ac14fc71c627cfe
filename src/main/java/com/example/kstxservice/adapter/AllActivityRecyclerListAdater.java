/*
 * Shows a list of activities as RecyclerView rows and reports row clicks by position. The click
 * listener is handed to each ViewHolder when onCreateViewHolder builds it.
 * setMyRecyclerViewItemClickL must therefore be called before the RecyclerView creates its rows,
 * since holders built earlier keep the listener they were given. Only the position goes to the
 * listener, so the caller looks the entity up in its own copy of the list.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kstxservice.entity.ActivityEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;

import java.util.List;

/**
 * One row per ActivityEntity: the activity picture above its name. The whole row is clickable.
 */
public class AllActivityRecyclerListAdater extends RecyclerView.Adapter<AllActivityRecyclerListAdater.ViewHolder> {
    private Context context;
    /**
     * Kept by reference and read on every bind and count, so the caller must notify the adapter
     * after changing it.
     */
    private List<ActivityEntity> list;//数据

    public AllActivityRecyclerListAdater(Context context, List<ActivityEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * May stay null; clicks are then ignored.
     */
    private MyRecyclerViewItemClickL myRecyclerViewItemClickL;
    public void setMyRecyclerViewItemClickL(MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public AllActivityRecyclerListAdater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_activity_recycler_list_item, parent, false);
        // The listener's current value is copied into the holder here and not re-read later.
        return new ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(AllActivityRecyclerListAdater.ViewHolder holder, final int position) {
        // RecyclerView only binds positions from 0 to getItemCount() - 1, so this get stays within
        // the list.
        ActivityEntity entity = list.get(position);
        // The stored picture path is appended to the domain string from MyApplication.
        GlideUtil.setImg(holder.img, context, MyApplication.getInstance().getQiNiuDamainStr() + entity.getPicture(),
                R.drawable.me_477_270);
        holder.activity_name.setText(StrUtil.getEmptyStr(entity.getActivity_name()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private TextView activity_name;

        private MyRecyclerViewItemClickL myRecyclerViewItemClickL;

        public ViewHolder(View itemView, MyRecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            activity_name = itemView.findViewById(R.id.activity_name);

            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() is NO_POSITION while the row is being removed or a data change
            // is still pending layout. Skipping that case keeps -1 from ever reaching the
            // listener.
            if (myRecyclerViewItemClickL != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                myRecyclerViewItemClickL.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
