/*
 * Shows the home "recommend" tab: a grouped list holding a banner, a two-line notice strip, a grid
 * of shortcuts into the user's own content, and a list of museum records fetched from the server.
 * onCreateView builds the four groups in a fixed order, attaches the adapter, then starts separate
 * requests for the museum list, the banner images and the registered-user count, each of which
 * rewrites its group's backing list and refreshes the adapter. getData is the single path for
 * museum records, reached from first load, onSearch, onVisibleLoad, the load-more listener and a
 * broadcast receiver; the shared fields searchTitle and the two offset counters steer what it
 * does.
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
import com.example.kstxservice.adapter.RecommendGroupedListAdapter;
import com.example.kstxservice.broadcast.LabelBroadcastReceiver;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.entity.BannerEntity;
import com.example.kstxservice.entity.GroupBean;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.IncludeObjectEntity;
import com.example.kstxservice.entity.PersonalGridViewTitle;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.interfaces.CallBackI;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.AncestralHallActivity;
import com.example.kstxservice.ui.LoginActivity;
import com.example.kstxservice.ui.Main20190510Activity;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.MyBookcasesActivity;
import com.example.kstxservice.ui.MyFamilyListActivity;
import com.example.kstxservice.ui.MyHistoryMuseumListActivity;
import com.example.kstxservice.ui.MyPhotoRecyListActivity;
import com.example.kstxservice.ui.MyStoryListActivity;
import com.example.kstxservice.ui.MyVideoRecyListActivity;
import com.example.kstxservice.ui.PublicHistoryCoverActivity;
import com.example.kstxservice.ui.PullLoadMoreRecyclerView;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.utils.AppUtil;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;
import com.zhouyou.recyclerview.group.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.HttpMethod;

/**
 * 首页推荐
 */
public class RecommendFragment extends MyBaseFragment {
    /**
     * Read from the arguments in onCreateView; when false the first museum request is skipped and
     * the list stays empty until a search or broadcast fills it.
     */
    private boolean isNeedLoadData = true;
    private boolean isSearchMode = false;//true，当前是搜索模式;false,当前不是搜索模式

    int index, sourcelimitStart = 0;//sourcelimitStart是查询数据源的数量的索引
    private int searchLimitStart = 0;// 点击输入内容搜索的数量限制开始量

    private PullLoadMoreRecyclerView recycler;
    private EditText searchET;
    /**
     * Backing list of the adapter; its four entries are positional, and the child click handler
     * reads index 3 as the museum group.
     */
    private List<GroupBean> groupBean;
    /**
     * Each include list wraps one IncludeObjectEntity around its data list, so a group whose
     * content is a whole banner, notice or grid shows as a single child.
     */
    private List<IncludeObjectEntity> includeBanner;
    private List<BannerEntity> bannerList;
    private List<IncludeObjectEntity> includeHorn;
    private List<String> hornList;
    private List<IncludeObjectEntity> includeMine;
    private List<PersonalGridViewTitle> mineList;
    private List<HistoryMuseumEntity> historyMuseumList;

    private RecommendGroupedListAdapter adapter;
    /**
     * Also written by onSearch, onVisibleLoad and the broadcast receiver; getData sends it as the
     * name filter and, in search mode, refuses to run while it is empty.
     */
    private String searchTitle;// searchET的值

    LabelBroadcastReceiver myBroadcastReceiver;

    /**
     * The bundle keys must match the ones read back in onCreateView, which restores index and both
     * flags from them.
     */
    public static RecommendFragment newInstance(int index, boolean isNeedLoadData, boolean isSearchMode) {
        RecommendFragment newFragment = new RecommendFragment();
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
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.fragment_main20190510_home_recommend, null);
        recycler = view.findViewById(R.id.recycler);
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        isNeedLoadData = bundle.getBoolean("isNeedLoadData");
        isSearchMode = bundle.getBoolean("isSearchMode");

        // Looked up in the hosting activity's layout, not in this fragment's view, so it can be
        // null; onVisibleLoad treats null as an empty query.
        searchET = getMyActivity().findViewById(R.id.search_title);

        groupBean = new ArrayList<>();
        historyMuseumList = new ArrayList<>();

