package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;

/**
 * Replaces com.aliyun.vodplayer.media.AliyunVodPlayer of the Aliyun VOD player SDK, which no
 * registry serves. A plain stand-in: no decoding, no rendering, nothing is fetched. It keeps the
 * player's state (prepared, started, paused, stopped, completed), the position and the duration,
 * and calls its listeners on the main looper as the SDK does.
 * <p>
 * The source length: the VidSts the app passes carries only the video id and the STS
 * credentials, and the stand-in fetches no play info, so every source is given
 * {@link #DEFAULT_DURATION_MS}. Nothing is downloaded, so once prepared the whole source counts as
 * buffered. The position advances with SystemClock.uptimeMillis while started.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    /** Length given to every prepared source (3 minutes), since nothing tells the real one. */
    public static final long DEFAULT_DURATION_MS = 3 * 60 * 1000L;

    /** The stand-in's own error code: a VidSts with an empty id or credential cannot be played. */
    private static final int ERROR_VID_STS_EMPTY = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PlayerState playerState = PlayerState.Idle;
    private long duration = 0;
    /** Position when last started, paused or sought; the running position adds the time since startUptime. */
    private long position = 0;
    private long startUptime = 0;
    private boolean circlePlay = false;
    private boolean firstFrameShown = false;
    /** Counts prepares, so that a prepare posted before a newer prepare or a stop does nothing. */
    private int prepareCount = 0;

    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStoppedListener onStoppedListener;
    private OnCircleStartListener onCircleStartListener;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerState != PlayerState.Started) {
                return;
            }
            if (circlePlay) {
                position = 0;
                startUptime = SystemClock.uptimeMillis();
                scheduleEnd();
                if (onCircleStartListener != null) {
                    onCircleStartListener.onCircleStart();
                }
            } else {
                position = duration;
                playerState = PlayerState.Completed;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    @Override
    public void prepareAsync(final AliyunVidSts vidSts) {
        mainHandler.removeCallbacks(endRunnable);
        playerState = PlayerState.Idle;
        position = 0;
        duration = 0;
        firstFrameShown = false;
        final int count = ++prepareCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (count != prepareCount || playerState != PlayerState.Idle) {
                    return;
                }
                if (vidSts == null || TextUtils.isEmpty(vidSts.getVid()) || TextUtils.isEmpty(vidSts.getAcId())
                        || TextUtils.isEmpty(vidSts.getAkSceret()) || TextUtils.isEmpty(vidSts.getSecurityToken())) {
                    playerState = PlayerState.Error;
                    VcPlayerLog.e("AliyunVodPlayer", "prepare failed: empty vid or STS credential");
                    if (onErrorListener != null) {
                        onErrorListener.onError(ERROR_VID_STS_EMPTY, 0, "播放凭证无效，无法播放");
                    }
                    return;
                }
                duration = DEFAULT_DURATION_MS;
                playerState = PlayerState.Prepared;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    @Override
    public void start() {
        if (playerState == PlayerState.Completed) {
            position = 0;
        } else if (playerState != PlayerState.Prepared && playerState != PlayerState.Paused) {
            return;
        }
        playerState = PlayerState.Started;
        startUptime = SystemClock.uptimeMillis();
        scheduleEnd();
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onFirstFrameStart();
            }
        }
    }

    @Override
    public void pause() {
        if (playerState != PlayerState.Started) {
            return;
        }
        position = getCurrentPosition();
        playerState = PlayerState.Paused;
        mainHandler.removeCallbacks(endRunnable);
    }

    @Override
    public void stop() {
        if (playerState == PlayerState.Stopped || playerState == PlayerState.Released) {
            return;
        }
        prepareCount++;
        mainHandler.removeCallbacks(endRunnable);
        position = 0;
        playerState = PlayerState.Stopped;
        if (onStoppedListener != null) {
            onStoppedListener.onStopped();
        }
    }

    @Override
    public void seekTo(int seekPosition) {
        if (playerState != PlayerState.Prepared && playerState != PlayerState.Started
                && playerState != PlayerState.Paused && playerState != PlayerState.Completed) {
            return;
        }
        position = Math.max(0, Math.min(duration, seekPosition));
        if (playerState == PlayerState.Started) {
            startUptime = SystemClock.uptimeMillis();
            scheduleEnd();
        } else if (playerState == PlayerState.Completed) {
            playerState = PlayerState.Paused;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    @Override
    public void release() {
        prepareCount++;
        mainHandler.removeCallbacksAndMessages(null);
        playerState = PlayerState.Released;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        if (playerState == PlayerState.Started) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - startUptime);
        }
        return position;
    }

    @Override
    public long getBufferingPosition() {
        if (playerState == PlayerState.Prepared || playerState == PlayerState.Started
                || playerState == PlayerState.Paused || playerState == PlayerState.Completed) {
            return duration;
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playerState == PlayerState.Started;
    }

    @Override
    public PlayerState getPlayerState() {
        return playerState;
    }

    @Override
    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /** Nothing is downloaded by the stand-in, so there is nothing to cache. */
    @Override
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    @Override
    public void enableNativeLog() {
        VcPlayerLog.enableLog();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        this.onFirstFrameStartListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    @Override
    public void setOnStoppedListener(OnStoppedListener listener) {
        this.onStoppedListener = listener;
    }

    @Override
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        // there is one quality only, so it never changes
    }

    @Override
    public void setOnCircleStartListener(OnCircleStartListener listener) {
        this.onCircleStartListener = listener;
    }

    /** Posts the end of the source for the time that is left from the current position. */
    private void scheduleEnd() {
        mainHandler.removeCallbacks(endRunnable);
        mainHandler.postDelayed(endRunnable, Math.max(0, duration - position));
    }
}
