/*
 * Shows a pull-to-refresh list of public stories, fetched page by page from the
 * selectFindTimeevent endpoint, with an optional title search, and opens a story's detail screen
 * when it is tapped. Every fetch goes through getData, which sends limit, offset and title. On a
 * non-empty reply getData clears the list if asked, advances the browse or search offset if asked,
 * appends the items and redraws the adapter. onVisibleLoad, onLoad (driven by pull refresh and
 * push load-more) and onSearch choose the offset, the page size and which offset may advance.
 * storyList is shared with the adapter and is changed only inside the request callback.
 */
package com.example.kstxservice.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.main20190515Adapters.PublicStoryRecyListAdapter;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.entity.StoryEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.PullLoadMoreRecyclerView;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.StoryDetailActivity;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.FragmentHome;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

public class FoundFragment extends MyBaseFragment {

    private PullLoadMoreRecyclerView recycler;
    private List<StoryEntity> storyList;
    private PublicStoryRecyListAdapter adapter;
    private TopBar topBar;
    /**
     * Starts true so the first time the fragment becomes visible triggers one initial fetch.
     */
    private boolean isNeedLoadData = true;
    /**
     * While true, getData refuses to fetch until a search title is set.
     */
    private boolean isSearchMode = false;
    int index;
    /**
     * Browse paging offset; it grows by LOADMORECOUNT for each non-empty page fetched with
     * needAddSourceLimit set, so it counts pages loaded rather than items.
     */
    int sourcelimitStart = 0;
    private String searchTitle;
    /**
     * Search paging offset, kept apart from the browse offset so that searching does not disturb
     * browse paging.
     */
    private int searchLimitStart = 0;
    private EditText searchET;

