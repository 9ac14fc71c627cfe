/*
 * Turns a millisecond count into clock text for playback labels.
 */
package com.example.kstxservice.aliyun.utils;

import java.util.Locale;

/**
 * 播放时间格式化：毫秒转为 分:秒，满一小时为 时:分:秒
 */
public class TimeFormater {

    public static String formatMs(long ms) {
        // Integer division drops the milliseconds; e.g. 3725999 ms is 3725 s, which gives 1 h, 2
        // min, 5 s and "01:02:05".
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        // Under an hour: 65000 ms gives "01:05".
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
