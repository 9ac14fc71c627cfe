package com.alivc.player;

import android.util.Log;

/**
 * Replaces com.alivc.player.VcPlayerLog of the Aliyun player SDK (AlivcPlayer AAR), which no
 * registry serves. A plain stand-in: it writes to android.util.Log once the player has been told
 * to log (AliyunVodPlayer.enableNativeLog), as the SDK's log switch does.
 */
public class VcPlayerLog {

    private static boolean enableLog = false;

    public static void enableLog() {
        enableLog = true;
    }

    public static void e(String tag, String msg) {
        if (enableLog) {
            Log.e(tag, msg);
        }
    }
}
