/*
 * Plain stand-in for bga-baseadapter (cn.bingoogolapple.baseadapter), which no package registry
 * serves. Only the members the app calls.
 */
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One row of a BGARecyclerViewAdapter; whole-row clicks go to the adapter's
 * BGAOnRVItemClickListener and BGAOnRVItemLongClickListener with the row's position.
 */
public class BGARecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private final BGARecyclerViewAdapter<?> adapter;
    final BGAViewHolderHelper helper;

    BGARecyclerViewHolder(BGARecyclerViewAdapter<?> adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        helper = new BGAViewHolderHelper(adapter, adapter.recyclerView, itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.onRVItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.onRVItemClickListener.onRVItemClick(adapter.recyclerView, v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.onRVItemLongClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            return adapter.onRVItemLongClickListener.onRVItemLongClick(adapter.recyclerView, v, getAdapterPosition());
        }
        return false;
    }
}