        bannerList = new ArrayList<>();
        hornList = new ArrayList<>();
        mineList = new ArrayList<>();

        includeBanner = new ArrayList<>();
        includeHorn = new ArrayList<>();
        includeMine = new ArrayList<>();

        // 默认banner数据
        List<BannerEntity> list = AppUtil.getBannerEntity(getActivity());
        if (list != null && list.size() > 0) {
            bannerList = list;
        } else {
            bannerList.add(new BannerEntity("示例史馆", "", null, "0"));
        }
        includeBanner.add(new IncludeObjectEntity(bannerList));

        // 默认喇叭数据
        hornList.add("全球注册用户人数 ");
        // Placeholder notice text; getRegisterNum replaces the first line with the same prefix
        // followed by the server's count.
        hornList.add("委托史官，帮建代建史馆");
        includeHorn.add(new IncludeObjectEntity(hornList));

        // 我的分组数据
        mineList.add(new PersonalGridViewTitle(R.drawable.personal_center_family_tree_96, "家谱", MyFamilyListActivity.class, true));
        mineList.add(new PersonalGridViewTitle(R.drawable.personal_center_story_96, "记事", MyStoryListActivity.class, true));
        mineList.add(new PersonalGridViewTitle(R.drawable.personal_center_photo_96, "相册", MyPhotoRecyListActivity.class, true));
        mineList.add(new PersonalGridViewTitle(R.drawable.personal_center_video_96, "视频", MyVideoRecyListActivity.class, true));
        mineList.add(new PersonalGridViewTitle(R.drawable.personal_center_audio_96, "音频", MyVideoRecyListActivity.class, true));
        mineList.add(new PersonalGridViewTitle(R.drawable.personal_center_book_96, "书籍", MyBookcasesActivity.class, true));
        mineList.add(new PersonalGridViewTitle(R.drawable.personal_center_ancestral_96, "祠堂", AncestralHallActivity.class, true));
        mineList.add(new PersonalGridViewTitle(R.drawable.personal_center_history_museum_96, "史馆", MyHistoryMuseumListActivity.class, true));
        includeMine.add(new IncludeObjectEntity(mineList));

        // Group order fixes each group's position in the adapter; the museum group must stay
        // fourth because the click handler tests groupPosition == 3.
        groupBean.add(new GroupBean("", "banner", includeBanner));
        groupBean.add(new GroupBean("", "includeHorn", includeHorn));
        groupBean.add(new GroupBean("", "includeHorn", includeMine));
        groupBean.add(new GroupBean("", "hitoryHuseum", historyMuseumList));// 第4组是走网络获得的史馆数据

        // The adapter must exist before any request callback calls adapter.notifyDataSetChanged.
        setRecyclerViewAdapter();// 该方法必须放在getData()前面

