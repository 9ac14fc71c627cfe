package com.example.kstxservice.interfaces;

/**
 * TopBar 左右按钮点击回调
 */
public interface TopBarClickListener {
    void leftBtnClick();

    void rightBtnClick();
}
