package com.example.kstxservice.interfaces;

import android.view.View;

/**
 * RecyclerView 条目点击回调
 */
public interface MyRecyclerViewItemClickL {
    void onItemClick(View view, int position);
}
