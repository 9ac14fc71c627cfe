/*
 * Base for the current user's data pages. It inflates one shared layout with summary text,
 * agreement text, an input, a checkbox, a button and a row list, and subclasses choose which of
 * these to use. Once executeMoreMethod finds a logged-in user, getData posts to getUrl when one is
 * given and hands a successful reply to showData. post is the shared request helper: it adds
 * sys_account_id and any name/value pairs.
 */
package com.example.kstxservice.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.PersonalTitleListAdapter;
import com.example.kstxservice.entity.PersonalListTitle;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心里当前用户的数据页（史官权益、史官等级、积分、交易记录、空间、标签）：
 * 顶部说明、按需显示的输入框/协议/按钮和一列行。未登录时提示登录并关闭
 */
public abstract class UserDataActivity extends BaseAppCompatActivity {
    protected TopBar topBar;
    protected TextView summary_tv, agreement_tv;
    protected EditText input_et;
    protected CheckBox agree_cb;
    protected Button action_btn;
    protected ListView list_lv;
    /**
     * Backs the adapter. addRow appends here, but nothing in this class notifies the adapter
     * afterwards.
     */
    protected List<PersonalListTitle> rows = new ArrayList<>();
    protected PersonalTitleListAdapter adapter;

    protected interface OnResult {
        void onResult(JSONObject obj);
    }

    protected abstract String getTitleText();

    /**
     * 获取本页数据的地址，没有时不请求
     */
    protected String getUrl() {
        return null;
    }

    /**
     * 显示 getUrl 返回的数据
     */
    protected void showData(JSONObject obj) {

    }

    @Override
    protected void setView() {
        setContentView(R.layout.activity_user_data);
    }

    @Override
    protected void initView() {
        summary_tv = findViewById(R.id.summary_tv);
        agreement_tv = findViewById(R.id.agreement_tv);
        input_et = findViewById(R.id.input_et);
        agree_cb = findViewById(R.id.agree_cb);
        action_btn = findViewById(R.id.action_btn);
        list_lv = findViewById(R.id.list_lv);
        // getTitleText is called here, during initView, before any data is requested.
        topBar = initTopBar(getTitleText());
        adapter = new PersonalTitleListAdapter(rows, getMyContext(), 0);
        list_lv.setAdapter(adapter);
    }

    @Override
    protected void executeMoreMethod() {
        // With no logged-in user the page closes and sends no request.
        if (userIsNull(true)) {
            myFinish();
            return;
        }
        getData();
    }

    protected void getData() {
        // A null URL, the default, means no request is made.
        if (getUrl() != null) {
            post(getUrl(), "获取中..", new OnResult() {
                @Override
                public void onResult(JSONObject obj) {
                    showData(obj);
                }
            });
        }
    }

    /**
     * 带当前用户 id 和成对的参数名、值 POST；result 为 true 时回调，否则提示 message
     */
    protected void post(String url, String progressMsg, final OnResult onResult, String... params) {
        MyRequest request = new MyRequest(url, HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg(progressMsg)
                .setOtherErrorShowMsg("网络错误，请稍后再试")
                .addStringParameter("sys_account_id", getUserID());
        // Params are read as name/value pairs, and an odd trailing name is dropped: ("a","1","b")
        // adds only a=1. sys_account_id is always added first.
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addStringParameter(params[i], params[i + 1]);
        }
        request.execute(new InternetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj = JSON.parseObject(result);
                // onResult runs only when result is true; otherwise the server's message is shown.
                if (obj.getBooleanValue("result")) {
                    onResult.onResult(obj);
                } else {
                    showToastShortTime(obj.getString("message"));
                }
            }
        });
    }

    /**
     * 行前的图标
     */
    protected int getRowImg() {
        return R.drawable.star;
    }

    protected void addRow(String title, String msg) {
        // Every row takes its icon from getRowImg, so a subclass override changes the icon of all
        // rows.
        rows.add(new PersonalListTitle(getRowImg(), title, msg, 0, false));
    }
}
