package com.example.kstxservice.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

/**
 * 账号绑定：绑定（或更换）手机号（需验证码）或邮箱
 */
public class AccountBindActivity extends BaseAppCompatActivity {
    private EditText account, code_et;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_account_bind);
    }

    @Override
    protected void initView() {
        account = findViewById(R.id.account);
        code_et = findViewById(R.id.code_et);
        initTopBar("账号绑定");
        findViewById(R.id.verification_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });
    }

    @Override
    protected void initData() {
        UserEntity user = getLoginUser();
        ((TextView) findViewById(R.id.bind_msg)).setText("手机号：" + (StrUtil.isEmpty(user.getPhone()) ? "未绑定" : user.getPhone())
                + "\n邮箱：" + (StrUtil.isEmpty(user.getSys_account_email()) ? "未绑定" : user.getSys_account_email()));
    }

    private void getVerificationCode() {
        if (!StrUtil.isPhoneNumber(account.getText().toString().trim())) {
            showToastShortTime("请输入11位电话号码");
            return;
        }
        new MyRequest("https://www.app.example/appregister/getVerification", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("正在获取验证码..").setOtherErrorShowMsg("获取验证码失败")
                .addStringParameter("phone", account.getText().toString().trim())
                .addStringParameter("codeType", "1")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        showToastShortTime(JSON.parseObject(result).getString("message"));
                    }
                });
    }

    public void onClick(View view) {
        String accountStr = account.getText().toString().trim();
        boolean isEmail = StrUtil.isEmail(accountStr);
        if (!isEmail && !StrUtil.isPhoneNumber(accountStr)) {
            showToastShortTime("请输入正确的手机号或邮箱");
            return;
        }
        if (!isEmail && code_et.getText().toString().length() != 4) {
            showToastShortTime("请输入4位验证码");
            return;
        }
        new MyRequest("https://www.app.example/appaccount/bindAccount", HttpMethod.POST, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("绑定中..").setOtherErrorShowMsg("绑定失败")
                .addStringParameter("sys_account_id", getUserID())
                .addStringParameter("bind_type", isEmail ? "2" : "1")
                .addStringParameter("phone", isEmail ? "" : accountStr)
                .addStringParameter("code", isEmail ? "" : code_et.getText().toString())
                .addStringParameter("sys_account_email", isEmail ? accountStr : "")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        if (obj.getBooleanValue("result")) {
                            DataCache.setAndSaveUser(JSON.parseObject(obj.getString("data"), UserEntity.class), getMyContext());
                            myFinish();
                        }
                        showToastShortTime(obj.getString("message"));
                    }
                });
    }
}
