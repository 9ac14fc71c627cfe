/*
 * Builds a white, rounded, outlined card of fixed-size text rows, one per string, with 1 px lines
 * between rows. It wraps the card in a focusable PopupWindow shown below an anchor view. The card
 * is built once in the constructor; showPopupWindow and dismissPopupWindow then only show or hide
 * that same window.
 */
package com.example.kstxservice.viewutils.popuewindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kstxservice.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 下拉菜单：每项一段文字，对应一个点击事件
 */
public class HintPopupWindow {
    private Activity activity;
    private PopupWindow popupWindow;

    /**
     * @param contentList   菜单文字
     * @param clickList     与文字一一对应的点击事件
     */
    public HintPopupWindow(Activity activity, ArrayList<String> contentList, ArrayList<View.OnClickListener> clickList) {
        this.activity = activity;
        initView(contentList, clickList);
    }

    /**
     * contentList and clickList are read at the same index, so clickList needs at least as many
     * entries as contentList.
     */
    private void initView(ArrayList<String> contentList, ArrayList<View.OnClickListener> clickList) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtil.dp2px(4, activity));
        bg.setStroke(1, 0xFFDDDDDD);
        layout.setBackground(bg);

        int itemWidth = ScreenUtil.dp2px(100, activity);
        int itemHeight = ScreenUtil.dp2px(44, activity);
        for (int i = 0; i < contentList.size(); i++) {
            // Dividers go only between rows, so n items get n - 1 lines.
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(0xFFEEEEEE);
                layout.addView(line, new LinearLayout.LayoutParams(itemWidth, 1));
            }
            TextView item = new TextView(activity);
            item.setText(contentList.get(i));
            item.setTextColor(0xFF333333);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER);
            // A tap runs only the given listener; the row itself does not dismiss the popup here.
            item.setOnClickListener(clickList.get(i));
            layout.addView(item, new LinearLayout.LayoutParams(itemWidth, itemHeight));
        }

        // The true flag makes the window focusable, so it takes key events such as Back.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable lets outside taps close the popup. Because it is
        // transparent, only the card's own rounded background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在 anchorView 下方靠右显示
     */
    public void showPopupWindow(View anchorView) {
        // Gravity.END lines up the popup's end edge with the anchor's end edge, with zero offsets.
        popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.END);
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
