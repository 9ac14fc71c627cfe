/*
 * Shows one page of a theme's background-music list, fetched from the server once the page's view
 * exists and the page is visible, and keeps every shown page in step through in-app broadcasts.
 * onCreateView reads the theme and page index from the arguments, registers a receiver for an
 * action built from that index, wires the adapter and then calls onVisibleLoad. Toggling a track's
 * selection or collection flips a flag on the entity and broadcasts it to each page recorded in
 * the shared static map. Each receiving page merges the entity through refreshListData, and page 0
 * behaves as a collection list that drops uncollected tracks and appends newly collected ones.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.ThemeMusicContentListAdater;
import com.example.kstxservice.broadcast.LabelBroadcastReceiver;
import com.example.kstxservice.entity.ThemeContentMusicEntity;
import com.example.kstxservice.entity.ThemeMusicEntitty;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;
import com.luck.picture.lib.PictureSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.HttpMethod;

//用于懒加载
public class SelectMusicFragment extends CustomFragment {

    private PullLoadMoreRecyclerView recycler;
    private ThemeMusicContentListAdater adapter;
    private List<ThemeContentMusicEntity> list;
    /**
     * True until a load or collect request starts; onVisibleLoad fetches only while it is true,
     * and onDestroyView sets it back so a recreated view loads again.
     */
    private boolean hadFirstGetData = true;
    private ThemeMusicEntitty themeMusicEntitty;
    /**
     * Page index from the arguments; it picks the request type, the broadcast action suffix and
     * the collection-list behaviour in refreshListData.
     */
    private int positionPage;
    /**
     * Becomes true only after the recycler is found in onCreateView, so onVisibleLoad neither
     * records nor loads the page before the view exists.
     */
    private boolean isPrepared;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it lives exactly as long as
     * the view.
     */
    LabelBroadcastReceiver labelBroadcastReceiver;
    //已显示过的页面，key 为 positionPage 的字符串，value 为 positionPage
    private static Map<String, Integer> mapPositonPageHadVisable = new HashMap<>();

    /**
     * Action prefix; the page index is appended, so page 2 listens on boradcast_music_more2 and
     * only receives intents addressed to index 2.
     */
    static String BORADCAST_MUSIC_MORE = "boradcast_music_more";

    /**
     * Passes the theme and page index through the arguments bundle so they survive fragment
     * recreation; onCreateView reads them back under the same two keys.
     */
    public static SelectMusicFragment newInstance(ThemeMusicEntitty themeMusicEntitty, int positionPage) {
        SelectMusicFragment newFragment = new SelectMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("themeMusicEntitty", themeMusicEntitty);
        bundle.putInt("positionPage", positionPage);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moremusic_fragment_item_list, container, false);

        Bundle bundle = getArguments();
        themeMusicEntitty = bundle.getParcelable("themeMusicEntitty");
        positionPage = bundle.getInt("positionPage");

        recycler = view.findViewById(R.id.recycler);
        // isPrepared must be set, and the receiver and adapter set up, before onVisibleLoad runs,
        // or the first load would be skipped or would have no list to fill.
        isPrepared = true;
        registerMusicBroadCast();
        setRecyclerViewAdapter();
        onVisibleLoad();
        return view;
    }

    private void setRecyclerViewAdapter() {
        // A single-column grid, giving a plain vertical list.
        recycler.setGridLayout(1);
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                                               @Override
                                               public void onRefresh() {
                                                   // A pull-down reloads the whole list from the
                                                   // server.
                                                   getData();
                                               }

                                               @Override
                                               public void onLoadMore() {
                                                   //本来就不分页
                                                   recycler.setPullLoadMoreCompleted();
                                               }
                                           }
        );
        // Push-up loading is off because the server returns the full list in one response.
        recycler.setPushRefreshEnable(false);
        recycler.setPullRefreshEnable(true);
        // This one list instance is shared with the adapter; getData and refreshListData change it
        // in place and then call notifyDataSetChanged.
        list = new ArrayList<>();
        adapter = new ThemeMusicContentListAdater(getActivity(), list);
        adapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                //切换选中状态，并通知到其他的fragment
                ThemeContentMusicEntity entity = list.get(position);
                // The toggled entity is broadcast to every recorded page, this one included once
                // it has been visible, so each page replaces its copy and clears other selections.
                entity.setSelect(!entity.isSelect());

                sendAllBrodcast(entity);
                // Stored even when the toggle turned selection off; getData only restores a stored
                // entity whose isSelect is true.
                SelectMusicActivity.selectMusicEntity = entity;
            }
        });
        adapter.setPlayViewItemClick(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                String  music_path="";
                if(!StrUtil.isEmpty((list.get(position)).getMusicPath())){
                    // The full URL is built only when the track has a path, so an empty path falls
                    // through to the error toast below.
                    music_path= "http://www.music-host.example" + ((list.get(position)).getMusicPath());
                }
                if(!StrUtil.isEmpty(music_path)){
                    try {
                        // Opens the track's audio through PictureSelector; any exception is
                        // printed and the tap does nothing further.
                        PictureSelector.create(getActivity()).externalPictureAudio( "http://www.music-host.example" + ((list.get(position)).getMusicPath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    MyToast.makeText(getActivity(),"音乐有误，无法播放", Toast.LENGTH_SHORT);
                }
            }
        });
        adapter.setCollectItemClick(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                ThemeContentMusicEntity entity = list.get(position);
                // The flag is flipped before the request so the row reflects the tap at once; the
                // request callbacks flip it back on failure.
                entity.setCollect(!entity.isCollect());
                SelectMusicFragment.this.goToCollectOrCancelCollect(entity.isCollect(), entity);
            }
        });
        recycler.setAdapter(adapter);
    }

    /**
     * Sends type 1 to collect or type 2 to cancel for one track of this theme and account. A true
     * result broadcasts the entity to every recorded page, while a false result or a network error
     * restores the flag the caller flipped.
     */
    private void goToCollectOrCancelCollect(final boolean isCollect, final ThemeContentMusicEntity entity) {
        if (DataCache.userIsNull(getContext())) {//是否已经登录过了
            MyToast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT);
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Marks the page as having fetched, so a later visibility change does not start a fresh
        // load.
        hadFirstGetData = false;
        new MyRequest("http://www.music-host.example/appUserCollectThemeMusic/insertOrCancelCollectThemeMusic", HttpMethod.POST, getActivity())
                .setNeedProgressDialog(true).setProgressMsg(isCollect ? "收藏中.." : "取消收藏中..")
                .setOtherErrorShowMsg(isCollect ? "收藏失败" : "取消失败..")
                .addStringParameter("background_music_id", entity.getBackground_music_id())
                .addStringParameter("sys_account_id", DataCache.getUser(getContext()).getSys_account_id())
                .addStringParameter("theme_id", String.valueOf(themeMusicEntitty.getTheme_id()))
                .addStringParameter("type", isCollect ? "1" : "2")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
                        MyToast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_SHORT);
                        if (obj.getBoolean("result")) {
                            //发送广播通知刷新
                            sendAllBrodcast(entity);
                        } else {
                            // The server refused, so the optimistic flip is undone; with isCollect
                            // true the flag goes back to false.
                            entity.setCollect(!isCollect);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        entity.setCollect(!isCollect);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends any pull-refresh indicator whether the request succeeded or not.
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }

    /**
     * Listens only on this page's action. From Android 13 the receiver is registered as not
     * exported, and sendBroadcast sets the package, so these intents stay within the app.
     */
    public void registerMusicBroadCast() {
        labelBroadcastReceiver = new LabelBroadcastReceiver(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                boolean need_refresh = intent.getBooleanExtra("need_refresh", false);
                if (need_refresh) {
                    // Merges only intents flagged need_refresh; a missing ago_id defaults to 0.
                    refreshListData((ThemeContentMusicEntity) intent.getParcelableExtra("data"), intent.getIntExtra("ago_id", 0));
                }
            }
        }, getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BORADCAST_MUSIC_MORE + positionPage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(labelBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(labelBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Merges one broadcast track into this page by id. For example, on page 0 a track with id 7
     * and isCollect false first replaces the row with id 7 and is then removed. With isCollect
     * true and no matching row, it is appended at the end. On any page, a broadcast track with
     * isSelect true unselects every row whose id differs, so only rows sharing its id stay
     * selected.
     */
    private void refreshListData(ThemeContentMusicEntity themeContentMusicEntity, int refreshPagePosition) {
        boolean myMusicNeedAddEntity = true;
        for (int i = 0; i < list.size(); i++) {
            ThemeContentMusicEntity entity = list.get(i);
            if (entity.getBackground_music_id().equals(themeContentMusicEntity.getBackground_music_id())) {
                //列表有
                myMusicNeedAddEntity = false;
                list.set(i, themeContentMusicEntity);
                //我的音乐 一定是首页，全部的时候取消收藏要去掉数据！！
                if (positionPage == 0 && !themeContentMusicEntity.isCollect()) {
                    // Stepping i back keeps the loop on the element that shifted into slot i after
                    // the removal.
                    list.remove(i--);
                }
            }
            // Compares against the row read before any replacement, so a replaced row with the
            // same id is never unselected here.
            if (themeContentMusicEntity.isSelect() && !entity.getBackground_music_id().equals(themeContentMusicEntity.getBackground_music_id())) {//刷新去处其他背景等于被选中的数据
                list.get(i).setSelect(false);
            }
        }
        if (positionPage == 0 && myMusicNeedAddEntity && themeContentMusicEntity.isCollect()) {
            list.add(themeContentMusicEntity);//我的音乐增加数据
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Sends one intent per page recorded as visible. A page never shown gets nothing and fetches
     * fresh data when it first appears.
     */
    public void sendAllBrodcast(ThemeContentMusicEntity themeContentMusicEntity) {
        for (Map.Entry<String, Integer> e : mapPositonPageHadVisable.entrySet()) {
            sendBroadcast(themeContentMusicEntity, e.getValue());
        }
    }

    public void sendBroadcast(ThemeContentMusicEntity themeContentMusicEntity, int positionPageBroadcast) {
        Intent intent = new Intent();
        intent.setAction(BORADCAST_MUSIC_MORE + positionPageBroadcast);
        intent.setPackage(getActivity().getPackageName());
        intent.putExtra("need_refresh", true);
        intent.putExtra("data", themeContentMusicEntity);
        // ago_id carries the target page index, the same number used in the action.
        intent.putExtra("ago_id", positionPageBroadcast);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fetches the theme's full track list, using type 0 for page 0 and type 1 otherwise. It
     * replaces the list contents and re-marks the track held as the activity's current selection.
     * Without a logged-in user it opens the login screen instead.
     */
    private void getData() {
        if (DataCache.userIsNull(getContext())) {//是否已经登录过了
            MyToast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT);
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        hadFirstGetData = false;
        new MyRequest("http://www.music-host.example/appThemeMusic/selectAllThemeMusic", HttpMethod.POST, getActivity())
                .setNeedProgressDialog(true).setProgressMsg("加载中..")
                .setOtherErrorShowMsg("加载失败")
                .addStringParameter("sys_account_id", DataCache.getUser(getContext()).getSys_account_id())
                .addStringParameter("theme_id", String.valueOf(themeMusicEntitty.getTheme_id()))
                .addStringParameter("type", positionPage == 0 ? "0" : "1")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
                        if (obj.getBoolean("result")) {
                            List<ThemeContentMusicEntity> listResult = (JSON.parseArray(obj.getString("data"), ThemeContentMusicEntity.class));
                            list.clear();
                            // The null check leaves the list empty when parsing yields null.
                            if (listResult != null) list.addAll(listResult);
                            //恢复已选中的音乐
                            if (SelectMusicActivity.selectMusicEntity != null && !StrUtil.isEmpty(SelectMusicActivity.selectMusicEntity.getBackground_music_id()) && SelectMusicActivity.selectMusicEntity.isSelect()) {
                                for (ThemeContentMusicEntity entity : list) {
                                    if (entity.getBackground_music_id().equals(SelectMusicActivity.selectMusicEntity.getBackground_music_id())) {
                                        entity.setSelect(true);
                                        break;
                                    }
                                }
                            }

                            // The list is redrawn only on a true result; a false result leaves the
                            // old rows in place.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }

    @Override
    protected void onVisibleLoad() {
        // Records this page in the shared map on every call that finds it ready and visible, then
        // fetches only while hadFirstGetData is still true, so repeated visibility does not
        // reload.
        if (isVisible && isPrepared) {
            mapPositonPageHadVisable.put(String.valueOf(positionPage), positionPage);
        }
        if (hadFirstGetData && isPrepared && isVisible) {
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        // The flags are reset so a recreated view loads again. Clearing the static map empties the
        // recorded pages for every instance until each becomes visible again.
        hadFirstGetData = true;
        isVisible = false;
        isPrepared = false;
        mapPositonPageHadVisable.clear();
        if (labelBroadcastReceiver != null) {
            getActivity().unregisterReceiver(labelBroadcastReceiver);
        }

        super.onDestroyView();
    }
}
