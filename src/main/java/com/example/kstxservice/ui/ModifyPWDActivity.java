/*
 * Changes the logged-in user's password. onClick checks the three fields locally, posts the old
 * and new passwords with the user id, and closes only when the server reports success.
 */
package com.example.kstxservice.ui;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

/**
 * 修改密码：原密码 + 两次新密码
 */
public class ModifyPWDActivity extends BaseAppCompatActivity {
    private EditText old_pwd, new_pwd, confirm_pwd;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    protected void initView() {
        old_pwd = findViewById(R.id.old_pwd);
        new_pwd = findViewById(R.id.new_pwd);
        confirm_pwd = findViewById(R.id.confirm_pwd);
        initTopBar("修改密码");
    }

    public void onClick(View view) {
        // Checks run in order: old password present, new password at least 6 characters,
        // confirmation equal. The first failure shows its toast and stops.
        if (StrUtil.isEmpty(old_pwd.getText().toString())) {
            showToastShortTime("请输入原密码");
            return;
        }
        // Length counts the raw text including spaces. For example, "abc12" (5 characters) is
        // rejected even when the confirmation matches.
        if (new_pwd.getText().toString().length() < 6) {
            showToastShortTime("新密码不能少于6位");
            return;
        }
        if (!new_pwd.getText().toString().equals(confirm_pwd.getText().toString())) {
            showToastShortTime("两次输入的新密码不一致");
            return;
        }
        new MyRequest("https://www.app.example/appaccount/updatePassword", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("修改中..").setOtherErrorShowMsg("修改失败")
                .addStringParameter("sys_account_id", getUserID())
                .addStringParameter("old_password", old_pwd.getText().toString())
                .addStringParameter("new_password", new_pwd.getText().toString())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        showToastShortTime(obj.getString("message"));
                        // On failure the page stays open with the server message so the user can
                        // correct the input.
                        if (obj.getBooleanValue("result")) {
                            myFinish();
                        }
                    }
                });
    }
}
