/*
 * A button that runs an outside click listener and then disables itself for a 60-second countdown,
 * showing the remaining seconds before restoring its earlier text. It registers itself as its own
 * click listener and redirects setOnClickListener, so a caller's listener runs inside onClick
 * instead of replacing the countdown.
 */
package com.example.kstxservice.ui.panel;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码按钮：点击后执行外部设置的点击事件，并开始 60 秒倒计时，倒计时期间不可点击
 */
public class TimeButton extends Button implements View.OnClickListener {
    private static final long LENGTH = 60 * 1000;
    private static final String DEFAULT_TEXT = "获取验证码";

    private View.OnClickListener mOnClickListener;
    private CountDownTimer timer;
    private String textBefore;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText(DEFAULT_TEXT);
        }
        // Registering through super means the override below never stores this button as the
        // outside listener.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if (l == this) {
            super.setOnClickListener(l);
        } else {
            mOnClickListener = l;
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        startCountDown();
    }

    private void startCountDown() {
        // The current text is saved so resetButton restores whatever label was showing before the
        // countdown, not only the default.
        textBefore = getText().toString();
        setEnabled(false);
        setText(LENGTH / 1000 + "秒后重新获取");
        timer = new CountDownTimer(LENGTH, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, so 58,300 ms shows 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                resetButton();
            }
        };
        timer.start();
    }

    private void resetButton() {
        timer = null;
        setText(textBefore);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks for a view that is off screen and re-enables the
        // button. The null check skips this once the countdown has ended, because resetButton
        // clears timer.
        if (timer != null) {
            timer.cancel();
            resetButton();
        }
    }
}
