/*
 * Plain stand-in for the QQ connect SDK (com.tencent.tauth.Tencent), which no package registry
 * serves. Only the members the app calls. It behaves as on a device without the QQ client:
 * isQQInstalled answers false and every share reports an error to its listener (on the main
 * thread, as the real SDK does), so the app tells the user.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** Error code of a request that needs the QQ client. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * There is no QQ client here.
     */
    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener);
    }

    private void reportNotInstalled(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "您还未安装QQ客户端", null));
                }
            }
        });
    }

    /**
     * No QQ share screen is ever started here, so no result belongs to one.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
