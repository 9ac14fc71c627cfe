/*
 * Static helpers for converting dp to pixels, setting the status bar color and text shade, hiding
 * the soft keyboard, and starting or finishing activities with optional built-in slide or fade
 * animations. setStatusBarBackground builds on setStatusBarBackgroundNoRest and then makes the
 * page root leave room for the status bar.
 */
package com.example.kstxservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕、状态栏、软键盘及页面跳转
 */
public class ScreenUtil {

    /**
     * dp 转 px
     */
    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 12dp at density 2.625 is 31.5,
        // and adding 0.5 gives 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置状态栏颜色，并让页面内容留出状态栏的位置
     *
     * @param darkFont 状态栏文字是否用深色
     */
    public static void setStatusBarBackground(int color, boolean darkFont, Activity activity) {
        setStatusBarBackgroundNoRest(color, darkFont, activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            // The first child of android.R.id.content is the activity's layout root. Fitting
            // system windows pads it below the status bar, and requestApplyInsets makes that take
            // effect on a view that is already attached.
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    /**
     * 只设置状态栏颜色，不改动页面内容的布局（全屏切换的页面用）
     */
    public static void setStatusBarBackgroundNoRest(int color, boolean darkFont, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent-status flag would keep the bar translucent, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect. Below
        // Lollipop nothing is changed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Read-modify-write keeps the other system UI flags and toggles only the
            // light-status-bar bit, which exists from Android M on.
            int vis = decor.getSystemUiVisibility();
            if (darkFont) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(vis);
        }
    }

    /**
     * 隐藏软键盘（当前获得焦点的控件）
     */
    public static void hintKbTwo(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            hintKB(activity, view);
        }
    }

    /**
     * 隐藏指定控件弹出的软键盘
     */
    public static void hintKB(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 关闭页面
     *
     * @param needAnim 是否使用返回动画
     */
    public static void finishActivity(Activity activity, boolean needAnim) {
        activity.finish();
        if (needAnim) {
            // Called after finish so the slide applies to this closing transition.
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /**
     * 打开页面
     *
     * @param needAnim     是否使用进入动画
     * @param finishSelf   打开后是否关闭当前页面
     */
    public static void startActivity(Activity activity, Class<?> cls, boolean needAnim, boolean finishSelf) {
        startActivity(activity, new Intent(activity, cls), needAnim, finishSelf);
    }

    public static void startActivity(Activity activity, Intent intent, boolean needAnim, boolean finishSelf) {
        activity.startActivity(intent);
        if (needAnim) {
            // Must follow startActivity to replace the default transition for that launch.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (finishSelf) {
            activity.finish();
        }
    }
}
