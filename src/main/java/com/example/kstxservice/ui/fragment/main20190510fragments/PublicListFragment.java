/*
 * Base for paged public lists. Subclasses supply the endpoint, the search parameter name, the
 * entity class, the adapter and click handling; this class fetches, parses and appends pages.
 * Pull-to-refresh and load-more go through onLoad into getData, which posts limit, limitStart and
 * the search key, then appends the parsed data array to the shared list. Two offsets are kept, one
 * for the unfiltered list and one for the current search. Each grows by Constants.LOADMORECOUNT
 * only when a page returns rows. onSearch and onVisibleLoad switch between the two modes by
 * setting searchTitle.
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.PullLoadMoreRecyclerView;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页和搜索页的公开列表（记事、相册、音频、书籍、家谱、风采人物）：下拉刷新、每页 20 条加载更多、按标题搜索，
 * 与 HistoryMuseumFragment、VideoFragment 的分页规则相同。
 */
public abstract class PublicListFragment<T> extends MyBaseFragment {
    private PullLoadMoreRecyclerView recycler;
    protected List<T> list = new ArrayList<T>();
    protected RecyclerView.Adapter adapter;
    /**
     * Tab position read from the arguments and recorded in FragmentHome.aliveFragment under the
     * class's simple name.
     */
    int index;
    private boolean isNeedLoadData = true;//是否自动加载数据
    private boolean isSearchMode = false;//是否是搜索页
    private EditText searchET;
    private String searchTitle;
    /**
     * Both offsets count rows requested, not rows received, so a short last page still advances
     * the offset by a full LOADMORECOUNT.
     */
    private int sourcelimitStart = 0;//来源数据的分页起点
    private int searchLimitStart = 0;//搜索的分页起点

    /**
     * 把 newInstance 的参数放进 arguments
     */
    static <F extends PublicListFragment> F setArguments(F fragment, int index, boolean isNeedLoadData, boolean isSearchMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLoadData", isNeedLoadData);
        bundle.putBoolean("isSearchMode", isSearchMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 列表地址
     */
    protected abstract String getUrl();

    /**
     * 搜索标题的参数名
     */
    protected abstract String getSearchKey();

    protected abstract Class<T> getEntityClass();

    /**
     * 列表的适配器，点击时调用 clickL
     */
    protected abstract RecyclerView.Adapter createAdapter(List<T> list, MyRecyclerViewItemClickL clickL);

    protected abstract void onItemClick(T item);

    /**
     * 其他请求参数
     */
    protected void addParameters(MyRequest request) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main20190510_home_history_museum, null);
        recycler = view.findViewById(R.id.recycler);
        // newInstance supplies these arguments, so subclasses must be created through it.
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        isNeedLoadData = bundle.getBoolean("isNeedLoadData");
        isSearchMode = bundle.getBoolean("isSearchMode");
        // The search box belongs to the host activity's layout. When the box is absent, searchET
        // is null and onVisibleLoad treats the keyword as empty.
        searchET = getMyActivity().findViewById(R.id.search_title);
        recycler.setGridLayout(1);
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                onLoad(false);
            }

