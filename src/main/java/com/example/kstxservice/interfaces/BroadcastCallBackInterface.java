package com.example.kstxservice.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * 广播接收回调：LabelBroadcastReceiver 收到广播后交给它处理
 */
public interface BroadcastCallBackInterface {
    void labelOnReceive(Context context, Intent intent);
}
