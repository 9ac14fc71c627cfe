/*
 * Plain stand-in for the QQ connect SDK (com.tencent.tauth), which no package registry serves.
 * Only the members the app calls.
 */
package com.tencent.tauth;

/**
 * The error handed to {@link IUiListener#onError(UiError)}.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
