/*
 * Adds nothing to ViewPager: both constructors only pass their arguments through, so it behaves as
 * a plain ViewPager.
 */
package com.example.kstxservice.ui.viewpagerhelp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页、搜索页的标签页容器
 */
public class MyCustomViewPager extends ViewPager {

    public MyCustomViewPager(Context context) {
        super(context);
    }

    public MyCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
