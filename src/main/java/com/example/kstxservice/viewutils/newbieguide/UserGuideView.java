/*
 * Full-screen overlay: a FrameLayout with a 60%-opaque black background (alpha 0x99) that stays
 * hidden until setTipView adds one centred tip view and shows it. It consumes every touch that
 * reaches it. On finger lift it hides itself only when touchOutsideDismiss has been set.
 */
package com.example.kstxservice.viewutils.newbieguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 新手引导层：半透明遮罩上显示一个提示 View。调用 setTipView 后才显示
 */
public class UserGuideView extends FrameLayout {
    private View tipView;
    private boolean touchOutsideDismiss = false;

    public UserGuideView(Context context) {
        this(context, null);
    }

    public UserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        // Being clickable makes touches land on this overlay instead of the page beneath it.
        setClickable(true);
        setVisibility(GONE);
    }

    /**
     * 触摸提示以外的地方时是否关闭引导层
     */
    public void setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
    }

    /**
     * 显示提示 View，宽 width、高 height（px），居中放置
     */
    public void setTipView(View view, int width, int height) {
        // Only one tip is kept: any previous tip is removed before the new one is added.
        if (tipView != null) {
            removeView(tipView);
        }
        tipView = view;
        addView(view, new LayoutParams(width, height, Gravity.CENTER));
        setVisibility(VISIBLE);
    }

    private void dismiss() {
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that the tip view handles itself never reach this method. dismiss only hides the
        // overlay and leaves the tip attached.
        if (event.getAction() == MotionEvent.ACTION_UP && touchOutsideDismiss) {
            dismiss();
        }
        // 遮罩显示时拦下所有触摸，不传给下面的页面
        return true;
    }
}
