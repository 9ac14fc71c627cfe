/*
 * Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.share), which no package registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.share;

/**
 * Receives the result of a Weibo share.
 */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
