/*
 * Plain stand-in for the QQ connect SDK (com.tencent.tauth), which no package registry serves.
 * Only the members the app calls.
 */
package com.tencent.tauth;

/**
 * Receives the result of a QQ / QZone request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
