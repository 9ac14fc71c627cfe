/*
 * Builds a fixed title bar in code: a back button on the left, a centered one-line title, and an
 * initially empty right button that can show text or a 24dp icon. The constructor creates and adds
 * all three children once, so every setter only changes an existing child. Both button clicks go
 * to one TopBarClickListener, which is read at click time, so a listener can be set or replaced
 * after construction, and clicks before that are ignored.
 */
package com.example.kstxservice.ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kstxservice.interfaces.TopBarClickListener;
import com.example.kstxservice.utils.ScreenUtil;

/**
 * 页面顶部栏：左边返回按钮、中间标题、右边按钮（文字或图标）
 */
public class TopBar extends RelativeLayout {
    private Button leftButton;
    private Button rightButton;
    private TextView titleTv;
    private TopBarClickListener listener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        // super applies the XML attributes, including any background, before initView runs, which
        // lets initView keep an XML background and only fall back to the default red.
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (getBackground() == null) {
            setBackgroundColor(0xFFF54343);
        }
        setMinimumHeight(ScreenUtil.dp2px(48, context));
        int padding = ScreenUtil.dp2px(12, context);

        leftButton = createButton(context, padding);
        leftButton.setText("返回");
        // MATCH_PARENT height makes the button's touch area span the whole bar height, not just
        // its text.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(leftButton, leftParams);

        rightButton = createButton(context, padding);
        rightButton.setText("");
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightButton, rightParams);

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setMaxWidth(ScreenUtil.dp2px(220, context));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered on the whole bar rather than between the buttons, so the title stays centered
        // whatever the button widths are.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleTv, titleParams);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.leftBtnClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightBtnClick();
                }
            }
        });
    }

    private Button createButton(Context context, int padding) {
        Button button = new Button(context);
        // A plain color replaces the default button drawable, so only the white text shows on the
        // bar.
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setAllCaps(false);
        // TextView's minimum width and View's minimum width are separate limits, and both are
        // zeroed so the button can shrink to its text plus padding.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setLeftVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    /**
     * 右边按钮显示为图标
     */
    public void setRightBackgroundResource(int resId) {
        // Switches the right button to a 24dp square icon 12dp from the right edge, and zeroes
        // padding and both minimum heights so the square size holds. These layout params stay in
        // place afterwards, so a later setRightText puts text inside the same 24dp square.
        int size = ScreenUtil.dp2px(24, getContext());
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = ScreenUtil.dp2px(12, getContext());
        rightButton.setLayoutParams(params);
        rightButton.setPadding(0, 0, 0, 0);
        rightButton.setMinHeight(0);
        rightButton.setMinimumHeight(0);
        rightButton.setText("");
        rightButton.setBackgroundResource(resId);
    }

    public View getRightButton() {
        return rightButton;
    }

    public void setTopBarClickListener(TopBarClickListener listener) {
        this.listener = listener;
    }
}
