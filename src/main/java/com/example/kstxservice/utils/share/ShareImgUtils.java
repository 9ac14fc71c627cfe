/*
 * Holds a Bitmap and a Handler for an image share; ShareBean is a non-static inner class, so it is
 * created through a ShareImgUtils instance.
 */
package com.example.kstxservice.utils.share;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 分享图片
 */
public class ShareImgUtils {

    /**
     * 要分享的图片，以及分享过程中接收开启(1)/关闭(2)进度框消息的Handler
     */
    public class ShareBean {
        private Bitmap shareBitMap;
        private Handler handler;

        public void setShareBitMap(Bitmap shareBitMap) {
            this.shareBitMap = shareBitMap;
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }
    }
}
