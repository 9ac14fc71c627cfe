/*
 * Shows the prize-winning works of one activity and lets the current user look up the prize code
 * of a work. initView reads the ActivityEntity and sets up the top bar. initData wires the
 * pull-to-refresh list and the row clicks, and executeMoreMethod runs the first getData. The list
 * field is the one store of rows: each successful getData replaces its contents, and row clicks
 * index into it. The onlyMine flag, flipped by the right button, decides whether getData sends the
 * current user's id.
 */
package com.example.kstxservice.ui;

import android.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.MyPrizeActivityWorksRecyclerListAdater;
import com.example.kstxservice.entity.ActivityEntity;
import com.example.kstxservice.entity.PrizeWorksActivityEntity;
import com.example.kstxservice.interfaces.MyRecyclerViewItemClickL;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动的获奖作品（extra "data" 为 ActivityEntity）；extra "isNeedRightnTitleNvigationButton" 为 true 时
 * 右上角“我的获奖”只看自己的获奖作品
 */
public class ActitvityWorksActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private PullLoadMoreRecyclerView recycler;
    private MyPrizeActivityWorksRecyclerListAdater adapter;
    private List<PrizeWorksActivityEntity> list = new ArrayList<>();
    private ActivityEntity activityEntity;
    /**
     * False sends an empty sys_account_id; true sends the user's id, the 我的获奖 filter. The flag
     * holds across refreshes until the button is tapped again.
     */
    private boolean onlyMine = false;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_hottest_activity);
    }

    @Override
    protected void initView() {
        // Everything below reads activityEntity, so the extra "data" must be present. Its name
        // titles the page and its id goes into each getData request.
        activityEntity = getMyIntent().getParcelableExtra("data");
        topBar = findViewById(R.id.topBar);
        recycler = findViewById(R.id.recycler);
        topBar.setTitleText(StrUtil.getEmptyStr(activityEntity.getActivity_name()));
        topBar.setRightText("我的获奖");
        // The button is shown only when the caller asks for it, and INVISIBLE still keeps its
        // space in the bar. ActivityRecycleListActivity passes false, so from there it stays
        // hidden.
        topBar.setRightVisibility(getMyIntent().getBooleanExtra("isNeedRightnTitleNvigationButton", false) ? View.VISIBLE : View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }

            @Override
            public void rightBtnClick() {
                // Filtering by the user needs a user id, so the flag flips only when
                // userIsNull(true) is false.
                if (userIsNull(true)) {
                    return;
                }
                // Example: from the start, the first tap sets onlyMine to true, sets the label to
                // 全部 and reloads with the user's id. A second tap restores 我的获奖 and reloads with
                // an empty id.
                onlyMine = !onlyMine;
                topBar.setRightText(onlyMine ? "全部" : "我的获奖");
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        recycler.setGridLayout(1);
        recycler.setPushRefreshEnable(false);
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
                // There is no paging, because getData fetches all prize works at once, so
                // load-more only ends its indicator and sends no request.
                recycler.setPullLoadMoreCompleted();
            }
        });
        adapter = new MyPrizeActivityWorksRecyclerListAdater(this, list);
        adapter.setQueryCodeViewItemClickL(new MyRecyclerViewItemClickL() {
            @Override
            public void onItemClick(View view, int position) {
                if (!userIsNull(true)) {
                    // position is used as an index into list, so rows must keep the same order as
                    // list.
                    queryCode(list.get(position));
                }
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void executeMoreMethod() {
        getData();
    }

    private void getData() {
        // Sends activity_id and a sys_account_id that is empty unless onlyMine is set. 加载中.. is
        // shown in a progress dialog while the request runs.
        new MyRequest("http://www.app.example/appActivity/selectActivityPrizeWorks", HttpMethod.POST, this)
                .setNeedProgressDialog(true).setProgressMsg("加载中..").setOtherErrorShowMsg("加载失败")
                .addStringParameter("activity_id", activityEntity.getActivity_id())
                .addStringParameter("sys_account_id", onlyMine ? getUserID() : "")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (obj.getBooleanValue("result")) {
                            // Clearing first means a refresh or a filter switch replaces the rows
                            // instead of appending to them. An empty answer therefore blanks the
                            // list and also toasts 暂无获奖作品.
                            list.clear();
                            list.addAll(JSON.parseArray(obj.getString("data"), PrizeWorksActivityEntity.class));
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                showToastShortTime("暂无获奖作品");
                            }
                        } else {
                            // On a false result the rows already shown stay, and only the server's
                            // message is shown.
                            showToastShortTime(obj.getString("message"));
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends the pull-to-refresh indicator started by onRefresh, outside the
                        // result branches of onSuccess, so a false result does not leave it
                        // running.
                        recycler.setPullLoadMoreCompleted();
                    }
                });
    }

    /**
     * Asks for the prize code of one work for the current user. The code comes back as the data
     * string and is shown in a dialog whose 确定 button has no listener and only closes the dialog.
     */
    private void queryCode(PrizeWorksActivityEntity entity) {
        new MyRequest("http://www.app.example/appActivity/selectPrizeCode", HttpMethod.POST, this)
                .setNeedProgressDialog(true).setProgressMsg("查询中..").setOtherErrorShowMsg("查询失败")
                .addStringParameter("prize_works_id", entity.getPrize_works_id())
                .addStringParameter("sys_account_id", getUserID())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (obj.getBooleanValue("result")) {
                            new AlertDialog.Builder(getMyContext()).setTitle("领奖码")
                                    .setMessage(obj.getString("data")).setPositiveButton("确定", null).show();
                        } else {
                            showToastShortTime(obj.getString("message"));
                        }
                    }
                });
    }
}
