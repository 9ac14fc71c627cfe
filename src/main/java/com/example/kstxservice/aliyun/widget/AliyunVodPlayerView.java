/*
 * Wraps an AliyunVodPlayer and a full-size ControlView in one view, and relays player events to
 * both the control bar and an optional AliyunPlayI callback. While playback runs, a main-thread
 * Handler polls position and buffer every second; seeks, pauses, errors, completion and stop
 * cancel that loop. A connectivity receiver is registered while the view is attached and pauses
 * playback when Wi-Fi gives way to mobile data. The host page must forward onResume, onStop and
 * onDestroy so playback can resume and the player is released.
 */
package com.example.kstxservice.aliyun.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.example.kstxservice.aliyun.utils.TimeFormater;
import com.example.kstxservice.aliyun.view.control.ControlView;
import com.example.kstxservice.interfaces.AliyunPlayI;

/**
 * 阿里云点播播放器控件：包住 AliyunVodPlayer，带控制栏（ControlView），
 * 播放状态、时长、进度通过 AliyunPlayI 回调给页面（音频页用自己的播放按钮和进度条显示），
 * 网络由 Wi-Fi 切到移动网络时暂停并回调 ONWIFITO4G。
 */
public class AliyunVodPlayerView extends RelativeLayout {

    /**
     * 皮肤：控制栏进度条的颜色
     */
    public enum Theme {
        Blue
    }

