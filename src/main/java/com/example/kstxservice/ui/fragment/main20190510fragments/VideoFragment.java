/*
 * Shows a paged, pull-to-refresh list of public videos from the server, with an optional search
 * mode that filters by title. onCreateView reads the arguments, builds the adapter and may load
 * the first page. onVisibleLoad and onSearch start a fresh search, and the pull gestures go
 * through onLoad into getData. Two offset counters, one for the plain list and one for search
 * results, are shared by these paths and advance only after a successful, non-empty response.
 * Tapping an item opens a player chosen by the video's type and status, or shows a toast saying
 * why it cannot play.
 */
package com.example.kstxservice.ui.fragment.main20190510fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.main20190515Adapters.PublicVideoRecyListAdapter;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.entity.VideoEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.MyVideoAliyunPlayerActivity;
import com.example.kstxservice.ui.PlayVideoActivity;
import com.example.kstxservice.ui.PullLoadMoreRecyclerView;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.HttpMethod;

/**
 * 公开视频列表
 */
public class VideoFragment extends MyBaseFragment {
    private PullLoadMoreRecyclerView recycler;
    private PublicVideoRecyListAdapter adapter;
    /**
     * Handed to the adapter when it is built; getData and addItemObject change it and then call
     * notifyDataSetChanged.
     */
    private List<VideoEntity> videoList;

    //是否进页面就加载数据
    private boolean isNeedLoadData = true;
    //是否是搜索模式
    private boolean isSearchMode = false;
    //搜索框，从activity中查找
    private EditText searchET;


    /**
     * Read from the arguments and recorded in FragmentHome.aliveFragment under this class's simple
     * name.
     */
    int index;
    /**
     * Offset of the next plain-list page. It grows by LOADMORECOUNT after each successful,
     * non-empty fetch that asks for it, and it also sets the row limit for a plain refresh.
     */
    int sourcelimitStart = 0;
    /**
     * Offset of the next search-result page; reset to 0 whenever a new search title is applied.
     */
    private int searchLimitStart = 0;
    //当前搜索的标题
    private String searchTitle;
    //首次获取数据之后，再获取数据时才显示progressdialog
    private boolean needProgressDialog = false;

    /**
     * Stores the three settings as arguments that onCreateView reads back, so instances are
     * expected to come from this factory.
     */
    public static VideoFragment newInstance(int index, boolean isNeedLoadData, boolean isSearchMode) {
        VideoFragment newFragment = new VideoFragment();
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
        View view = inflater.inflate(R.layout.fragment_main20190510_home_video, null);
        recycler = view.findViewById(R.id.recycler);
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        isNeedLoadData = bundle.getBoolean("isNeedLoadData");
        isSearchMode = bundle.getBoolean("isSearchMode");
        // Looks in the host activity's view tree, not this fragment's layout; the result can be
        // null, which onVisibleLoad allows for.
        searchET = getMyActivity().findViewById(R.id.search_title);
        videoList = new ArrayList<>();
        setRecyclerViewAdapter();
        FragmentHome.aliveFragment.put(VideoFragment.class.getSimpleName(), index);
        if (isNeedLoadData) {
            // The first load starts the plain counter at 0 and advances it on success. In search
            // mode getData returns early here, because no title is set yet.
            getData(true, sourcelimitStart, Constants.LOADMORECOUNT, true, false);
        }
        // Set only after the first request is built, so that fetch runs without a progress dialog
        // and every later getData call shows one.
        needProgressDialog = true;

        return view;
    }

    /**
     * 页面可见时加载数据
     */
    @Override
    protected void onVisibleLoad() {
        // Starts a fresh search only in search mode, and only when the trimmed box text is
        // non-empty and differs from the current title, so returning with the same text does not
        // refetch.
        String keyword = "";
        if (searchET == null) {
            keyword = "";
        } else {
            keyword = searchET.getText().toString().trim();
        }
        //搜索模式下，搜索框内容不为空且有变化时重新搜索
        if (isSearchMode && !StrUtil.isEmpty(keyword) && !keyword.equals(searchTitle)) {
            searchTitle = keyword;
            searchLimitStart = 0;
            // Clears the list on success and moves the search counter from 0 to one page.
            getData(true, 0, Constants.LOADMORECOUNT, false, true);
        }
    }

