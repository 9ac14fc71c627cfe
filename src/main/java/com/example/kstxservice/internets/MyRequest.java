package com.example.kstxservice.internets;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.example.kstxservice.dialog.SpotsDialog;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求（xUtils3）：
 * new MyRequest(url, HttpMethod.POST, activity).setNeedProgressDialog(true).setProgressMsg("加载中..")
 * .setOtherErrorShowMsg("加载失败").addStringParameter("k", "v").execute(new InternetCallBack&lt;String&gt;() {..});
 * 请求中显示等待框；请求出错时提示 otherErrorShowMsg（为空不提示）。
 * <p>
 * 系统属性 app.server（如 "http://127.0.0.1:34567"）有值时，请求发往该地址，路径和参数不变；
 * 没有时按写好的地址请求。
 */
public class MyRequest {
    private static final String SERVER_PROPERTY = "app.server";

    private String url;
    private HttpMethod method;
    private Context context;
    private boolean needProgressDialog = false;
    private String progressMsg = "加载中..";
    private String otherErrorShowMsg = "";
    private List<String[]> stringParameters = new ArrayList<>();

    public MyRequest(String url, HttpMethod method, Context context) {
        this.url = url;
        this.method = method;
        this.context = context;
    }

    /**
     * 是否显示等待框
     */
    public MyRequest setNeedProgressDialog(boolean needProgressDialog) {
        this.needProgressDialog = needProgressDialog;
        return this;
    }

    /**
     * 等待框文字
     */
    public MyRequest setProgressMsg(String progressMsg) {
        this.progressMsg = progressMsg;
        return this;
    }

    /**
     * 请求出错（网络等）时的提示，空字符串不提示
     */
    public MyRequest setOtherErrorShowMsg(String otherErrorShowMsg) {
        this.otherErrorShowMsg = otherErrorShowMsg;
        return this;
    }

    /**
     * 添加参数（GET 放在地址上，POST 放在表单里）；值为 null 时不发送该参数
     */
    public MyRequest addStringParameter(String name, String value) {
        stringParameters.add(new String[]{name, value});
        return this;
    }

    public Callback.Cancelable execute(final InternetCallBack<String> callBack) {
        RequestParams params = new RequestParams(getRequestUrl(url));
        params.setMethod(method);
        for (String[] parameter : stringParameters) {
            if (parameter[1] != null) {
                params.addParameter(parameter[0], parameter[1]);
            }
        }

        final SpotsDialog dialog;
        if (needProgressDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new SpotsDialog(context, progressMsg);
            dialog.show();
        } else {
            dialog = null;
        }

        return x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!StrUtil.isEmpty(otherErrorShowMsg)) {
                    MyToast.makeText(context, otherErrorShowMsg, Toast.LENGTH_SHORT);
                }
                callBack.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                callBack.onFinished();
            }
        });
    }

    /**
     * app.server 有值时换成该地址 + 原路径和查询串，否则原样返回
     */
    private static String getRequestUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (StrUtil.isEmpty(server)) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        String pathAndQuery = pathStart < 0 ? "/" : url.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + pathAndQuery;
    }
}
