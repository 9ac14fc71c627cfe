/*
 * Shows museum types as RecyclerView rows with a title and a checkbox, and reports row clicks
 * together with the clicked entity. Each holder gets the click listener when onCreateViewHolder
 * builds it, so the listener must be set before the rows are created. At click time the holder
 * reads the adapter's list at the row's current adapter position and hands that entity to the
 * listener.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.kstxservice.entity.HistoryHuseumTypeEntity;
import com.example.kstxservice.interfaces.RecyclerViewItemClickL;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.utils.StrUtil;

import java.util.List;

/**
 * One row per museum type: its title and a check that follows the entity's isSelect. The caller
 * toggles the selection on click and notifies the adapter.
 */
public class SelectHistoryMuseumTypeListAdapter extends RecyclerView.Adapter<SelectHistoryMuseumTypeListAdapter.ViewHolder> {
    private Context context;
    /**
     * Read by reference both in binding and in the holder's click handler, so changes must be
     * followed by a notify call.
     */
    private List<HistoryHuseumTypeEntity> list;//数据
    /**
     * May stay null; clicks are then ignored.
     */
    private RecyclerViewItemClickL myRecyclerViewItemClickL;

    public SelectHistoryMuseumTypeListAdapter(Context context, List<HistoryHuseumTypeEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setMyRecyclerViewItemClickL(RecyclerViewItemClickL myRecyclerViewItemClickL) {
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_history_museum_type_list_item, parent, false);
        return new ViewHolder(v, myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryHuseumTypeEntity entity = list.get(position);
        holder.title.setText(StrUtil.getEmptyStr(entity.getTitle()));
        // The check is set on every bind because holders are reused, and a recycled row would
        // otherwise keep the previous row's state.
        holder.select.setChecked(entity.isSelect());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static so that onClick can read the adapter's list field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private CheckBox select;

        private RecyclerViewItemClickL myRecyclerViewItemClickL;

        public ViewHolder(View itemView, RecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            select = itemView.findViewById(R.id.select);

            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            // Clicks anywhere on the row go to the item listener with the row's position and entity.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myRecyclerViewItemClickL != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The entity is fetched at click time, so it matches the list's current contents
                // at that position rather than the contents at bind time.
                myRecyclerViewItemClickL.onItemClick(v, getAdapterPosition(), list.get(getAdapterPosition()));
            }
        }
    }
}
