/*
 * Plain stand-in for bga-baseadapter (cn.bingoogolapple.baseadapter), which no package registry
 * serves. Only the members the app calls.
 */
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of M, every row inflated from one layout. Subclasses fill a
 * row in fillData and may hook child views up in setItemChildListener.
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewHolder> {

    private final int defaultItemLayoutId;
    final RecyclerView recyclerView;
    private List<M> data = new ArrayList<>();
    private BGAHeaderAndFooterAdapter headerAndFooterAdapter;

    BGAOnRVItemClickListener onRVItemClickListener;
    BGAOnRVItemLongClickListener onRVItemLongClickListener;
    BGAOnItemChildClickListener onItemChildClickListener;
    BGAOnItemChildLongClickListener onItemChildLongClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int defaultItemLayoutId) {
        this.recyclerView = recyclerView;
        this.defaultItemLayoutId = defaultItemLayoutId;
    }

    /**
     * Called once per row when it is created, to give child views their listeners.
     */
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    @Override
    public int getItemViewType(int position) {
        return defaultItemLayoutId;
    }

    @Override
    public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BGARecyclerViewHolder holder = new BGARecyclerViewHolder(this, itemView);
        setItemChildListener(holder.helper, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BGARecyclerViewHolder holder, int position) {
        holder.helper.setPosition(position);
        fillData(holder.helper, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public M getItem(int position) {
        return data.get(position);
    }

    /**
     * Shows data in place of what was shown; null shows nothing.
     */
    public void setData(List<M> data) {
        this.data = data == null ? new ArrayList<M>() : data;
        notifyDataSetChangedWrapper();
    }

    private void notifyDataSetChangedWrapper() {
        if (headerAndFooterAdapter != null) {
            headerAndFooterAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a view below the rows. It shows only through getHeaderAndFooterAdapter().
     */
    public void addFooterView(View footerView) {
        getHeaderAndFooterAdapter().addFooterView(footerView);
    }

    /**
     * This adapter with its footer views after the rows; set it on the RecyclerView in place of
     * this one.
     */
    public BGAHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        if (headerAndFooterAdapter == null) {
            headerAndFooterAdapter = new BGAHeaderAndFooterAdapter(this);
        }
        return headerAndFooterAdapter;
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public void setOnRVItemLongClickListener(BGAOnRVItemLongClickListener onRVItemLongClickListener) {
        this.onRVItemLongClickListener = onRVItemLongClickListener;
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemChildLongClickListener(BGAOnItemChildLongClickListener onItemChildLongClickListener) {
        this.onItemChildLongClickListener = onItemChildLongClickListener;
    }
}
