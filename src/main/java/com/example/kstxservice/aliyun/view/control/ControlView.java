/*
 * Builds a video control overlay entirely in code. A translucent top bar holds back and title, and
 * a translucent bottom bar holds play/pause, elapsed time, seek bar, total time and a screen-mode
 * toggle. The owner wires clicks through the setOn...ClickListener methods and pushes playback
 * state in with setDuration, setPosition and setBufferPosition. It hears user drags through
 * OnSeekListener. Seek bar values are milliseconds, since the same numbers go to
 * TimeFormater.formatMs. The drag flag is only exposed through isSeekbarTouching; setPosition does
 * not read it.
 */
package com.example.kstxservice.aliyun.view.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.kstxservice.aliyun.utils.TimeFormater;

/**
 * 播放器控制栏：顶部标题栏（返回按钮、标题），底部播放/暂停按钮、当前时间、进度条、总时长、全屏按钮。
 * 控件用代码生成；拖动进度条时通过 OnSeekListener 交给 AliyunVodPlayerView 跳转。
 */
public class ControlView extends RelativeLayout {

    /**
     * Reports a user drag: onSeekStart when the finger touches the bar, and onSeekEnd with the
     * progress in milliseconds when it lifts.
     */
    public interface OnSeekListener {
        void onSeekStart();

        void onSeekEnd(int position);
    }

    private LinearLayout mTitlebar;
    private ImageView mTitlebarBackBtn;
    private TextView mTitlebarText;
    private ImageView mPlayStateBtn;
    private TextView mPositionText;
    private SeekBar mSeekBar;
    private TextView mDurationText;
    private TextView mScreenModeBtn;

    private OnSeekListener mOnSeekListener;
    //正在拖动进度条时，播放进度不再刷新进度条
    private boolean isSeekbarTouching = false;

    /**
     * There is only a code constructor, so this view cannot be inflated from XML, which needs a
     * (Context, AttributeSet) constructor.
     */
    public ControlView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        Context context = getContext();
        // All sizes are given in dp and converted to pixels; 8 dp is 8 px at density 1 and 24 px
        // at density 3.
        int padding = dp(8);

        mTitlebar = new LinearLayout(context);
        mTitlebar.setOrientation(LinearLayout.HORIZONTAL);
        mTitlebar.setGravity(Gravity.CENTER_VERTICAL);
        mTitlebar.setPadding(padding, padding, padding, padding);
        // ARGB 0x66000000 is black at about 40 % alpha, so the video shows through behind the bar.
        mTitlebar.setBackgroundColor(0x66000000);
        mTitlebarBackBtn = new ImageView(context);
        mTitlebarBackBtn.setImageResource(android.R.drawable.ic_menu_revert);
        mTitlebar.addView(mTitlebarBackBtn, new LinearLayout.LayoutParams(dp(32), dp(32)));
        mTitlebarText = new TextView(context);
        mTitlebarText.setTextColor(Color.WHITE);
        mTitlebarText.setSingleLine(true);
        mTitlebarText.setPadding(padding, 0, 0, 0);
        // Width 0 with weight 1 makes the title take all the space left after the back button.
        mTitlebar.addView(mTitlebarText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mTitlebar, titleParams);

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(padding, padding, padding, padding);
        bottomBar.setBackgroundColor(0x66000000);
        mPlayStateBtn = new ImageView(context);
        mPlayStateBtn.setImageResource(android.R.drawable.ic_media_play);
        bottomBar.addView(mPlayStateBtn, new LinearLayout.LayoutParams(dp(32), dp(32)));
        mPositionText = new TextView(context);
        mPositionText.setTextColor(Color.WHITE);
        // Both time labels read "00:00" until setPosition or setDuration is called.
        mPositionText.setText(TimeFormater.formatMs(0));
        bottomBar.addView(mPositionText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSeekBar = new SeekBar(context);
        // The seek bar takes the leftover width between the two time labels.
        bottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDurationText = new TextView(context);
        mDurationText.setTextColor(Color.WHITE);
        mDurationText.setText(TimeFormater.formatMs(0));
        bottomBar.addView(mDurationText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mScreenModeBtn = new TextView(context);
        mScreenModeBtn.setTextColor(Color.WHITE);
        mScreenModeBtn.setPadding(padding, 0, 0, 0);
        mScreenModeBtn.setText("全屏");
        bottomBar.addView(mScreenModeBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomParams);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the elapsed label here; setPosition already writes the
                // label itself when it changes progress.
                if (fromUser) {
                    mPositionText.setText(TimeFormater.formatMs(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The flag is set before onSeekStart, so the listener already sees it as true.
                setSeekbarTouching(true);
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onSeekEnd runs before the flag is cleared, so the listener still sees a drag in
                // progress while it starts the jump.
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekEnd(seekBar.getProgress());
                }
                setSeekbarTouching(false);
            }
        });
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 32 dp at density 1.33 is
        // 42.56, which becomes 43 rather than 42.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.mOnSeekListener = onSeekListener;
    }

    public OnSeekListener getmOnSeekListener() {
        return mOnSeekListener;
    }

    public void setSeekbarTouching(boolean seekbarTouching) {
        this.isSeekbarTouching = seekbarTouching;
    }

    public boolean isSeekbarTouching() {
        return isSeekbarTouching;
    }

    /**
     * Returned as plain View, so callers can change visibility or layout without casting.
     */
    public View getmTitlebarBackBtn() {
        return mTitlebarBackBtn;
    }

    public View getmTitlebarText() {
        return mTitlebarText;
    }

    /**
     * Each of these setters replaces the listener on its control.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        mTitlebarBackBtn.setOnClickListener(listener);
    }

    public void setOnPlayStateClickListener(OnClickListener listener) {
        mPlayStateBtn.setOnClickListener(listener);
    }

    public void setOnScreenModeClickListener(OnClickListener listener) {
        mScreenModeBtn.setOnClickListener(listener);
    }

    public void setPlayState(boolean isPlaying) {
        // The button shows the action a tap would take: pause while playing, play while paused.
        mPlayStateBtn.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setScreenModeFull(boolean isFull) {
        // The label names the mode a tap switches to.
        mScreenModeBtn.setText(isFull ? "退出全屏" : "全屏");
    }

    public void setDuration(long duration) {
        // The int cast caps the range at Integer.MAX_VALUE ms, about 24.8 days. This max also
        // fixes the scale that setPosition and setBufferPosition use.
        mSeekBar.setMax((int) duration);
        mDurationText.setText(TimeFormater.formatMs(duration));
    }

    public void setPosition(long position) {
        // Called during a drag, this moves the thumb under the finger, so the caller can check
        // isSeekbarTouching first.
        mSeekBar.setProgress((int) position);
        mPositionText.setText(TimeFormater.formatMs(position));
    }

    public void setBufferPosition(long bufferPosition) {
        // Secondary progress marks how far playback has buffered, on the same millisecond scale as
        // the max.
        mSeekBar.setSecondaryProgress((int) bufferPosition);
    }

    public void setThemeColor(int color) {
        // These tint setters need API level 21 or higher; the progress track and the thumb get the
        // same color.
        mSeekBar.setProgressTintList(ColorStateList.valueOf(color));
        mSeekBar.setThumbTintList(ColorStateList.valueOf(color));
    }
}
