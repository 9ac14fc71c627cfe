/*
 * Plain stand-in for the grouped RecyclerView adapter of com.zhouyou.recyclerview, which no package
 * registry serves. Only the members the app calls.
 */
package com.zhouyou.recyclerview.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of groups T as one flat list: each group is its header (if hasHeader), its
 * children, then its footer (if hasFooter). Subclasses give the counts, the layouts and the
 * binding of each kind of row.
 */
public abstract class GroupedRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {

    private static final int KIND_HEADER = 1;
    private static final int KIND_FOOTER = 2;
    private static final int KIND_CHILD = 3;

    // default view types of headers, footers and children
    public static final int TYPE_HEADER = 0x10000001;
    public static final int TYPE_FOOTER = 0x10000002;
    public static final int TYPE_CHILD = 0x10000003;

    protected Context mContext;
    private List<T> groups;
    private OnChildClickListener<T> onChildClickListener;
    // which kind of row each view type given out by getItemViewType stands for
    private final SparseIntArray kindOfViewType = new SparseIntArray();

    public GroupedRecyclerViewAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public GroupedRecyclerViewAdapter(Context context, List<T> groups) {
        this.mContext = context;
        this.groups = groups;
    }

    public List<T> getGroups() {
        return groups;
    }

    public T getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(HelperRecyclerViewHolder holder, int groupPosition, T item);

    public abstract void onBindFooterViewHolder(HelperRecyclerViewHolder holder, int groupPosition, T item);

    public abstract void onBindChildViewHolder(HelperRecyclerViewHolder holder, int groupPosition, int childPosition, T item);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public void setOnChildClickListener(OnChildClickListener<T> onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += countOfGroup(g);
        }
        return count;
    }

    private int countOfGroup(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /**
     * {kind, groupPosition, childPosition} of a flat position; childPosition is -1 for headers
     * and footers.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int count = countOfGroup(g);
            if (position < start + count) {
                int offset = position - start;
                if (hasHeader(g)) {
                    if (offset == 0) {
                        return new int[]{KIND_HEADER, g, -1};
                    }
                    offset--;
                }
                if (offset < getChildrenCount(g)) {
                    return new int[]{KIND_CHILD, g, offset};
                }
                return new int[]{KIND_FOOTER, g, -1};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int viewType;
        if (at[0] == KIND_HEADER) {
            viewType = getHeaderViewType(at[1]);
        } else if (at[0] == KIND_FOOTER) {
            viewType = getFooterViewType(at[1]);
        } else {
            viewType = getChildViewType(at[1], at[2]);
        }
        kindOfViewType.put(viewType, at[0]);
        return viewType;
    }

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = kindOfViewType.get(viewType, KIND_CHILD);
        int layoutId;
        if (kind == KIND_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (kind == KIND_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View itemView = LayoutInflater.from(mContext == null ? parent.getContext() : mContext).inflate(layoutId, parent, false);
        return new HelperRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HelperRecyclerViewHolder holder, int position) {
        int[] at = locate(position);
        int groupPosition = at[1];
        if (at[0] == KIND_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition, getGroup(groupPosition));
        } else if (at[0] == KIND_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition, getGroup(groupPosition));
        } else {
            onBindChildViewHolder(holder, groupPosition, at[2], getGroup(groupPosition));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (onChildClickListener == null || adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int[] now = locate(adapterPosition);
                    if (now[0] == KIND_CHILD) {
                        onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, now[1], now[2], getGroup(now[1]));
                    }
                }
            });
        }
    }

    public interface OnChildClickListener<T> {
        void onChildClick(GroupedRecyclerViewAdapter adapter, HelperRecyclerViewHolder holder, int groupPosition, int childPosition, T item);
    }
}
