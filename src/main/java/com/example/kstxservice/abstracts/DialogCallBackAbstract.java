/*
 * Base for dialog callbacks with empty default hooks, so a subclass overrides only the callback it
 * uses; closing a dialog goes through one shared helper.
 */
package com.example.kstxservice.abstracts;

import android.app.AlertDialog;

/**
 * 对话框/弹窗回调：按钮点击 onClick，选择结果 callBackMsg；子类只覆盖用到的那个
 */
public abstract class DialogCallBackAbstract {
    /**
     * 对话框按钮被点击
     */
    public void onClick(AlertDialog dialog) {

    }

    /**
     * 弹窗返回选择的内容（如日期 yyyy-MM-dd）
     */
    public void callBackMsg(String msg) {

    }

    /**
     * 关闭对话框
     */
    public void setCancelCallBack(AlertDialog dialog) {
        // Only a non-null dialog that is still showing is dismissed, so a null or already closed
        // dialog is ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
