/*
 * Turns views and strings into images. getBitmapByView renders a laid-out view into an ARGB
 * bitmap. bitmap2Bytes shrinks a bitmap into JPEG bytes under a size cap by lowering quality step
 * by step. create2DCode draws a QR code as black modules on white. The three methods share no
 * state and can be called in any order.
 */
package com.example.kstxservice.viewutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片工具：截图、压缩、生成二维码
 */
public class BitmapUtil {

    /**
     * 把控件当前的样子画成图片
     *
     * @param view 控件（需已完成布局）
     */
    public static Bitmap getBitmapByView(View view) {
        // Width and height come from the last layout, so the view must already be measured and
        // laid out; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片压缩成不超过maxKb的JPEG字节数组，质量每次降10，最低10
     *
     * @param bitmap      图片
     * @param maxKb       大小上限（KB）
     * @param context     上下文
     * @param needRecycle 压缩后是否回收原图
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxKb, Context context, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality steps from 100 down by 10, so there are at most nine re-encodes. For example,
        // with maxKb 200 the loop runs until the output is at most 204800 bytes, or it stops at
        // quality 10 even if the output is still larger.
        while (output.size() > maxKb * 1024 && quality > 10) {
            output.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        // Recycling has to wait until after the loop, because each pass re-encodes the source
        // bitmap.
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 生成二维码图片（黑码白底）
     *
     * @param content 二维码内容
     * @param size    边长（像素）
     */
    public static Bitmap create2DCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // A MARGIN of 1 keeps a one-module border. Width and height are read back from the matrix
        // below rather than taken from size.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row-major at index y * width + x, which matches the stride of
                // width passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
