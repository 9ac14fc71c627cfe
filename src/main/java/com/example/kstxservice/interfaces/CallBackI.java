package com.example.kstxservice.interfaces;

/**
 * 点击回调，带被点击项的位置
 */
public interface CallBackI {
    void onClick(int position);
}
