/*
 * Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api), which no package registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    /**
     * Nothing is sent to Weibo here, so the image is not kept.
     */
    public void setImageObject(Bitmap bitmap) {
    }
}