            @Override
            public void onLoadMore() {
                onLoad(true);
            }
        });
        recycler.setPushRefreshEnable(true);
        recycler.setPullRefreshEnable(true);
        // The click callback reads the fragment's own list by position, so the adapter must show
        // that same list in the same order.
        adapter = createAdapter(list, new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                PublicListFragment.this.onItemClick(list.get(position));
            }
        });
        recycler.setAdapter(adapter);
        if (isNeedLoadData) {
            // The first page starts at offset 0 and advances the unfiltered offset on success.
            getData(true, sourcelimitStart, Constants.LOADMORECOUNT, true, false);
        }
        FragmentHome.aliveFragment.put(getClass().getSimpleName(), index);
        return view;
    }

    @Override
    protected void onVisibleLoad() {
        String keyword = searchET == null ? "" : searchET.getText().toString().trim();
        if (isSearchMode && !StrUtil.isEmpty(keyword) && !keyword.equals(searchTitle)) {//只在关键字与上次不同时刷新
            searchTitle = keyword;
            // A new keyword restarts search paging. needAddSearchLimit is true, so the search
            // offset moves forward one page when results arrive.
            searchLimitStart = 0;
            getData(true, 0, Constants.LOADMORECOUNT, false, true);
        }
    }

    public void getData(final boolean isNeedClearData, int limitStart, int refreshLimit, final boolean needAddSourceLimit, final boolean needAddSearchLimit) {
        // In search mode with no keyword, nothing is sent. Completing the pull state first stops
        // any refresh spinner the user started.
        if (isSearchMode && StrUtil.isEmpty(searchTitle)) {
            recycler.setPullLoadMoreCompleted();
            showToastShortTime("请输入搜索内容再搜索");
            return;
        }
        MyRequest request = new MyRequest(getUrl(), HttpMethod.POST, getActivity())
                .setNeedProgressDialog(true).setProgressMsg("获取数据中..")
                .setOtherErrorShowMsg("获取失败，可下拉刷新再次获取")
                .addStringParameter("limit", String.valueOf(refreshLimit))
                .addStringParameter("limitStart", String.valueOf(limitStart))
                .addStringParameter(getSearchKey(), searchTitle);
        addParameters(request);
        request.execute(new InternetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject obj = JSONObject.parseObject(response);
                if (obj.getBooleanValue("result")) {
                    List<T> listResult = JSON.parseArray(obj.getString("data"), getEntityClass());
                    if (listResult != null && listResult.size() > 0) {
                        // Clearing happens only after a non-empty page arrives, so a failed or
                        // empty refresh keeps the old rows on screen.
                        if (isNeedClearData) {
                            list.clear();
                        }
                        if (needAddSourceLimit) {
                            sourcelimitStart += Constants.LOADMORECOUNT;
                        }
                        if (needAddSearchLimit) {
                            searchLimitStart += Constants.LOADMORECOUNT;
                        }
                        list.addAll(listResult);
                        adapter.notifyDataSetChanged();
                        // Pull refresh stays enabled only while the list holds at most
                        // Constants.REFRESH_LOADMORECOUNT rows, because a refresh re-requests
                        // every loaded row in one call.
                        recycler.setPullRefreshEnable(list.size() <= Constants.REFRESH_LOADMORECOUNT);
                    } else {
                        // A new search that finds nothing clears the previous results.
                        if (isNeedClearData && needAddSearchLimit) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        showToastShortTime("暂无数据");
                    }
                } else {
                    showToastShortTime("获取失败，可下拉刷新再次获取");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Completing the pull state here rather than in onSuccess also covers failed
                // requests.
                recycler.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    public void onSearch(String keyword) {
        searchTitle = keyword;
        if (StrUtil.isEmpty(searchTitle)) {
            // An empty keyword returns to the unfiltered list, requesting from 0 as many rows as
            // sourcelimitStart says were loaded, without advancing either offset. In search mode,
            // getData stops at its empty-keyword check instead.
            getData(true, 0, sourcelimitStart, false, false);
        } else {
            // A new keyword resets search paging to its first page.
            searchLimitStart = 0;
            getData(true, 0, Constants.LOADMORECOUNT, false, true);
        }
    }

    /**
     * 新建或修改的项：同一类的加到列表并重新排序（T 可比较时）
     */
    @Override
    public void addItemObject(Object obj) {
        // Items of another class, or items isPublic rejects, are ignored. An accepted item is
        // appended without checking whether an equal entry is already listed.
        if (getEntityClass().isInstance(obj) && isPublic(getEntityClass().cast(obj))) {
            list.add(getEntityClass().cast(obj));
            if (obj instanceof Comparable) {
                // Sorting uses the entity's own compareTo and runs only when the added object
                // implements Comparable.
                java.util.Collections.sort((List) list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 新建或修改的项是否公开，公开的才加到列表
     */
    protected boolean isPublic(T item) {
        return true;
    }

    private void onLoad(boolean isLoadMore) {//下拉刷新 或者 上拉加载更多
        if (StrUtil.isEmpty(searchTitle)) {
            if (isLoadMore) {
                getData(false, sourcelimitStart, Constants.LOADMORECOUNT, true, false);
            } else {
                // Refresh reloads everything loaded so far in one request. If LOADMORECOUNT were
                // 20 and sourcelimitStart 60, it asks for 60 rows from offset 0 and leaves the
                // offset unchanged. Only when nothing has been loaded yet (offset 0) does it ask
                // for one page and advance the offset.
                getData(true, 0, Math.max(sourcelimitStart, Constants.LOADMORECOUNT), sourcelimitStart == 0, false);
            }
        } else {
            if (isLoadMore) {
                // Search load-more continues from searchLimitStart. Search refresh follows the
                // unfiltered rules but uses the search offset.
                getData(false, searchLimitStart, Constants.LOADMORECOUNT, false, true);
            } else {
                getData(true, 0, Math.max(searchLimitStart, Constants.LOADMORECOUNT), false, searchLimitStart == 0);
            }
        }
    }
}
