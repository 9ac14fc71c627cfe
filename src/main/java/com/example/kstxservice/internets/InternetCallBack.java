package com.example.kstxservice.internets;

import android.util.Log;

import org.xutils.common.Callback;

/**
 * 网络请求回调（MyRequest.execute 用）。子类覆盖需要的方法；等待框和错误提示由 MyRequest 处理。
 */
public class InternetCallBack<T> implements Callback.CommonCallback<T> {
    private static final String TAG = "InternetCallBack";

    @Override
    public void onSuccess(T result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e(TAG, "request failed", ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
