/*
 * Logs the user in with an account and password. onClick dispatches on the view id, to login() or
 * to registration. login() checks both fields, posts them and, on success, clears the local family
 * tree table. It then saves the returned user and updates the global family tree state in
 * MyApplication. onRestart closes the page if a user is already logged in, such as after returning
 * from registration.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

/**
 * 登录：手机号或邮箱 + 密码；成功后保存用户（User.db）并关闭
 */
public class LoginActivity extends BaseAppCompatActivity {
    private EditText account, password;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        account = findViewById(R.id.account);
        password = findViewById(R.id.password);
        initTopBar("登录");
    }

    /**
     * Dispatches on the clicked view's id. Ids other than these two are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.register_tv:
                myStartActivity(new Intent(getMyContext(), RegisterActivity.class));
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从注册页回来时已是登录状态
        if (!userIsNull(false)) {
            myFinish();
        }
    }

    private void login() {
        // Checks run account first, then password, and the first empty field stops the login with
        // its own toast.
        if (StrUtil.isEmpty(account.getText().toString())) {
            showToastShortTime("请输入手机号或邮箱");
            return;
        }
        if (StrUtil.isEmpty(password.getText().toString())) {
            showToastShortTime("请输入密码");
            return;
        }
        new MyRequest("https://www.app.example/applogin/login", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("登录中..").setOtherErrorShowMsg("登录失败")
                .addStringParameter("account", account.getText().toString().trim())
                .addStringParameter("password", password.getText().toString())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (obj.getBooleanValue("result")) {
                            UserEntity user = JSON.parseObject(obj.getString("data"), UserEntity.class);
                            // 换了用户，先清掉上个用户的家谱数据
                            FamilyLiteOrm family = new FamilyLiteOrm(getMyContext());
                            family.deleteTable();
                            family.closeDB();
                            DataCache.setAndSaveUser(user, getMyContext());
                            // Both refresh flags plus the family tree id and star are set in
                            // MyApplication's shared statics, so other screens reading them see
                            // the new user.
                            MyApplication.FamilyTreeRefresh = true;
                            MyApplication.FamilyTreeNeedRefresh = true;
                            MyApplication.familyTreeId = user.getFamily_tree_id();
                            MyApplication.star = user.getStar();
                            showToastShortTime(obj.getString("message"));
                            myFinish();
                        } else {
                            // On failure only the server message is shown and the page stays open.
                            showToastShortTime(obj.getString("message"));
                        }
                    }
                });
    }
}
