/*
 * Compresses a Bitmap to PNG bytes and can recycle it afterwards; PNG is lossless, so the quality
 * value 100 has no effect.
 */
package com.example.kstxservice.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具
 */
public class Util {

    /**
     * Bitmap转成PNG字节数组
     *
     * @param bmp         图片
     * @param needRecycle 转换后是否回收图片
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compress, because by then the pixels are already in the stream
            // and the bitmap is no longer read.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
