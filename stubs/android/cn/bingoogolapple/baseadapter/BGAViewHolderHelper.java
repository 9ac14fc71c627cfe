/*
 * Plain stand-in for bga-baseadapter (cn.bingoogolapple.baseadapter), which no package registry
 * serves. Only the members the app calls.
 */
package cn.bingoogolapple.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The views of one row, found once by id and kept.
 */
public class BGAViewHolderHelper implements View.OnClickListener, View.OnLongClickListener {

    private final SparseArray<View> views = new SparseArray<>();
    private final BGARecyclerViewAdapter<?> adapter;
    private final ViewGroup adapterView;
    private final View convertView;
    private int position;

    BGAViewHolderHelper(BGARecyclerViewAdapter<?> adapter, ViewGroup adapterView, View convertView) {
        this.adapter = adapter;
        this.adapterView = adapterView;
        this.convertView = convertView;
    }

    void setPosition(int position) {
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * Clicks on this child go to the adapter's BGAOnItemChildClickListener.
     */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(this);
    }

    /**
     * Long clicks on this child go to the adapter's BGAOnItemChildLongClickListener.
     */
    public void setItemChildLongClickListener(int viewId) {
        getView(viewId).setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.onItemChildClickListener != null) {
            adapter.onItemChildClickListener.onItemChildClick(adapterView, v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.onItemChildLongClickListener != null) {
            return adapter.onItemChildLongClickListener.onItemChildLongClick(adapterView, v, position);
        }
        return false;
    }
}
