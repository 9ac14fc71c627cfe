/*
 * Generic paged list of the current user's items. Subclasses supply the title, URL, entity class
 * and adapter. getData posts sys_account_id with limitStart and limit, parses data as that class,
 * and then replaces or appends to list. Pull-down reloads from the start and scrolling to the end
 * appends the next page. Every request ends with setPullLoadMoreCompleted so the next one can
 * start. registerItemBroadCast keeps the list in step with edit, delete and add broadcasts.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频、音频、记事、书籍、家谱、相册（当前用户的列表）和相册内容（照片）：下拉刷新、每页 20 条加载更多
 */
public abstract class UserListActivity<T> extends BaseAppCompatActivity {
    protected PullLoadMoreRecyclerView recycler;
    /**
     * Shared by getData and the broadcast receiver. Changes here are followed only by
     * notifyDataSetChanged on the adapter, so the adapter must show this same list.
     */
    protected List<T> list = new ArrayList<T>();
    protected RecyclerView.Adapter adapter;

    protected abstract String getTitleText();

    protected abstract String getUrl();

    protected abstract Class<T> getEntityClass();

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * 其他请求参数
     */
    protected void addParameters(MyRequest request) {

    }

    /**
     * 广播里的项与列表里的项是否同一项
     */
    protected boolean isSameItem(T a, T b) {
        // With this default of false no broadcast item ever matches, so only isAdd broadcasts
        // change the list.
        return false;
    }

    /**
     * 请求前的检查，不通过时不请求
     */
    protected boolean canLoad() {
        return true;
    }

    protected String getProgressMsg() {
        return "获取数据中..";
    }

    protected String getFailMsg(JSONObject obj) {
        return "获取失败，可下拉刷新再次获取";
    }

    /**
     * 取到空页时的提示
     */
    protected String getEmptyMsg(boolean isLoadMore) {
        return isLoadMore ? "没有更多数据了" : "暂无数据";
    }

    @Override
    protected void setView() {
        setContentView(R.layout.activity_hottest_activity);
    }

    @Override
    protected void initView() {
        initTopBar(getTitleText());
        recycler = findViewById(R.id.recycler);
        recycler.setLinearLayout();
        recycler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getData(false);
            }

            @Override
            public void onLoadMore() {
                getData(true);
            }
        });
        // createAdapter runs after the listener is set and before any data arrives, while list is
        // still empty.
        adapter = createAdapter();
        recycler.setAdapter(adapter);
    }

    @Override
    protected void executeMoreMethod() {
        getData(false);
    }

    //刷新时重新取已加载的条数（至少 20），加载更多时从已有条数往后取 20 条
    private void getData(final boolean isLoadMore) {
        // A failed check still ends the pull state. Otherwise the spinner or footer would stay and
        // block further loads.
        if (!canLoad()) {
            recycler.setPullLoadMoreCompleted();
            return;
        }
        MyRequest request = new MyRequest(getUrl(), HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg(getProgressMsg())
                .setOtherErrorShowMsg("获取失败，可下拉刷新再次获取")
                .addStringParameter("sys_account_id", getUserID())
                .addStringParameter("limitStart", String.valueOf(isLoadMore ? list.size() : 0))
                .addStringParameter("limit", String.valueOf(isLoadMore ? Constants.LOADMORECOUNT : Math.max(Constants.LOADMORECOUNT, list.size())));
        addParameters(request);
        request.execute(new InternetCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject obj = JSON.parseObject(response);
                // On a false result the list is kept unchanged; subclasses can change the wording
                // through getFailMsg.
                if (!obj.getBooleanValue("result")) {
                    showToastShortTime(getFailMsg(obj));
                    return;
                }
                List<T> listResult = JSON.parseArray(obj.getString("data"), getEntityClass());
                // Refresh replaces the list and load-more appends, so an empty page on refresh
                // clears the old rows.
                if (!isLoadMore) {
                    list.clear();
                }
                list.addAll(listResult);
                adapter.notifyDataSetChanged();
                if (listResult.isEmpty()) {
                    showToastShortTime(getEmptyMsg(isLoadMore));
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The state is reset in onFinished rather than onSuccess, so a false result also
                // ends the pull or load.
                recycler.setPullLoadMoreCompleted();
            }
        });
    }

    /**
     * 接收 action 的广播：isEdit 或 set 时替换列表里的同一项，isDelete 时删除，isAdd 时加到最前
     */
    protected void registerItemBroadCast(String action) {
        addAutoIntentFilterAction(action);
        registerMyBroadCastByAutoIntentFilter(new BroadcastCallBackInterface() {
            @Override
            public void labelOnReceive(Context context, Intent intent) {
                Object data = intent.getParcelableExtra("data");
                // A broadcast whose data is missing or of another class is ignored.
                if (!getEntityClass().isInstance(data)) {
                    return;
                }
                T item = getEntityClass().cast(data);
                for (int i = 0; i < list.size(); i++) {
                    if (isSameItem(item, list.get(i))) {
                        // isDelete wins over isEdit and set. A match with none of these flags
                        // still redraws and stops the search.
                        if (intent.getBooleanExtra("isDelete", false)) {
                            list.remove(i);
                        } else if (intent.getBooleanExtra("isEdit", false) || intent.getBooleanExtra("set", false)) {
                            list.set(i, item);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                // An unmatched item is inserted at position 0 only when isAdd is set, so an item
                // already in the list is never added a second time.
                if (intent.getBooleanExtra("isAdd", false)) {
                    list.add(0, item);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
