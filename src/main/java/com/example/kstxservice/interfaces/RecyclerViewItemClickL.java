package com.example.kstxservice.interfaces;

import android.view.View;

/**
 * RecyclerView 条目点击回调，带该条目的数据
 */
public interface RecyclerViewItemClickL {
    void onItemClick(View view, int position, Object object);
}
