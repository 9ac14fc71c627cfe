/*
 * Plain stand-in for bga-baseadapter (cn.bingoogolapple.baseadapter), which no package registry
 * serves. Only the members the app calls.
 */
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a BGARecyclerViewAdapter and shows its footer views after its rows.
 */
public class BGAHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // view types of the footers: FOOTER_TYPE_BASE + index
    private static final int FOOTER_TYPE_BASE = 200000;

    private final BGARecyclerViewAdapter<?> innerAdapter;
    private final List<View> footerViews = new ArrayList<>();

    BGAHeaderAndFooterAdapter(BGARecyclerViewAdapter<?> innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    void addFooterView(View footerView) {
        footerViews.add(footerView);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This stub keeps only footers, so rows start at position 0, whereas the library's adapter
        // also takes header views placed before the rows.
        int innerCount = innerAdapter.getItemCount();
        if (position < innerCount) {
            return innerAdapter.getItemViewType(position);
        }
        return FOOTER_TYPE_BASE + (position - innerCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int footerIndex = viewType - FOOTER_TYPE_BASE;
        if (footerIndex >= 0 && footerIndex < footerViews.size()) {
            return new RecyclerView.ViewHolder(footerViews.get(footerIndex)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder((BGARecyclerViewHolder) holder, position);
        }
    }
}
