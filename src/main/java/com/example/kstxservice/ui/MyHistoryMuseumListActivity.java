/*
 * Shows the user's history museums in one screen with two modes. The museum field switches between
 * them: null means the paged list, and non-null means that museum's detail, with its panel
 * catalogue, type and theme. Opening a museum shows cached panels first, then replaces them and
 * the cache with the server's list. Type and theme are picked in other activities. The results
 * come back by broadcast and are posted through saveMuseum, whose response replaces the entry in
 * list and, if still open, the detail.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.MyPanelsCatalogueRecyclerListAdater;
import com.example.kstxservice.adapter.main20190515Adapters.PublicHistoryMuseumRecyListAdapter;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.dbhelper.HistoryMuseumPanelsDBHelper;
import com.example.kstxservice.entity.HistoryHuseumTypeEntity;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的史馆：打开一个史馆看它的展板目录（本地缓存），修改类型（单选）和风格
 */
public class MyHistoryMuseumListActivity extends BaseAppCompatActivity {
    /**
     * Base path shared by the four endpoints; each request appends its method name.
     */
    private static final String URL = "http://www.app.example/appUserOfficialHistory/";
    private TopBar topBar;
    private PullLoadMoreRecyclerView recycler;
    private View museum_ll;
    private TextView type_tv;
    private TextView theme_tv;
    private PullLoadMoreRecyclerView panels_recycler;
    /**
     * Grows by pages from getData; adapter positions index into it directly.
     */
    private List<HistoryMuseumEntity> list = new ArrayList<>();
    private PublicHistoryMuseumRecyListAdapter adapter;
    private List<HistoryMuseumPanelsEntity> panelsList = new ArrayList<>();
    private MyPanelsCatalogueRecyclerListAdater panelsAdapter;
    private HistoryMuseumEntity museum;//打开的史馆，列表时为 null

    @Override
    protected void setView() {
        setContentView(R.layout.activity_my_history_museum_list);
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        recycler = findViewById(R.id.recycler);
        museum_ll = findViewById(R.id.museum_ll);
        type_tv = findViewById(R.id.type_tv);
        theme_tv = findViewById(R.id.theme_tv);
        panels_recycler = findViewById(R.id.panels_recycler);
    }

