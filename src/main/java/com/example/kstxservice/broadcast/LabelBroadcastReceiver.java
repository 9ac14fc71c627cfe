/*
 * Forwards every broadcast it receives, with the receiving context and intent, to a
 * BroadcastCallBackInterface; nothing is filtered here, so the IntentFilter given at registration
 * decides what arrives.
 */
package com.example.kstxservice.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.kstxservice.interfaces.BroadcastCallBackInterface;

/**
 * 通用广播接收者：收到的广播都交给 BroadcastCallBackInterface 处理
 */
public class LabelBroadcastReceiver extends BroadcastReceiver {
    private BroadcastCallBackInterface callBack;

    /**
     * @param context 注册它的页面（接收时用系统传入的 context）
     */
    public LabelBroadcastReceiver(BroadcastCallBackInterface callBack, Context context) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null callback each broadcast is dropped without effect.
        if (callBack != null) {
            callBack.labelOnReceive(context, intent);
        }
    }
}