    private void setRecyclerViewAdapter() {
        // 主要代码，加载下拉刷新布局和添加下拉监听事件
        recycler.setGridLayout(1);
        // Pull down maps to onLoad(false) and push up to onLoad(true).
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
        adapter = new PublicVideoRecyListAdapter(getActivity(), videoList);
        adapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View v, int position) {
                // Type "2" plays the external refer URL in PlayVideoActivity; any other type needs
                // a video id and then a status check before MyVideoAliyunPlayerActivity opens.
                VideoEntity videoEntity = adapter.getItem(position);
                //type为2时使用外部地址播放
                if ("2".equals(videoEntity.getType())) {
                    if (!StrUtil.isEmpty(videoEntity.getVideo_refer_url())) {

                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                        intent.putExtra("title", videoEntity.getVideo_desc());
                        intent.putExtra("url", videoEntity.getVideo_refer_url());
                        intent.putExtra("id", videoEntity.getVideo_id());
                        getActivity().startActivity(intent);
                    } else {
                        MyToast.makeText(getActivity(), "视频地址错误，无法播放视频", Toast.LENGTH_SHORT);
                    }
                } else {
                    if (!StrUtil.isEmpty(videoEntity.getVideo_id())) {
                        // Statuses 0 and 2 to 7 each show a reason and block playback; any other
                        // value, for example 1, reaches default and opens the player.
                        int status = StrUtil.getZeroInt(videoEntity.getVideo_status());
                        switch (status) {
                            case 2:
                                //2 上传未完成
                                showMsgToast("上传未完成,请先上传完");
                                break;
                            case 3:
                                //3 转码中
                                showMsgToast("转码中..请稍后刷新列表播放");
                                break;
                            case 4:
                                //4 转码失败
                                showMsgToast("转码失败..请稍后刷新列表播放");
                                break;
                            case 5:
                                //5 审核中
                                showMsgToast("审核中..请稍后刷新列表播放");
                                break;
                            case 7:
                                //7 上传完成转码中
                                showMsgToast("上传已完成，正在转码中，无法播放.请稍后几分钟刷新列表播放");
                                break;
                            case 6:
                                //6 该视频被屏蔽,无法播放
                                showMsgToast("该视频已被屏蔽，无法播放");
                                break;
                            default:
                                //其他状态可以播放
                                Intent intent = new Intent(getMyContext(), MyVideoAliyunPlayerActivity.class);
                                // The whole entity goes in as the "data" extra, so VideoEntity
                                // must be a type an Intent can carry.
                                intent.putExtra("data", videoEntity);
                                intent.putExtra("title", videoEntity.getVideo_desc());
                                intent.putExtra("ispublic", true);
                                myStartActivity(intent);
                                break;
                            case 0:
                                //0 视频参数有误
                                showMsgToast("视频有误，无法播放");
                                break;
                        }
                    } else {
                        MyToast.makeText(getActivity(), "视频错误，无法播放视频", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        recycler.setAdapter(adapter);
    }

    void showMsgToast(String msg) {
        MyToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 获取数据
     *
     * @param isNeedClearData    加载成功后，是否需要先清除列表数据
     * @param limitStart         从什么索引开始获取数据
     * @param refreshLimit       每次获取多少条数据
     * @param needAddSourceLimit 成功后是否增加普通列表的起始索引
     * @param needAddSearchLimit 成功后是否增加搜索列表的起始索引
     */
    public void getData(boolean isNeedClearData, int limitStart, int refreshLimit, boolean needAddSourceLimit, boolean needAddSearchLimit) {
        // A search-mode request without a title is refused. The pull indicator is stopped so it
        // does not keep spinning, and a toast asks for input.
        if (isSearchMode && StrUtil.isEmpty(searchTitle)) {
            recycler.setPullLoadMoreCompleted();
            showToastShortTime("请输入搜索内容再搜索");
            return;
        }
        // Sends the page window as limitStart and limit, the current title (which may be unset),
        // and a fixed type of "1".
        new MyRequest("http://www.videoapp.example/appvideo/publicvideo", HttpMethod.GET, getActivity())
                .setNeedProgressDialog(needProgressDialog)
                .setProgressMsg("获取数据中．．")
                .setOtherErrorShowMsg("视频获取失败")
                .addStringParameter("limit", String.valueOf(refreshLimit))
                .addStringParameter("limitStart", String.valueOf(limitStart))
                .addStringParameter("video_title", searchTitle)
                .addStringParameter("type", "1")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj = JSONObject.parseObject(response);
                        // A false or missing "result" counts as failure, and the list and counters
                        // stay as they were.
                        if (obj.getBooleanValue("result")) {
                            List<VideoEntity> listResult = JSON.parseArray(obj.getString("data"), VideoEntity.class);
                            // The list and counters change only when rows arrive. An empty page
                            // never advances an offset, so repeated load-more keeps asking from
                            // the same point.
                            if (listResult != null && listResult.size() > 0) {
                                // Clearing waits until rows have arrived, so a failed or empty
                                // refresh leaves the old rows on screen.
                                if (isNeedClearData) {
                                    videoList.clear();
                                }
                                if (needAddSourceLimit) {
                                    addSourceLoadMore();
                                }
                                if (needAddSearchLimit) {
                                    addSearchLoadMore();
                                }

                                videoList.addAll(listResult);
                                adapter.notifyDataSetChanged();
                                // Past 150 items pull-down refresh is switched off (on again at 150
                                // or fewer) while load more stays enabled. Refresh uses the offset
                                // counter as its limit, so
                                // it would otherwise refetch every loaded row in one request.
                                recycler.setPullRefreshEnable(videoList.size() <= Constants.REFRESH_LOADMORECOUNT);
                            } else {
                                // A new search that finds nothing clears the previous results.
                                if (isNeedClearData && needAddSearchLimit) {
                                    videoList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // Also shown when load more reaches the end of the list.
                                MyToast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                            }
                        } else {
                            MyToast.makeText(getActivity(), "获取失败，可下拉刷新再次获取", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Network errors leave the list and counters unchanged; the message
                        // invites a pull-to-refresh retry.
                        MyToast.makeText(getActivity(), "获取失败，可下拉刷新再次获取", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs after both success and error, so the pull indicators always stop.
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }

    @Override
    public void onSearch(String searchStr) {
        // An empty title returns to the plain list. It clears and reloads rows 0 up to the plain
        // counter in one request without advancing it; for example, with sourcelimitStart at 40 it
        // asks for limitStart 0, limit 40.
        searchTitle = searchStr;
        if (StrUtil.isEmpty(searchTitle)) {
            getData(true, 0, sourcelimitStart, false, false);
        } else {
            searchLimitStart = 0;
            // A non-empty title restarts search paging at 0 and advances the search counter on
            // success.
            getData(true, 0, Constants.LOADMORECOUNT, false, true);
        }
    }

    @Override
    public void addItemObject(Object object) {
        // Appends only VideoEntity objects whose shared_flg is "0". The list is then re-sorted by
        // VideoEntity's natural order and redrawn, whatever the argument was.
        if (object instanceof VideoEntity) {
            VideoEntity video = (VideoEntity) object;
            if (video != null) {
                if ("0".equals(video.getShared_flg())) {
                    videoList.add(video);
                }
            }
        }
        Collections.sort(videoList);
        adapter.notifyDataSetChanged();
    }

    private void addSourceLoadMore() {
        // Called only from getData's success path, after rows have arrived.
        sourcelimitStart += Constants.LOADMORECOUNT;
    }

    private void addSearchLoadMore() {
        searchLimitStart += Constants.LOADMORECOUNT;
    }

    /**
     * 下拉和上拉刷新监听事件函数，拿到参数是不是下拉刷新操作，然后执行相应操作
     *
     * @param isLoadMore
     */
    private void onLoad(boolean isLoadMore) {
        // Which counter drives paging depends only on whether a search title is set. Load more
        // appends the next 20 rows from that counter and advances it. Refresh clears the list and
        // refetches rows 0 up to the counter in one request, without advancing it (with nothing
        // loaded yet it fetches the first page and advances it). Example: after
        // two pages sourcelimitStart is 40, so refresh asks for limitStart 0, limit 40.
        if (StrUtil.isEmpty(searchTitle)) {
            if (isLoadMore) {
                getData(false, sourcelimitStart, Constants.LOADMORECOUNT, true, false);
            } else {
                // On refresh the limit is at least one page, so an empty list still gets a first
                // page.
                getData(true, 0, Math.max(sourcelimitStart, Constants.LOADMORECOUNT), sourcelimitStart == 0, false);
            }
        } else {
            if (isLoadMore) {
                getData(false, searchLimitStart, Constants.LOADMORECOUNT, false, true);
            } else {
                getData(true, 0, Math.max(searchLimitStart, Constants.LOADMORECOUNT), false, searchLimitStart == 0);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands this fragment to the application's RefWatcher after destruction, so it is reported
        // if it stays reachable.
        MyApplication.getRefWatcher(getActivity()).watch(this);
    }
}
