/*
 * Shows a Toast from any thread: on the main thread it shows at once; otherwise the same call is
 * posted to a Handler on the main looper, so the toast appears after the caller returns.
 */
package com.example.kstxservice.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示 Toast，可在任意线程调用（非主线程时转到主线程显示）
 */
public class MyToast {

    public static void makeText(final Context context, final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