    /**
     * Packs the three settings into the fragment arguments so they travel with the fragment when
     * the system recreates it.
     */
    public static FoundFragment newInstance(int index, boolean isNeedLoadData, boolean isSearchMode) {
        FoundFragment newFragment = new FoundFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLoadData", isNeedLoadData);
        bundle.putBoolean("isSearchMode", isSearchMode);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public void onMyResume() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.found_fragment, container, false);
        recycler = view.findViewById(R.id.recycler);
        storyList = new ArrayList<>();
        // Looked up in the host activity's view tree, not in this fragment's layout, so it is
        // found only if the activity's layout contains that id.
        searchET = getMyActivity().findViewById(R.id.search_title);
        setRecyclerViewAdapter();
        // Registers this fragment's class name with the current index value in
        // FragmentHome.aliveFragment.
        FragmentHome.aliveFragment.put(FoundFragment.class.getSimpleName(), index);
        topBar = view.findViewById(R.id.topBar);
        topBar.setTitleText("发现");
        topBar.setRightText("加密");
        topBar.setLeftVisibility(View.INVISIBLE);
        topBar.setRightVisibility(View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void rightBtnClick() {

            }

            @Override
            public void leftBtnClick() {

            }
        });
        return view;
    }

    @Override
    protected void onVisibleLoad() {
        if (isNeedLoadData) {
            getData(true, sourcelimitStart, Constants.LOADMORECOUNT, true, false);
            // Cleared as soon as the request is sent, whatever its outcome, so later visibility
            // changes never refetch; a failed first load is retried only by pulling to refresh.
            isNeedLoadData = false;
        }
    }

    private void setRecyclerViewAdapter() {

        recycler.setGridLayout(1);
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads from the start, while push-up appends the next page.
                onLoad(false);
            }

            @Override
            public void onLoadMore() {
                onLoad(true);
            }
        });
        recycler.setPushRefreshEnable(true);
        recycler.setPullRefreshEnable(true);

        adapter = new PublicStoryRecyListAdapter(getMyContext(), storyList);
        adapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen receives the story's timeline event id and title as the
                // story_id and title extras.
                StoryEntity entity = adapter.getItem(position);
                Intent intent = new Intent(getMyContext(), StoryDetailActivity.class);
                intent.putExtra("story_id", entity.getTimeline_event_id());
                intent.putExtra("title", entity.getTimeline_event_title());
                myStartActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
    }


    /**
     * isNeedClearData replaces the list instead of appending to it; limitStart and refreshLimit
     * become the server's offset and page size; the two flags decide which paging offset advances
     * when a non-empty page arrives.
     */
    public void getData(final boolean isNeedClearData, int limitStart, final int refreshLimit, final boolean needAddSourceLimit, final boolean needAddSearchLimit) {
        if (isSearchMode && StrUtil.isEmpty(searchTitle)) {
            // No request is sent on this path, so onFinished never runs; the pull or load-more
            // spinner has to be stopped here.
            recycler.setPullLoadMoreCompleted();
            showToastShortTime("请输入搜索内容再搜索");
            return;
        }
        DataCache.getUser(getMyContext());
        MyRequest request = new MyRequest("http://www.storyapp.example/appStory/selectFindTimeevent", HttpMethod.GET, getActivity());
        request.setNeedProgressDialog(true).setOtherErrorShowMsg("获取失败，可下拉刷新再次获取").setProgressMsg("获取数据中..")
                .addStringParameter("limit", String.valueOf(refreshLimit))
                .addStringParameter("limitStart", String.valueOf(limitStart))
                .addStringParameter("timeline_event_title", searchTitle).execute(new InternetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject obj = JSONObject.parseObject(response);
                boolean result = obj.getBooleanValue("result");
                if (result) {
                    List<StoryEntity> listResult = JSON.parseArray(obj.getString("data"), StoryEntity.class);
                    if (listResult != null && listResult.size() > 0) {
                        // The old items are cleared only once a non-empty page is in hand, so a
                        // failed or empty refresh keeps the current list on screen.
                        if (isNeedClearData) {
                            storyList.clear();
                        }
                        // The offset advances by one page size no matter how many items came back,
                        // and an empty page leaves it unchanged.
                        if (needAddSourceLimit) {
                            addSourceLoadMore();
                        }
                        if (needAddSearchLimit) {
                            addSearchLoadMore();
                        }
                        storyList.addAll(listResult);
                        adapter.notifyDataSetChanged();
                        // Past 150 items, pull-down refresh is turned off (on again at 150 or
                        // fewer); push load-more stays on.
                        recycler.setPullRefreshEnable(storyList.size() <= Constants.REFRESH_LOADMORECOUNT);
                    } else {
                        // A new search that finds nothing clears the previous results.
                        if (isNeedClearData && needAddSearchLimit) {
                            storyList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        showToastShortTime("暂无数据");
                    }
                } else {
                    showToastShortTime("获取失败，可下拉刷新再次获取");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                showToastShortTime("获取失败，可下拉刷新再次获取");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and error, so the pull or load-more indicator always
                // stops once the request ends.
                recycler.setPullLoadMoreCompleted();
            }
        });
    }


    @Override
    public void onSearch(String title) {
        searchTitle = title;
        if (StrUtil.isEmpty(searchTitle)) {
            // An empty title leaves search mode: the browse list is reloaded from offset 0, using
            // the current browse offset as the limit, and no offset advances.
            getData(true, 0, sourcelimitStart, false, false);
        } else {
            // A new search restarts at offset 0, and needAddSearchLimit lets its first non-empty
            // page move the search offset to one page size.
            searchLimitStart = 0;
            getData(true, 0, Constants.LOADMORECOUNT, false, true);
        }
    }

    private void addSourceLoadMore() {
        sourcelimitStart += Constants.LOADMORECOUNT;
    }

    private void addSearchLoadMore() {
        searchLimitStart += Constants.LOADMORECOUNT;
    }

    private void onLoad(boolean isLoadMore) {
        // The mode is chosen by whether searchTitle is empty, not by isSearchMode.
        if (StrUtil.isEmpty(searchTitle)) {
            if (isLoadMore) {
                // Load-more asks for the next page at the current offset. For example, with a page
                // size of 20 and offset 40, it requests items 40 to 59 and, if any arrive, moves
                // the offset to 60.
                getData(false, sourcelimitStart, Constants.LOADMORECOUNT, true, false);
            } else {
                // Refresh reloads everything already loaded, using the current offset as the
                // limit; with nothing loaded yet it asks for the first page and advances the offset.
                getData(true, 0, Math.max(sourcelimitStart, Constants.LOADMORECOUNT), sourcelimitStart == 0, false);
            }
        } else {
            if (isLoadMore) {
                getData(false, searchLimitStart, Constants.LOADMORECOUNT, false, true);
            } else {
                // Search refresh works like browse refresh: with a page size of 20 and a search
                // offset of 40, it asks for 40 items from 0 and keeps the offset. With offset 0,
                // it asks for 20 and moves the offset to 20.
                getData(true, 0, Math.max(searchLimitStart, Constants.LOADMORECOUNT), false, searchLimitStart == 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the fragment to the application's RefWatcher after destruction so that a leaked
        // instance can be reported.
        MyApplication.getRefWatcher(getActivity()).watch(this); // 监测该 Fragment 的内存泄漏
    }
}
