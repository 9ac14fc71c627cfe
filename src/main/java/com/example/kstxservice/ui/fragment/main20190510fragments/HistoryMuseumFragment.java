/*
 * Shows the public history museum list in a pull-to-refresh recycler, paged from a POST request,
 * and can switch to searching by name. getData is the single network path: it sends an offset,
 * limit and search title, then appends or replaces rows and advances one of two paging offsets
 * only when rows come back. Pull gestures go through onLoad, while visibility, onSearch and a
 * broadcast go straight to getData; a non-empty searchTitle decides which offset is used. The
 * fragment records itself in FragmentHome.aliveFragment so the home screen can push new entries
 * into it through addItemObject.
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.main20190515Adapters.PublicHistoryMuseumRecyListAdapter;
import com.example.kstxservice.broadcast.LabelBroadcastReceiver;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.PublicHistoryCoverActivity;
import com.example.kstxservice.ui.PullLoadMoreRecyclerView;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.HttpMethod;

//首页  史馆页面的fragment
public class HistoryMuseumFragment extends MyBaseFragment {
    private PullLoadMoreRecyclerView recycler;
    private PublicHistoryMuseumRecyListAdapter adapter;
    private List<HistoryMuseumEntity> historyMuseumList;
    int index;
    private boolean isNeedLoadData = true;//可用于不需要自动加载数据的页面
    private boolean isSearchMode = false;//是否需要加载搜索模块
    private EditText searchET;
    private String searchTitle;

    /**
     * Flags travel in the arguments bundle and are read back in onCreateView, not kept on the
     * instance.
     */
    public static HistoryMuseumFragment newInstance(int index,boolean isNeedLoadData,boolean isSearchMode) {
        HistoryMuseumFragment newFragment = new HistoryMuseumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("isNeedLoadData", isNeedLoadData);
        bundle.putBoolean("isSearchMode", isSearchMode);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_main20190510_home_history_museum,null);
        recycler = view.findViewById(R.id.recycler);
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        isNeedLoadData = bundle.getBoolean("isNeedLoadData");
        isSearchMode =  bundle.getBoolean("isSearchMode");
        // The search box is looked up in the host activity, not this fragment's layout, so it is
        // null when the host has no view with that id.
        searchET = getMyActivity().findViewById(R.id.search_title);

        historyMuseumList = new ArrayList<HistoryMuseumEntity>();
        setRecyclerViewAdapter();//  设置适配器
        if(isNeedLoadData){//是否需要自动加载数据
            getData(true,sourcelimitStart,Constants.LOADMORECOUNT,true,false);
        }

        // Registering here lets FragmentHome.onItemRefresh forward new museum entries to this
        // fragment.
        FragmentHome.aliveFragment.put(HistoryMuseumFragment.class.getSimpleName(),index);
        registerMyBroadCast();
        return  view;
    }
    @Override
    protected void onVisibleLoad() {
        String keyword = "";
        if(searchET == null){//获取搜索框数据
            keyword = "";
        }else {
            keyword = searchET.getText().toString().trim();
        }
        // Only in search mode, with a non-empty keyword that differs from the last search, does it
        // reset the search offset and load the first page; passing true for the search offset
        // moves it forward one page after a non-empty result.
        if(isSearchMode&&!StrUtil.isEmpty(keyword)&&!keyword.equals(searchTitle)){//只在关键字与上次不同时刷新
            searchTitle = keyword;
            searchLimitStart = 0;
            getData(true,0,Constants.LOADMORECOUNT,false,true);
        }
    }

    private void setRecyclerViewAdapter(){
        // One item per row makes this a single-column list.
        recycler.setGridLayout(1);//设置每行显示个数
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {//设置可下拉刷新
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
        adapter = new PublicHistoryMuseumRecyListAdapter(getActivity(),historyMuseumList);
        adapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PublicHistoryCoverActivity.class);
                intent.putExtra("data",adapter.getItem(position));
                getActivity().startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
    }

    int sourcelimitStart = 0;//来源数据的分页起点
    private int searchLimitStart = 0;//搜索框搜索关键字的分页数据

    public void getData(boolean isNeedClearData,int limitStart,int refreshLimit,boolean needAddSourceLimit,boolean needAddSearchLimit){//needAddSourceLimit 成功后增加来源分页起点  needAddSearchLimit 成功后增加搜索分页起点
        // In search mode an empty title sends no request, but the loading indicator still has to
        // be stopped here since onFinished will not run.
        if(isSearchMode&&StrUtil.isEmpty(searchTitle)){
            recycler.setPullLoadMoreCompleted();
            showToastShortTime("请输入搜索内容再搜索");
        }else {
            new MyRequest("http://www.service.example/appUserOfficialHistory/selectPublicOfficialHistoryList", HttpMethod.POST,getActivity())
                    .setNeedProgressDialog(true).setProgressMsg("获取数据中..")
                    .setOtherErrorShowMsg("史馆获取失败")
                    .addStringParameter("limit", String.valueOf(refreshLimit))
                    .addStringParameter("limitStart", String.valueOf(limitStart))
                    .addStringParameter("official_history_name",searchTitle)
                    .addStringParameter("shared_flg", "")
                    .execute(new InternetCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            JSONObject obj = JSONObject.parseObject(response);
                            if (obj.getBooleanValue("result")) {
                                // Rows are taken from the data field only when the result flag is
                                // true.
                                List<HistoryMuseumEntity> listResult = JSON.parseArray(obj.getString("data"), HistoryMuseumEntity.class);
                                if(listResult!=null&&listResult.size()>0){
                                    // Offsets advance only when rows arrive, so a load that
                                    // returns nothing leaves the offset where it was and the next
                                    // load asks for the same rows again.
                                    if(isNeedClearData){
                                        historyMuseumList.clear();
                                    }
                                    if(needAddSourceLimit){
                                        addSourceLoadMore();
                                    }
                                    if(needAddSearchLimit){
                                        addSearchLoadMore();
                                    }
                                    historyMuseumList.addAll(listResult);
                                    adapter.notifyDataSetChanged();
                                    // Pull-to-refresh is turned off past 150 rows and on again at
                                    // 150 or fewer. A refresh re-requests every loaded row in one
                                    // call (see onLoad).
                                    recycler.setPullRefreshEnable(historyMuseumList.size() <= Constants.REFRESH_LOADMORECOUNT);//超过150条禁止刷新
                                }else {
                                    // A new search that finds nothing clears the previous results.
                                    if (isNeedClearData && needAddSearchLimit) {
                                        historyMuseumList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    MyToast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                                }
                            }else {
                                MyToast.makeText(getActivity(), "获取失败，可下拉刷新再次获取", Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {
                            super.onError(throwable, isOnCallback);
                            MyToast.makeText(getActivity(), "获取失败，可下拉刷新再次获取", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Runs after success and error alike, so the pull indicator is always
                            // released.
                            recycler.setPullLoadMoreCompleted();
                        }
                    });
        }
    }
    @Override
    public void onSearch(String keyword) {
        searchTitle = keyword;
        if(StrUtil.isEmpty(searchTitle)){
            // With the keyword cleared, the browse list is reloaded from 0 with a limit equal to
            // its current offset, restoring every row already paged in without moving the offset.
            getData(true,0,sourcelimitStart,false,false);
        }else {
            searchLimitStart = 0;
            // A new keyword restarts search paging at 0 and advances it by one page if rows
            // arrive.
            getData(true,0,Constants.LOADMORECOUNT,false,true);
        }
    }

    @Override
    public void addItemObject(Object data) {
        if (data instanceof HistoryMuseumEntity) {
            HistoryMuseumEntity museum = (HistoryMuseumEntity)data;
            // Only entries whose shared_flg equals "0" are added; any other entry is ignored.
            if(museum!=null&&"0".equals(museum.getShared_flg())){
                historyMuseumList.add(museum);
            }
        }
        // Sorting relies on HistoryMuseumEntity's own ordering and runs, with a redraw, even when
        // nothing was added.
        Collections.sort(historyMuseumList);
        adapter.notifyDataSetChanged();
    }

    private void addSourceLoadMore(){//从来源加载数据  成功了  下次数据起点增加了
        // Example: after the first page the offset goes from 0 to one page size, which is where
        // the next load more starts.
        sourcelimitStart = sourcelimitStart + Constants.LOADMORECOUNT;
    }
    private void addSearchLoadMore(){//从来源搜索数据  成功了  下次数据起点增加了
        searchLimitStart = searchLimitStart + Constants.LOADMORECOUNT;
    }

    /**
     * Refresh fetches rows 0 up to the offset in one request and leaves the offset unchanged; with
     * nothing loaded yet it fetches the first page and advances the offset. Load
     * more fetches the next 20 rows from the offset. Whether a keyword is set decides which offset
     * is used.
     */
    private void onLoad(boolean isLoadMore) {//下拉刷新 或者 上拉加载更多
        if(StrUtil.isEmpty(searchTitle)){//如果没有填写搜索的关键字
            if(isLoadMore){
                getData(false,sourcelimitStart,Constants.LOADMORECOUNT,true,false);
            }else {
                // Example with an offset of 60 and a page size of 20: the request asks for 60 rows
                // from 0, clears the list, and passes false so the offset stays 60.
                getData(true,0,Math.max(sourcelimitStart, Constants.LOADMORECOUNT),sourcelimitStart == 0,false);
            }
        }else {
            if(isLoadMore){
                getData(false,searchLimitStart,Constants.LOADMORECOUNT,false,true);
            }else {
                // With no search rows loaded yet, the limit is one page size and passing true
                // advances the search offset after success.
                getData(true,0,Math.max(searchLimitStart, Constants.LOADMORECOUNT),false,searchLimitStart == 0);
            }
        }
    }

    LabelBroadcastReceiver myBroadcastReceiver;//用来接收首页转发的搜索广播  然后按标题搜索史馆
    public void registerMyBroadCast() {
        if (myBroadcastReceiver != null) getActivity().unregisterReceiver(myBroadcastReceiver);
        myBroadcastReceiver = new LabelBroadcastReceiver(new BroadcastCallBackInterface(){
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                if(intent.getBooleanExtra("need_refresh", false)){
                    if(intent.getBooleanExtra("is_need_search", false)){//需要自动搜索
                        // The title is set only for the request built inside getData and is then
                        // cleared, so later pull gestures page the unfiltered list by the source
                        // offset.
                        searchTitle = intent.getStringExtra("title");
                        getData(true,0,Constants.LOADMORECOUNT,false,true);//搜索的数据以后 要恢复以前的空白  因为以前可能是  不写搜索内容  那么searchTitle就会为空
                        searchTitle = "";
                    }
                }
            }
        },getContext());

        //注册需要接收的广播
        IntentFilter intentFilter = new IntentFilter();
        // The action matches the one FragmentHome uses when forwarding a search, which is how the
        // two fragments connect.
        intentFilter.addAction(HistoryMuseumFragment.class.getSimpleName());
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getRefWatcher(getActivity()).watch(this);//启动内存泄漏监控
        if (myBroadcastReceiver != null) {
            // Unregistering here pairs with registerMyBroadCast in onCreateView, so the receiver
            // stops calling getData after the fragment is destroyed.
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }
}
