/*
 * Makes implementers write the left button action, while the right button defaults to doing
 * nothing.
 */
package com.example.kstxservice.abstracts;

import com.example.kstxservice.interfaces.TopBarClickListener;

/**
 * TopBar 点击回调：左按钮必须处理，右按钮默认不做事
 */
public abstract class TopBarClickListenerAbstract implements TopBarClickListener {
    @Override
    public abstract void leftBtnClick();

    @Override
    public void rightBtnClick() {

    }
}
