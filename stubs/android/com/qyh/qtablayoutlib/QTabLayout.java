/*
 * Plain stand-in for com.qyh.qtablayoutlib.QTabLayout, a TabLayout fork that no package registry
 * serves. The app only uses what the support library's TabLayout already has (setTabMode,
 * setupWithViewPager(ViewPager, boolean)), so this is that TabLayout under the fork's name.
 */
package com.qyh.qtablayoutlib;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class QTabLayout extends TabLayout {

    public QTabLayout(Context context) {
        super(context);
    }

    public QTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