        if (isNeedLoadData) {
            getData(true, sourcelimitStart, Constants.LOADMORECOUNT, true, false);
        }
        // The banner and count requests run regardless of isNeedLoadData, so the header groups
        // refresh even when the museum list is not loaded.
        getBannerIamge();
        // Records this fragment's index in FragmentHome's map under the class name.
        FragmentHome.aliveFragment.put(RecommendFragment.class.getSimpleName(), index);
        registerMyBroadCast();
        getRegisterNum();
        return view;
    }

    // 页面可见时要执行的代码
    @Override
    protected void onVisibleLoad() {
        // Runs each time the tab becomes visible; outside search mode it does nothing, and in
        // search mode an empty box also does nothing.
        String searchText;
        if (searchET == null) {
            searchText = "";
        } else {
            searchText = searchET.getText().toString().trim();
        }
        if (isSearchMode) {
            if (!StrUtil.isEmpty(searchText)) {
                // The same query as last time keeps the current results, so switching tabs back
                // and forth does not re-request.
                if (searchText.equals(searchTitle)) {// 搜索内容相同时不再重新获得数据源,直接显示当前数据源

                } else {// 搜索内容不同时才重新获得数据源
                    searchTitle = searchText;
                    // A new query restarts paging: the offset goes to 0 and getData clears the old
                    // list before adding results.
                    searchLimitStart = 0;
                    getData(true, 0, Constants.LOADMORECOUNT, false, true);
                }
            }
        }
    }

    /**
     * Wires pull and push loading to onLoad, then disables both gestures, so onLoad only runs if
     * another caller re-enables them.
     */
    private void setRecyclerViewAdapter() {
        recycler.setLinearLayout();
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

        recycler.setPullRefreshEnable(false);
        recycler.setPushRefreshEnable(false);

        adapter = new RecommendGroupedListAdapter(getMyContext(), getMyActivity(), groupBean);
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, HelperRecyclerViewHolder holder, int groupPosition, int childPosition, Object item) {
                // Only museum rows respond; the clicked record is passed whole to the cover screen
                // under the key "data".
                if (groupPosition == 3) {// 第4组的条目点击事件
                    Object child = groupBean.get(groupPosition).getChildren().get(childPosition);
                    Intent intent = new Intent(getActivity(), PublicHistoryCoverActivity.class);
                    intent.putExtra("data", (HistoryMuseumEntity) child);
                    getActivity().startActivity(intent);
                }
            }
        });

        adapter.setMyCallBackI(new CallBackI() {
            @Override
            public void onClick(int position) {
                // Position indexes mineList directly, so it relies on the grid showing mineList in
                // the same order.
                PersonalGridViewTitle entity = mineList.get(position);
                // Entries that need a logged-in user and find no cached user go to the login
                // screen instead of their target.
                if (entity.isNeedUser() && DataCache.getUser(getMyContext()) == null) {// 需要用户登录 返回统一界面
                    MyToast.makeText(getMyActivity(), "请先登录", Toast.LENGTH_SHORT);
                    getMyActivity().startActivity(new Intent(getMyContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), entity.getJumpActivityClass());
                    switch (position) {
                        // The family tree entry opens nothing itself; it broadcasts to the main
                        // activity's action with refresh flags and returns before startActivity.
                        case 0: {
                            Intent intentMain = new Intent();
                            intentMain.putExtra("need_refresh", true);
                            intentMain.putExtra("is_familytreesetdata_and_checked", true);
                            intentMain.setAction(Main20190510Activity.class.getSimpleName());
                            getMyActivity().sendBroadcast(intentMain);
                            return;
                        }
                        case 3: {// 视频
                            intent.putExtra("video_or_audio", "1");
                            break;
                        }
                        case 4: {// 音频
                            intent.putExtra("video_or_audio", "2");
                            break;
                        }
                        case 6: {// 祠堂
                            // Reads the family tree id from the cached user; this runs only after
                            // the login check above has passed for this entry.
                            intent.putExtra("family_tree_id", DataCache.getUser(getMyContext()).getFamily_tree_id());
                            break;
                        }
                    }

                    getMyActivity().startActivity(intent);
                }
            }
        });
        // 点击历史馆小标题，发送广播给FragmentHome，告知点击事件
        adapter.setRecommendHistoryMuseumCallBackI(new CallBackI() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.setAction(FragmentHome.class.getSimpleName());
                intent.putExtra("need_refresh", true);
                intent.putExtra("isNeedSelect", true);// （设置关注或是发现的位置）及设置关注或是发现
                intent.putExtra("position", 1);
                getMyActivity().sendBroadcast(intent);
            }
        });

        recycler.setAdapter(adapter);
    }

    // 获得注册用户人数
    public void getRegisterNum() {
        // Fetches the registered-user count silently (no progress dialog); on failure the
        // placeholder notice stays.
        new MyRequest("http://www.history-app.example/appother/registerNum", HttpMethod.GET, getActivity())
                .setNeedProgressDialog(false)
                .setOtherErrorShowMsg("")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj.getBooleanValue("result")) {
                            // The notice list is rebuilt with the count appended to its fixed
                            // prefix, and the group wrapper is replaced so the adapter sees the
                            // new list.
                            hornList.clear();
                            hornList.add("全球注册用户人数 " + obj.getJSONObject("data").getString("num"));
                            hornList.add("委托史官，帮建代建史馆");
                            includeHorn.clear();
                            includeHorn.add(new IncludeObjectEntity(hornList));
                            adapter.notifyDataSetChanged();
                            // num2不为0时保存到MyApplication.NUM
                            String numAuth = obj.getJSONObject("data").getString("num2");
                            // num2 is stored on MyApplication only when StrUtil.getZeroInt gives a
                            // nonzero value, so a zero or missing value leaves the previous value
                            // in place.
                            if (StrUtil.getZeroInt(numAuth) != 0) {
                                MyApplication.NUM = numAuth;
                            }
                        }
                    }
                });
    }

    // 获得Banner图片
    public void getBannerIamge() {
        new MyRequest("http://www.history-app.example/appbannerphoto/banner", HttpMethod.GET, getActivity())
                .setNeedProgressDialog(false)
                .setOtherErrorShowMsg("")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj = JSONObject.parseObject(response);
                        // An empty or failed response changes nothing, so the cached or sample
                        // banners from onCreateView remain.
                        if (obj.getBooleanValue("result")) {
                            List<BannerEntity> listResult = JSON.parseArray(obj.getString("data"), BannerEntity.class);
                            if (listResult != null && listResult.size() > 0) {
                                bannerList.clear();
                                // The field now points at the parsed list, which is also saved
                                // through AppUtil and becomes the default banner data the next
                                // time onCreateView runs.
                                bannerList = listResult;
                                AppUtil.saveBannerEntity(getActivity(), bannerList);
                                includeBanner.clear();
                                includeBanner.add(new IncludeObjectEntity(bannerList));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * @param isNeedClearData      是否需要清空显示集合
     * @param limitStart           limit的起始
     * @param countLimit           limit的个数
     * @param needAddSourceLimit   是否需要给数据源加载更多，即在之前基础上加20个
     * @param needAddSearchLimit     是否需要给搜索集合加载更多，即在之前基础上加20个
     */
    public void getData(boolean isNeedClearData, int limitStart, int countLimit, boolean needAddSourceLimit, boolean needAddSearchLimit) {

        // In search mode a request with no query is refused: the loading indicator is stopped and
        // a hint is shown.
        if (isSearchMode) {
            if (StrUtil.isEmpty(searchTitle)) {
                recycler.setPullLoadMoreCompleted();
                showToastShortTime("请输入搜索内容再搜索");
                return;
            }
        }
        String url = "http://www.history-app.example/appUserOfficialHistory/selectRecommendHistory";
        // The request always sends shared_flg "0" and a limit of "10" together with searchTitle as
        // the name filter; limitStart and countLimit are not added to it.
        new MyRequest(url, HttpMethod.POST, getActivity())
                .setNeedProgressDialog(true)
                .setProgressMsg("获取数据中..")
                .setOtherErrorShowMsg("史馆获取失败")
                .addStringParameter("shared_flg", "0")
                .addStringParameter("limit", "10")
                .addStringParameter("official_history_name", searchTitle)
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj.getBooleanValue("result")) {
                            List<HistoryMuseumEntity> listResult = JSON.parseArray(obj.getString("data"), HistoryMuseumEntity.class);
                            if (listResult != null && listResult.size() > 0) {
                                // Clearing happens only after a non-empty result arrives, so a
                                // refresh that returns nothing keeps the rows already shown.
                                if (isNeedClearData) {
                                    historyMuseumList.clear();
                                }
                                // The offset counters move forward only on a non-empty response; a
                                // failed or empty load leaves them unchanged.
                                if (needAddSourceLimit) {// 是否需要给数据源加载更多，即在之前基础上加20个
                                    addSourceLoadMore();
                                }
                                if (needAddSearchLimit) {// 是否需要给搜索集合加载更多，即在之前基础上加20个
                                    addSearchLoadMore();
                                }
                                historyMuseumList.addAll(listResult);
                                adapter.notifyDataSetChanged();
                                // With more rows than Constants.REFRESH_LOADMORECOUNT,
                                // pull-to-refresh is switched off.
                                if (historyMuseumList.size() > Constants.REFRESH_LOADMORECOUNT) {
                                    recycler.setPullRefreshEnable(false);
                                }
                            } else {
                                // A new search that finds nothing clears the previous results.
                                if (isNeedClearData && needAddSearchLimit) {
                                    historyMuseumList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                MyToast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                            }
                        } else {
                            // A response whose result flag is false leaves the list and both
                            // offsets untouched.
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
                        // Runs after both success and error, so the pull or load-more indicator is
                        // always stopped once the request ends.
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }

    /**
     * 文字提交时的处理方法 搜索不直接添加，重新获取
     */
    @Override
    public void onSearch(String keyword) {
        // An empty keyword leaves search and reloads from offset 0 with a full clear; a non-empty
        // one restarts search paging at 0.
        searchTitle = keyword;

        if (StrUtil.isEmpty(searchTitle)) {
            getData(true, 0, sourcelimitStart, false, false);
        } else {
            searchLimitStart = 0;
            getData(true, 0, Constants.LOADMORECOUNT, false, true);
        }
    }

    /**
     * 添加史馆对象的方法
     */
    @Override
    public void addItemObject(Object obj) {
        // Only museum records whose shared_flg is "0" are added, matching the shared_flg filter
        // sent in getData; any other object still triggers the sort and refresh below.
        if (obj instanceof HistoryMuseumEntity) {
            HistoryMuseumEntity museum = (HistoryMuseumEntity) obj;
            if (museum != null) {
                if ("0".equals(museum.getShared_flg())) {
                    historyMuseumList.add(museum);
                }
            }
        }
        // Collections.sort needs HistoryMuseumEntity to be Comparable, and re-sorts the whole list
        // so an added record takes its ordered place rather than staying at the end.
        Collections.sort(historyMuseumList);
        adapter.notifyDataSetChanged();
    }

    // 上拉加载更多
    private void addSourceLoadMore() {
        // Advances the browse offset by one page; for example, with LOADMORECOUNT at 20, two
        // successful loads take it from 0 to 40.
        sourcelimitStart += Constants.LOADMORECOUNT;
    }

    // 上拉加载更多
    private void addSearchLoadMore() {
        // Same paging step for search results; onSearch and onVisibleLoad reset it to 0 when the
        // query changes.
        searchLimitStart += Constants.LOADMORECOUNT;
    }

    /**
     * Picks the browse or search counter by whether searchTitle is empty: load-more keeps the
     * current rows and advances that counter, while refresh clears first and passes the counter as
     * countLimit.
     */
    private void onLoad(boolean isLoadMore) {
        if (StrUtil.isEmpty(searchTitle)) {
            if (isLoadMore) {
                getData(false, sourcelimitStart, Constants.LOADMORECOUNT, true, false);
            } else {// 下拉刷新
                getData(true, 0, sourcelimitStart, false, false);
            }
        } else {
            if (isLoadMore) {
                getData(false, searchLimitStart, Constants.LOADMORECOUNT, false, true);
            } else {// 下拉刷新
                getData(true, 0, searchLimitStart, false, false);
            }
        }
    }



    public void registerMyBroadCast() {
        // 注册广播，用于搜索标签
        if (myBroadcastReceiver != null) getActivity().unregisterReceiver(myBroadcastReceiver);
        myBroadcastReceiver = new LabelBroadcastReceiver(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                boolean needRefresh = intent.getBooleanExtra("need_refresh", false);
                if (needRefresh) {
                    boolean isNeedSearch = intent.getBooleanExtra("is_need_search", false);
                    if (isNeedSearch) {
                        // The broadcast's title is set only long enough for getData to build its
                        // request, which adds the parameter immediately, then cleared so later
                        // browse loads are not filtered by it.
                        searchTitle = intent.getStringExtra("title");
                        getData(true, 0, Constants.LOADMORECOUNT, false, true);
                        searchTitle = "";
                    }
                }
            }
        }, getContext());
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the action equal to this class's simple name, which is what senders must use
        // to reach it.
        intentFilter.addAction(RecommendFragment.class.getSimpleName());
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the application's RefWatcher so it can report if the
        // fragment stays reachable afterwards.
        MyApplication.getRefWatcher(getActivity()).watch(this);
        if (myBroadcastReceiver != null) {
            // Matches the registerReceiver call made on the same activity in registerMyBroadCast.
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }


}
