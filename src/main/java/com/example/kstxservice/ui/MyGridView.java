/*
 * A GridView that measures itself to the full height of all its rows. This lets it sit inside a
 * scrolling parent without its own scrolling or clipping.
 */
package com.example.kstxservice.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在可滚动的父布局中展开全部行的 GridView
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec stores its mode in the top two bits, so the size is shifted right by 2 to
        // fit. AT_MOST with this large size lets GridView measure every row and take their total
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
