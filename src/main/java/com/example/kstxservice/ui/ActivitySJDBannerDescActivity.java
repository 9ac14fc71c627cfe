/*
 * Shows the introduction of the first activity the server returns for type "2", and lets an
 * activity administrator log in on the same page. executeMoreMethod loads the activity list and
 * fills the two text views from element 0. onClick checks that both fields are filled and posts
 * them. On a true "result" it stores the returned user through ActivityAdminUserDAOHelper, opens
 * ActivityRecycleListActivity and closes this page. The base class calls setView, then initView,
 * then executeMoreMethod, so the views are found before any response can arrive.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.entity.ActivityAdminUserEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.dao.ActivityAdminUserDAOHelper;

import org.xutils.http.HttpMethod;

/**
 * 身边的党员故事（banner 类型 2）活动介绍；活动管理员可在此登录，之后 banner 打开其活动列表
 */
public class ActivitySJDBannerDescActivity extends BaseAppCompatActivity {
    private TextView activity_name, activity_desc;
    private EditText account, password;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_sjd_banner_desc);
    }

    @Override
    protected void initView() {
        activity_name = findViewById(R.id.activity_name);
        activity_desc = findViewById(R.id.activity_desc);
        account = findViewById(R.id.account);
        password = findViewById(R.id.password);
        initTopBar("活动介绍");
    }

    @Override
    protected void executeMoreMethod() {
        // Only activities of type "2" are requested. The progress dialog and the failure text come
        // from the MyRequest options, not from this callback.
        new MyRequest("http://www.app.example/appActivity/selectActivityAccountAllActivity", HttpMethod.POST, this)
                .setNeedProgressDialog(true).setProgressMsg("加载中..").setOtherErrorShowMsg("加载失败")
                .addStringParameter("type", "2")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        JSONArray array = JSON.parseArray(obj.getString("data"));
                        // Only the first element is used. When "result" is false, or "data" is
                        // absent or empty, both views keep whatever the layout shows.
                        if (obj.getBooleanValue("result") && array != null && array.size() > 0) {
                            activity_name.setText(StrUtil.getEmptyStr(array.getJSONObject(0).getString("activity_name")));
                            activity_desc.setText(StrUtil.getEmptyStr(array.getJSONObject(0).getString("activity_desc")));
                        }
                    }
                });
    }

    public void onClick(View view) {
        // Both fields must be non-empty before any request is sent. Otherwise the user gets a
        // prompt and nothing is posted.
        if (StrUtil.isEmpty(account.getText().toString()) || StrUtil.isEmpty(password.getText().toString())) {
            showToastShortTime("请输入账号和密码");
            return;
        }
        new MyRequest("https://www.app.example/appActivity/activityAccountLogin", HttpMethod.POST, this)
                .setNeedProgressDialog(true).setProgressMsg("登录中..").setOtherErrorShowMsg("登录失败")
                .addStringParameter("account", account.getText().toString())
                .addStringParameter("password", password.getText().toString())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        // The server message is shown on both success and failure.
                        // showToastShortTime skips it when the message is empty.
                        showToastShortTime(obj.getString("message"));
                        if (obj.getBooleanValue("result")) {
                            // The helper is opened for this single save and closed right after it,
                            // before navigation starts.
                            ActivityAdminUserDAOHelper helper = new ActivityAdminUserDAOHelper(getMyContext());
                            helper.saveUser(JSON.parseObject(obj.getString("data"), ActivityAdminUserEntity.class));
                            helper.closeDB();
                            myStartActivity(new Intent(getMyContext(), ActivityRecycleListActivity.class));
                            // Finishing removes the login form from the back stack, so pressing
                            // back from the list does not return here.
                            myFinish();
                        }
                    }
                });
    }
}
