package com.example.kstxservice.interfaces;

/**
 * 阿里云播放器状态回调：AliyunVodPlayerView 把播放状态、时长、进度等告诉页面，
 * 页面用自己的控件（如音频页的播放按钮、进度条）显示
 */
public interface AliyunPlayI {

    enum AliyunPlayEventType {
        /** 开始播放，object 为 null */
        PLAYVIDEO,
        /** 暂停（含停止、播放结束、出错），object 为 null */
        PAUSEVIDEO,
        /** 总时长，object 为格式化后的字符串 */
        DURATION,
        /** 当前播放时间，object 为格式化后的字符串 */
        PLAYTIME,
        /** 进度最大值，object 为总时长（毫秒，Long） */
        PROGRESSMAX,
        /** 当前进度，object 为播放位置（毫秒，Long） */
        PROGRESSING,
        /** 缓冲进度，object 为缓冲位置（毫秒，Long） */
        SECONDARYPROGRESS,
        /** 网络由 Wi-Fi 切到移动网络，播放已暂停，object 为 null */
        ONWIFITO4G
    }

    void callBack(AliyunPlayEventType aliyunPlayEventType, Object object);
}
