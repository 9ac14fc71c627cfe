package com.example.kstxservice.listeners;

import android.app.Activity;
import android.widget.Toast;

import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.share.ShareConnectUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ、QQ空间分享结果的回调；分享成功且已登录时给用户加积分
 */
public class ShareListener implements IUiListener {

    private Activity activity;
    private String event_id;
    private String sys_account_id;
    // 分享的内容类型
    private String type;

    public ShareListener(Activity activity) {
        this.activity = activity;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setSys_account_id(String sys_account_id) {
        this.sys_account_id = sys_account_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onComplete(Object response) {
        if (!StrUtil.isEmpty(sys_account_id)) {
            new ShareConnectUtils().goAddIntegral(activity, sys_account_id, event_id, type, false);
        }
        MyToast.makeText(activity, "分享成功", Toast.LENGTH_LONG);
    }

    @Override
    public void onError(UiError uiError) {
        MyToast.makeText(activity, StrUtil.isEmpty(uiError.errorMessage) ? "分享失败" : uiError.errorMessage, Toast.LENGTH_LONG);
    }

    @Override
    public void onCancel() {
        MyToast.makeText(activity, "分享取消", Toast.LENGTH_LONG);
    }
}
