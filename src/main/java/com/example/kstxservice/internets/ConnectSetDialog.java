package com.example.kstxservice.internets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.example.kstxservice.abstracts.DialogCallBackAbstract;

/**
 * 提示对话框
 */
public class ConnectSetDialog {

    /**
     * 显示带确定/取消两个按钮的提示框。按钮点击交给对应回调（回调里调用 setCancelCallBack 关闭），
     * 取消回调为 null 时取消按钮直接关闭对话框。
     */
    public static AlertDialog showCustom(Activity activity, String title, String message,
                                         String positiveText, final DialogCallBackAbstract positive,
                                         String negativeText, final DialogCallBackAbstract negative) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 按钮点击后不自动关闭，由回调决定
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positive != null) {
                    positive.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negative != null) {
                    negative.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
