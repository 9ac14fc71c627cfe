/*
 * Builds a modal waiting dialog in code: a spinner with one line of text beside it, laid out when
 * the dialog is first created.
 */
package com.example.kstxservice.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框：转圈加一行提示文字，点外面不消失
 */
public class SpotsDialog extends AlertDialog {
    private String message;

    public SpotsDialog(Context context, String message) {
        super(context);
        this.message = message;
        // The back key and outside touches cannot close it, so whoever shows it must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels, e.g. density 2.0 gives 40 px on every side.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(getContext());
        layout.addView(progressBar);

        TextView messageTv = new TextView(getContext());
        // Left padding only, so the gap appears between the spinner and the text.
        messageTv.setPadding(padding, 0, 0, 0);
        messageTv.setTextSize(16);
        // The text is applied only here, so it is fixed when the dialog is first created.
        messageTv.setText(message);
        layout.addView(messageTv);

        setContentView(layout);
    }

    /**
     * 对话框停止（其他包里的调用方在关闭前调用）
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
