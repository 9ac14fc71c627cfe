package com.aliyun.vodplayer.media;

/**
 * Replaces com.aliyun.vodplayer.media.IAliyunVodPlayer of the Aliyun VOD player SDK, which no
 * registry serves. A plain stand-in: the player's methods, listener interfaces and states as the
 * SDK names them, limited to those the app and its AliyunVodPlayerView use. The one
 * implementation, AliyunVodPlayer, keeps state only (no decoding or rendering).
 */
public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error, Released
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnCircleStartListener {
        void onCircleStart();
    }

    void prepareAsync(AliyunVidSts vidSts);

    void start();

    void pause();

    void stop();

    void seekTo(int position);

    void release();

    long getDuration();

    long getCurrentPosition();

    long getBufferingPosition();

    boolean isPlaying();

    PlayerState getPlayerState();

    void setCirclePlay(boolean circlePlay);

    void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize);

    void enableNativeLog();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnStoppedListener(OnStoppedListener listener);

    void setOnChangeQualityListener(OnChangeQualityListener listener);

    void setOnCircleStartListener(OnCircleStartListener listener);
}
