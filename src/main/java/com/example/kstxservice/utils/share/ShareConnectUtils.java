/*
 * Reports a completed share to the server so the user earns points, sending account id, event id
 * and type as string parameters of a POST through MyRequest; only the success callback is handled.
 */
package com.example.kstxservice.utils.share;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

/**
 * 分享后与服务器的交互
 */
public class ShareConnectUtils {

    // 分享成功加积分
    private static final String URL_SHARE_ADD_INTEGRAL = "http://www.app.example/appIntegral/shareAddIntegral";

    /**
     * 分享成功后给用户加积分
     *
     * @param activity       当前页面
     * @param sys_account_id 用户id
     * @param event_id       分享内容的id
     * @param type           分享内容的类型
     * @param isShowMsg      是否提示服务器返回的信息
     */
    public void goAddIntegral(final Activity activity, String sys_account_id, String event_id, String type, final boolean isShowMsg) {
        // ShareUtils calls this after a WeChat send with isShowMsg false, so no toast appears
        // there.
        new MyRequest(URL_SHARE_ADD_INTEGRAL, HttpMethod.POST, activity)
                .setNeedProgressDialog(false)
                .setOtherErrorShowMsg("")
                .addStringParameter("sys_account_id", sys_account_id)
                .addStringParameter("event_id", event_id)
                .addStringParameter("type", type)
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The success body is parsed as a JSON object, and a toast shows its
                        // message only when isShowMsg is set and message is not blank. MyToast
                        // lets this callback run on any thread.
                        JSONObject obj = JSON.parseObject(result);
                        if (isShowMsg && !StrUtil.isEmpty(obj.getString("message"))) {
                            MyToast.makeText(activity, obj.getString("message"), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