    /**
     * Receives the player state read before switchPlayerState acted, so a click that pauses
     * reports Started.
     */
    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(IAliyunVodPlayer.PlayerState playerState);
    }

    //音频：页面有自己的控件，不显示控制栏
    public static final int LAYOUT_MODE_AUDIO = 1;
    //播放进度刷新间隔，毫秒
    private static final int PROGRESS_UPDATE_INTERVAL = 1000;

    private AliyunVodPlayer mAliyunVodPlayer;
    private ControlView mControlView;
    private AliyunVidSts mAliyunVidSts;
    private AliyunPlayI aliyunPlayI;
    /**
     * Read in onPrepared: when true, playback starts as soon as preparation finishes.
     */
    private boolean isAutoPlay = false;
    /**
     * Checked only when entering landscape; leaving full screen is allowed either way.
     */
    private boolean canChangeLandScape = true;
    //onStop 时是否正在播放，onResume 时据此恢复
    private boolean isPlayingBeforeStop = false;
    /**
     * Holds a ConnectivityManager type, or -1 as getNetType returns it for no connected network.
     */
    private int lastNetType = -1;
    /**
     * Bound to the main looper, so progressUpdater runs on the UI thread and may touch the control
     * bar directly.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());

    /**
     * Listeners supplied by the page, called after this view has done its own handling of each
     * event.
     */
    private IAliyunVodPlayer.OnPreparedListener mOutPreparedListener;
    private IAliyunVodPlayer.OnErrorListener mOutErrorListener;
    private IAliyunVodPlayer.OnCompletionListener mOutCompletionListener;
    private IAliyunVodPlayer.OnSeekCompleteListener mOutSeekCompleteListener;
    private IAliyunVodPlayer.OnStoppedListener mOutStoppedListener;
    private IAliyunVodPlayer.OnCircleStartListener mOutCircleStartListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;

    /**
     * Reposts itself each second only while the player reports playing, so the loop ends by itself
     * after a pause, with one last refresh.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mAliyunVodPlayer.isPlaying()) {
                progressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);
            }
        }
    };

    /**
     * Acts only on the Wi-Fi to mobile transition while playing; other changes just update
     * lastNetType.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int netType = getNetType();
            if (lastNetType == ConnectivityManager.TYPE_WIFI && netType == ConnectivityManager.TYPE_MOBILE
                    && mAliyunVodPlayer.isPlaying()) {
                pause();
                callBack(AliyunPlayI.AliyunPlayEventType.ONWIFITO4G, null);
            }
            // Updated on every broadcast, so a second broadcast while still on mobile does not
            // pause or notify again.
            lastNetType = netType;
        }
    };

    public AliyunVodPlayerView(Context context) {
        super(context);
        initVideoView();
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    /**
     * Shared by all three constructors: creates the player and control bar, then wires control
     * clicks and seeks back to this view.
     */
    private void initVideoView() {
        setBackgroundColor(Color.BLACK);
        mAliyunVodPlayer = new AliyunVodPlayer(getContext());
        mControlView = new ControlView(getContext());
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sets the initial mode from the current orientation; later changes arrive through
        // onConfigurationChanged.
        mControlView.setScreenModeFull(isFullScreen());
        mControlView.setOnPlayStateClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPlayerState();
            }
        });
        mControlView.setOnScreenModeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenMode(!isFullScreen());
            }
        });
        mControlView.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFullBtn();
            }
        });
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeekStart() {
                // Stops polling during a drag so timed updates do not fight the thumb;
                // updateProgress also skips while the bar is touched.
                progressHandler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onSeekEnd(int position) {
                mAliyunVodPlayer.seekTo(position);
                // Polling resumes only if still playing; when paused, onSeekComplete gives the
                // single refresh instead.
                if (mAliyunVodPlayer.isPlaying()) {
                    startProgressUpdate();
                }
            }
        });
        initPlayerListener();
    }

    private void initPlayerListener() {
        // On prepare, reports the duration both formatted (DURATION) and raw (PROGRESSMAX) before
        // the page's listener runs and before any autoplay.
        mAliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                long duration = mAliyunVodPlayer.getDuration();
                mControlView.setDuration(duration);
                callBack(AliyunPlayI.AliyunPlayEventType.DURATION, TimeFormater.formatMs(duration));
                callBack(AliyunPlayI.AliyunPlayEventType.PROGRESSMAX, duration);
                updateProgress();
                if (mOutPreparedListener != null) {
                    mOutPreparedListener.onPrepared();
                }
                if (isAutoPlay) {
                    start();
                }
            }
        });
        // On error the poll loop is cancelled and the UI is shown paused before the page's
        // listener sees the error.
        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String msg) {
                progressHandler.removeCallbacks(progressUpdater);
                updatePlayState(false);
                if (mOutErrorListener != null) {
                    mOutErrorListener.onError(what, extra, msg);
                }
            }
        });
        mAliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                progressHandler.removeCallbacks(progressUpdater);
                updateProgress();
                updatePlayState(false);
                if (mOutCompletionListener != null) {
                    mOutCompletionListener.onCompletion();
                }
            }
        });
        mAliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                updateProgress();
                if (mOutSeekCompleteListener != null) {
                    mOutSeekCompleteListener.onSeekComplete();
                }
            }
        });
        // stop() itself changes no UI; this callback cancels polling and shows the paused state.
        mAliyunVodPlayer.setOnStoppedListener(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                progressHandler.removeCallbacks(progressUpdater);
                updateProgress();
                updatePlayState(false);
                if (mOutStoppedListener != null) {
                    mOutStoppedListener.onStopped();
                }
            }
        });
        // Fires when looping restarts the media, so the bar jumps back to the new start position.
        mAliyunVodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            @Override
            public void onCircleStart() {
                updateProgress();
                if (mOutCircleStartListener != null) {
                    mOutCircleStartListener.onCircleStart();
                }
            }
        });
    }

    public void setAliyunPlayI(AliyunPlayI aliyunPlayI) {
        this.aliyunPlayI = aliyunPlayI;
    }

    /**
     * Silently does nothing while no AliyunPlayI has been set.
     */
    private void callBack(AliyunPlayI.AliyunPlayEventType eventType, Object object) {
        if (aliyunPlayI != null) {
            aliyunPlayI.callBack(eventType, object);
        }
    }

    /**
     * 把当前播放位置、缓冲位置告诉控制栏和页面；拖动进度条时不刷新，免得进度条跳回
     */
    private void updateProgress() {
        if (mControlView.isSeekbarTouching()) {
            return;
        }
        long position = mAliyunVodPlayer.getCurrentPosition();
        long bufferPosition = mAliyunVodPlayer.getBufferingPosition();
        mControlView.setPosition(position);
        mControlView.setBufferPosition(bufferPosition);
        // Position goes out twice, as formatted text (PLAYTIME) and as a raw value (PROGRESSING);
        // the buffer goes out as SECONDARYPROGRESS.
        callBack(AliyunPlayI.AliyunPlayEventType.PLAYTIME, TimeFormater.formatMs(position));
        callBack(AliyunPlayI.AliyunPlayEventType.PROGRESSING, position);
        callBack(AliyunPlayI.AliyunPlayEventType.SECONDARYPROGRESS, bufferPosition);
    }

    private void startProgressUpdate() {
        // Removing first keeps at most one pending tick, so repeated calls cannot double the
        // update rate; the first tick comes 1000 ms later.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.postDelayed(progressUpdater, PROGRESS_UPDATE_INTERVAL);
    }

    private void updatePlayState(boolean isPlaying) {
        mControlView.setPlayState(isPlaying);
        callBack(isPlaying ? AliyunPlayI.AliyunPlayEventType.PLAYVIDEO : AliyunPlayI.AliyunPlayEventType.PAUSEVIDEO, null);
    }

    /**
     * Keeps vidSts for reTry, cancels polling and shows paused while the new source loads;
     * duration and autoplay follow in onPrepared.
     */
    public void prepareVidsts(AliyunVidSts vidSts) {
        mAliyunVidSts = vidSts;
        progressHandler.removeCallbacks(progressUpdater);
        if (mAliyunVodPlayer.isPlaying()) {
            updatePlayState(false);
        }
        mAliyunVodPlayer.prepareAsync(vidSts);
    }

    /**
     * 出错后重试：用上次的播放凭证重新准备
     */
    public void reTry() {
        if (mAliyunVidSts != null) {
            prepareVidsts(mAliyunVidSts);
        }
    }

    private void start() {
        mAliyunVodPlayer.start();
        // UI state and polling change only if the player reports playing right after start();
        // otherwise nothing is updated.
        if (mAliyunVodPlayer.isPlaying()) {
            updatePlayState(true);
            startProgressUpdate();
        }
    }

    public void pause() {
        // Does nothing when not playing, so a second pause, or onStop on a paused player, sends no
        // callbacks.
        if (mAliyunVodPlayer.isPlaying()) {
            mAliyunVodPlayer.pause();
            progressHandler.removeCallbacks(progressUpdater);
            updateProgress();
            updatePlayState(false);
        }
    }

    public void stop() {
        mAliyunVodPlayer.stop();
    }

    /**
     * 切到移动网络暂停后，用户选择继续播放
     */
    public void continuePlay() {
        start();
    }

    /**
     * 播放/暂停切换；停止后要重新准备才能播放，这里只把状态告诉监听
     */
    public void switchPlayerState() {
        // Started pauses; Paused, Prepared and Completed start; every other state changes nothing,
        // but the listener is still told.
        IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            pause();
        } else if (playerState == IAliyunVodPlayer.PlayerState.Paused
                || playerState == IAliyunVodPlayer.PlayerState.Prepared
                || playerState == IAliyunVodPlayer.PlayerState.Completed) {
            start();
        }
        if (onPlayStateBtnClickListener != null) {
            onPlayStateBtnClickListener.onPlayBtnClick(playerState);
        }
    }

    public ControlView getmControlView() {
        return mControlView;
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        mAliyunVodPlayer.setPlayingCache(enable, saveDir, maxDuration, maxSize);
    }

    public void setTheme(Theme theme) {
        mControlView.setThemeColor(0xFF1E88E5);
    }

    public void setCirclePlay(boolean circlePlay) {
        mAliyunVodPlayer.setCirclePlay(circlePlay);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    public void enableNativeLog() {
        mAliyunVodPlayer.enableNativeLog();
    }

    /**
     * LAYOUT_MODE_AUDIO 隐藏控制栏（页面有自己的控件），其他显示控制栏
     */
    public void setLayoutMode(int layoutMode) {
        mControlView.setVisibility(layoutMode == LAYOUT_MODE_AUDIO ? View.GONE : View.VISIBLE);
    }

    /**
     * 为 false 时不切换到横屏全屏
     */
    public void setCanChangeLandScape(boolean canChangeLandScape) {
        this.canChangeLandScape = canChangeLandScape;
    }

    /**
     * 返回：全屏时退出全屏，否则关闭所在页面
     */
    public void clickFullBtn() {
        if (isFullScreen()) {
            changeScreenMode(false);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Based on the current configuration rather than a stored flag, so a device rotated to
     * landscape also counts as full screen.
     */
    private boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Only requests an orientation; the control bar's mode is updated later, from the resulting
     * configuration change.
     */
    private void changeScreenMode(boolean isFull) {
        if (isFull && !canChangeLandScape) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(isFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the activity keeps itself across rotation; if it is recreated, the new
        // view sets the mode at construction instead.
        mControlView.setScreenModeFull(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; returns null when the chain holds
     * none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void onResume() {
        // The flag is cleared before starting, so playback resumes only once per stop.
        if (isPlayingBeforeStop) {
            isPlayingBeforeStop = false;
            start();
        }
    }

    public void onStop() {
        // Must be read before pause(), which makes isPlaying false.
        isPlayingBeforeStop = mAliyunVodPlayer.isPlaying();
        pause();
    }

    public void onDestroy() {
        // Pending ticks are cancelled before release so none call into the released player.
        progressHandler.removeCallbacks(progressUpdater);
        mAliyunVodPlayer.release();
    }

    private int getNetType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns -1 when there is no active network or it is not connected.
        return networkInfo != null && networkInfo.isConnected() ? networkInfo.getType() : -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The baseline is taken before registering, so the first broadcast after registering sees
        // the same type and does not pause.
        lastNetType = getNetType();
        getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow; each attach registers the receiver
        // once.
        getContext().unregisterReceiver(netReceiver);
        super.onDetachedFromWindow();
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener onPreparedListener) {
        this.mOutPreparedListener = onPreparedListener;
    }

    /**
     * Unlike the other listener setters, this one and the quality listener are set on the player
     * directly, with no handling by this view.
     */
    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameStartListener) {
        mAliyunVodPlayer.setOnFirstFrameStartListener(onFirstFrameStartListener);
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener onErrorListener) {
        this.mOutErrorListener = onErrorListener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener onCompletionListener) {
        this.mOutCompletionListener = onCompletionListener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.mOutSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener onStoppedListener) {
        this.mOutStoppedListener = onStoppedListener;
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener onChangeQualityListener) {
        mAliyunVodPlayer.setOnChangeQualityListener(onChangeQualityListener);
    }

    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener onCircleStartListener) {
        this.mOutCircleStartListener = onCircleStartListener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener onPlayStateBtnClickListener) {
        this.onPlayStateBtnClickListener = onPlayStateBtnClickListener;
    }
}