    @Override
    protected void initData() {
        topBar.setTitleText("我的史馆");
        // The right top bar button is hidden here, and addLisener handles only the left one.
        topBar.setRightVisibility(View.INVISIBLE);
        recycler.setLinearLayout();
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        adapter = new PublicHistoryMuseumRecyListAdapter(getMyContext(), list);
        adapter.setMyRecyclerViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes list, which backs the adapter.
                showMuseum(list.get(position));
            }
        });
        recycler.setAdapter(adapter);
        panels_recycler.setLinearLayout();
        // Pull refresh and load more are off for panels, because each response replaces the whole
        // catalogue.
        panels_recycler.setPullRefreshEnable(false);
        panels_recycler.setPushRefreshEnable(false);
        panelsAdapter = new MyPanelsCatalogueRecyclerListAdater(getMyContext(), panelsList);
        panels_recycler.setAdapter(panelsAdapter);
    }

    @Override
    protected void addLisener() {
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                // In detail mode, back returns to the list instead of closing the activity.
                if (museum != null) {
                    showList();
                } else {
                    myFinish();
                }
            }
        });
        type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<HistoryHuseumTypeEntity> selected = new ArrayList<>();
                // The museum's current type is passed as a single pre-selected entry, so the type
                // page can show it as chosen.
                selected.add(new HistoryHuseumTypeEntity(museum.getOfficial_history_type(), "", "", true));
                Intent intent = new Intent(getMyContext(), HistoryMuseumTypeActivity.class);
                intent.putExtra("title", "史馆类型");
                // The chosen type and theme come back through the receiver registered in
                // registerBroadCast, which then saves them.
                intent.putExtra("BroadcastReceiver", getMyClassName());
                intent.putParcelableArrayListExtra("data", selected);
                myStartActivity(intent);
            }
        });
        theme_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getMyContext(), SelectHistoryMuseumThemeActivity.class);
                intent.putExtra("title", "史馆风格");
                intent.putExtra("data", museum);
                intent.putExtra("BroadcastReceiver", getMyClassName());
                myStartActivity(intent);
            }
        });
    }

    @Override
    protected void executeMoreMethod() {
        // Without a logged-in user the page closes before any request.
        if (userIsNull(true)) {
            myFinish();
            return;
        }
        getData(true);
    }

    @Override
    protected void registerBroadCast() {
        registerMyBroadCast(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra("history_huseum_type_select", false)) {
                    ArrayList<HistoryHuseumTypeEntity> types = intent.getParcelableArrayListExtra("data");
                    // Only the first selected type is saved, and the result list must hold at
                    // least one entry.
                    saveMuseum("official_history_type", types.get(0).getHistory_type_id());
                } else if (intent.getBooleanExtra("need_refresh", false)) {
                    HistoryMuseumEntity entity = intent.getParcelableExtra("data");
                    // The theme page returns the whole museum under "data", but only its theme
                    // field is sent to the server.
                    saveMuseum("official_history_theme", entity.getOfficial_history_theme());
                }
            }
        });
    }

    public void getData(final boolean isRefresh) {
        new MyRequest(URL + "selectUserOfficialHistory", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true)
                .setProgressMsg("获取史馆中..")
                .setOtherErrorShowMsg("获取史馆失败")
                .addStringParameter("sys_account_id", getUserID())
                .addStringParameter("limitStart", String.valueOf(isRefresh ? 0 : list.size()))
                .addStringParameter("limit", String.valueOf(Constants.LOADMORECOUNT))
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (obj.getBooleanValue("result")) {
                            // The list is cleared only after a successful refresh, so a failed
                            // refresh keeps the old items visible.
                            if (isRefresh) {
                                list.clear();
                            }
                            list.addAll(JSON.parseArray(obj.getString("data"), HistoryMuseumEntity.class));
                            adapter.notifyDataSetChanged();
                            // The toast appears only when the whole list is empty, not when a
                            // later page returns nothing.
                            if (list.isEmpty()) {
                                showToastShortTime("暂无史馆");
                            }
                        } else {
                            showToastShortTime(obj.getString("message"));
                        }
                    }

                    @Override
                    public void onFinished() {
                        // onFinished stops the pull or load-more indicator whether the request
                        // succeeded or failed.
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }

    private void showList() {
        // Setting museum to null is what puts the screen back in list mode, for the back button
        // and for saveMuseum's check.
        museum = null;
        museum_ll.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
        topBar.setTitleText("我的史馆");
    }

    private void showMuseum(HistoryMuseumEntity entity) {
        museum = entity;
        recycler.setVisibility(View.GONE);
        museum_ll.setVisibility(View.VISIBLE);
        showMuseumInfo();
        // 先显示本地缓存的展板，再从网络更新
        panelsList.clear();
        // The cached panels are shown at once and the DB helper is closed here, because the
        // network request later opens its own helper.
        panelsList.addAll(cachedPanels(new HistoryMuseumPanelsDBHelper(getMyContext()), true));
        panelsAdapter.notifyDataSetChanged();
        new MyRequest(URL + "selectOfficialHistoryPanels", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true)
                .setProgressMsg("获取展板中..")
                .setOtherErrorShowMsg("获取展板失败")
                .addStringParameter("official_history_id", museum.getOfficial_history_id())
                .addStringParameter("sys_account_id", getUserID())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (obj.getBooleanValue("result")) {
                            List<HistoryMuseumPanelsEntity> resultList = JSON.parseArray(obj.getString("data"), HistoryMuseumPanelsEntity.class);
                            HistoryMuseumPanelsDBHelper dbHelper = new HistoryMuseumPanelsDBHelper(getMyContext());
                            // Only this museum's cached panels are deleted before the fresh list
                            // is saved, so other museums' caches stay untouched.
                            for (HistoryMuseumPanelsEntity panel : cachedPanels(dbHelper, false)) {
                                dbHelper.delete(panel, getMyContext());
                            }
                            dbHelper.save(resultList, getMyContext());
                            // The helper is passed to cachedPanels with close set to false so it
                            // stays open through delete and save, and it is closed only here.
                            dbHelper.closeDB();
                            panelsList.clear();
                            panelsList.addAll(resultList);
                            panelsAdapter.notifyDataSetChanged();
                        } else {
                            showToastShortTime(obj.getString("message"));
                        }
                    }
                });
    }

    /**
     * 本地缓存里打开的史馆的展板
     */
    private List<HistoryMuseumPanelsEntity> cachedPanels(HistoryMuseumPanelsDBHelper dbHelper, boolean close) {
        // Reads every cached panel ordered by event time ascending and keeps those whose museum id
        // matches. museum must be non-null here.
        List<HistoryMuseumPanelsEntity> panels = new ArrayList<>();
        for (HistoryMuseumPanelsEntity panel : dbHelper.findPanelsListByEventTimeAsc(getMyContext())) {
            if (museum.getOfficial_history_id().equals(panel.getOfficial_history_id())) {
                panels.add(panel);
            }
        }
        // When close is false the caller still owns the helper and must close it.
        if (close) {
            dbHelper.closeDB();
        }
        return panels;
    }

    private void showMuseumInfo() {
        topBar.setTitleText(StrUtil.getEmptyStr(museum.getOfficial_history_name()));
        // The type name passes through StrUtil.getOtherStr before display.
        type_tv.setText("类型：" + StrUtil.getOtherStr(museum.getHistory_type_name()));
        // An empty theme shows "未设置" instead of a blank.
        theme_tv.setText("风格：" + (StrUtil.isEmpty(museum.getOfficial_history_theme()) ? "未设置" : museum.getOfficial_history_theme()));
    }

    private void saveMuseum(String key, String value) {
        // The museum being edited is captured before the request, because museum may change or
        // become null before the response arrives.
        final HistoryMuseumEntity old = museum;
        new MyRequest(URL + "updateOfficialHistory", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true)
                .setProgressMsg("保存中..")
                .setOtherErrorShowMsg("保存失败")
                .addStringParameter("sys_account_id", getUserID())
                .addStringParameter("official_history_id", museum.getOfficial_history_id())
                .addStringParameter(key, value)
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        showToastShortTime(obj.getString("message"));
                        if (obj.getBooleanValue("result")) {
                            HistoryMuseumEntity saved = JSON.parseObject(obj.getString("data"), HistoryMuseumEntity.class);
                            // The saved museum replaces the old entry at its position in the list,
                            // so the list reflects the change even after the user has left the
                            // detail.
                            list.set(list.indexOf(old), saved);
                            adapter.notifyDataSetChanged();
                            // The detail is refreshed only if the same museum is still open; after
                            // going back or opening another, only the list entry changes.
                            if (museum == old) {
                                museum = saved;
                                showMuseumInfo();
                            }
                        }
                    }
                });
    }
}
