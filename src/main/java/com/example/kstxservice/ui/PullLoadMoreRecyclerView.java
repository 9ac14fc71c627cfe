/*
 * Builds, in code, a vertical LinearLayout: a SwipeRefreshLayout wrapping a RecyclerView, above a
 * hidden "loading" footer. It turns a pull-down into onRefresh and reaching the last item into
 * onLoadMore, both on one listener. The isRefresh and isLoadMore flags keep the two apart and
 * block repeats. The caller must call setPullLoadMoreCompleted when its work ends, or no further
 * refresh or load-more can fire. Load-more also needs a layout manager, set through one of the
 * set*Layout methods.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kstxservice.utils.ScreenUtil;

/**
 * 下拉刷新、滑到底部加载更多的列表
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView footerView;
    private PullLoadMoreListener pullLoadMoreListener;
    /**
     * Controls load-more only; pull-down is switched directly on the SwipeRefreshLayout.
     */
    private boolean pushRefreshEnable = true;
    /**
     * isRefresh is set when onRefresh is dispatched and isLoadMore when onLoadMore is dispatched.
     * Only setPullLoadMoreCompleted clears them.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setColorSchemeColors(0xFFF54343);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is dropped when a refresh or load-more is already running or there is no
                // listener. The spinner is reset to isRefresh, so it hides during a load-more and
                // keeps spinning during a refresh.
                if (isRefresh || isLoadMore || pullLoadMoreListener == null) {
                    swipeRefreshLayout.setRefreshing(isRefresh);
                    return;
                }
                isRefresh = true;
                pullLoadMoreListener.onRefresh();
            }
        });

        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only forward scrolling (right or down) checks for the end; scrolling back never
                // starts a load.
                if (dx > 0 || dy > 0) {
                    checkLoadMore();
                }
            }
        });
        swipeRefreshLayout.addView(recyclerView, new SwipeRefreshLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the refresh area all the height the footer leaves over.
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        footerView = new TextView(context);
        footerView.setText("加载中..");
        footerView.setTextColor(0xFF999999);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerView.setGravity(Gravity.CENTER);
        footerView.setVisibility(GONE);
        // The footer is a sibling below the list, not a list item, so it has no adapter position.
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(40, context)));
    }

    // 最后一项已显示时加载更多
    private void checkLoadMore() {
        if (!pushRefreshEnable || isRefresh || isLoadMore || pullLoadMoreListener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check. With no layout
        // manager, no adapter or zero items, nothing loads.
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Loads once the last position is on screen: with 20 items, lastVisible 19 >= 19 triggers.
        // The flag is set before the listener call, so scroll events during the load return early.
        if (lastVisible >= adapter.getItemCount() - 1) {
            isLoadMore = true;
            footerView.setVisibility(VISIBLE);
            pullLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 竖向列表
     */
    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 横向列表
     */
    public void setLinearLayoutHorizontal() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 竖向网格，每行 spanCount 个
     */
    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.pullLoadMoreListener = listener;
    }

    /**
     * 是否可下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        // Disabling the SwipeRefreshLayout stops pull gestures but has no effect on load-more.
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 是否可上拉加载更多
     */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    /**
     * 刷新或加载更多结束
     */
    public void setPullLoadMoreCompleted() {
        // Must be called after every onRefresh or onLoadMore, whatever the result. It is harmless
        // when neither was running.
        isRefresh = false;
        isLoadMore = false;
        swipeRefreshLayout.setRefreshing(false);
        footerView.setVisibility(GONE);
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
