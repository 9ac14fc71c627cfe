/*
 * Draws an optional red diagonal ribbon with white text across the top-left corner of an image.
 * The two setters change state and request a redraw. onDraw paints the normal image first and
 * then, only while the label is visible, draws the ribbon and its text on top.
 */
package com.example.kstxservice.ui.cornermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.example.kstxservice.utils.ScreenUtil;

/**
 * 左上角可显示角标文字（如 "未完成"）的 ImageView
 */
public class LabelImageView extends ImageView {
    /**
     * Hidden by default; the setter invalidates only when the value actually changes.
     */
    private boolean labelVisable = false;
    private String textContent = "";
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(0xFFF54343);
        bgPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));
    }

    public void setLabelVisable(boolean visable) {
        if (labelVisable != visable) {
            labelVisable = visable;
            invalidate();
        }
    }

    public void setTextContent(String text) {
        // Null becomes an empty string, so onDraw never passes null to drawText.
        textContent = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!labelVisable) {
            return;
        }
        // 左上角斜放的色带，文字沿色带居中
        float distance = ScreenUtil.dp2px(22, getContext());
        float height = ScreenUtil.dp2px(18, getContext());
        // The band lies between the lines x+y=distance and x+y=distance+height. With 22dp and 18dp
        // it spans from 22dp to 40dp along both the top and left edges.
        path.reset();
        path.moveTo(0, distance);
        path.lineTo(distance, 0);
        path.lineTo(distance + height, 0);
        path.lineTo(0, distance + height);
        path.close();
        canvas.drawPath(path, bgPaint);

        canvas.save();
        float center = distance + height / 2;
        // Rotating about (center/2, center/2) places the text on the band's midline x+y=center
        // (31dp here), turned to follow the diagonal. Shifting the baseline by half of ascent plus
        // descent centres the glyphs vertically on that point.
        canvas.rotate(-45, center / 2, center / 2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(textContent, center / 2, center / 2 - (fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }
}
