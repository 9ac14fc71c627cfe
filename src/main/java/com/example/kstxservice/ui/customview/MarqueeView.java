/*
 * A ViewFlipper that shows one single-line text per child and slides the lines upward one after
 * another. The constructor fixes the flip interval and the in and out translations. setData
 * rebuilds the children from a list and starts flipping when there is more than one line.
 */
package com.example.kstxservice.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 公告栏：一行一条，自下而上轮流显示
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line starts one own height below and moves into place while the outgoing
        // one moves one height up. Both take 500 ms within the 3000 ms interval.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置要轮播的文字，多于一条时开始滚动
     */
    public void setData(List<String> list) {
        // Stopping and clearing first lets setData be called again without piling up views. A null
        // list leaves the view empty.
        stopFlipping();
        removeAllViews();
        if (list == null) {
            return;
        }
        for (String text : list) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A list with zero or one line is shown without flipping.
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
