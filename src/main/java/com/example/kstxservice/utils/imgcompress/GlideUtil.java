/*
 * Loads images into ImageViews with Glide from network URLs, resource ids and local files,
 * optionally cropped to a circle or given rounded corners on chosen sides. The rounded variants
 * share roundOptions, which center-crops to the view size and then applies CornersTransform with
 * the dp radius converted to pixels. CornersTransform draws the cropped bitmap through a
 * rounded-rect path and defines equality and a disk cache key from its radius and corner flags, so
 * identical settings reuse cached results.
 */
package com.example.kstxservice.utils.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.kstxservice.utils.ScreenUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 用 Glide 加载图片
 */
public class GlideUtil {

    /**
     * 加载网络图片，加载中及失败时显示 resId
     */
    public static void setImg(ImageView imageView, Context context, String url, int resId) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(resId).error(resId))
                .into(imageView);
    }

    /**
     * 加载网络图片并裁成圆形
     */
    public static void setImgCircle(ImageView imageView, Context context, String url, int resId) {
        // circleCrop crops the center to a square and masks it to a circle.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(resId).error(resId).circleCrop())
                .into(imageView);
    }

    /**
     * 加载本地资源图片
     */
    public static void setResourceWithGlide(ImageView imageView, Context context, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载本地资源图片并裁成圆形
     */
    public static void setCircleResourceWithGlide(ImageView imageView, Context context, int resId) {
        Glide.with(context).load(resId)
                .apply(new RequestOptions().circleCrop())
                .into(imageView);
    }

    /**
     * 加载网络图片，居中裁剪后按指定的角切圆角
     *
     * @param leftTop、rightTop、leftBottom、rightBottom 各角是否圆角
     * @param radius 圆角半径（dp）
     */
    public static void setUrlWithGlideRound(ImageView imageView, Context context, String url, int resId,
                                            boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom,
                                            float radius) {
        Glide.with(context).load(url)
                .apply(roundOptions(context, resId, leftTop, rightTop, leftBottom, rightBottom, radius))
                .into(imageView);
    }

    /**
     * 加载本地文件图片，居中裁剪后按指定的角切圆角
     */
    public static void setFilePathWithGlideRound(ImageView imageView, Context context, String filePath, int resId,
                                                 boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom,
                                                 float radius) {
        // A null path stays a null model instead of new File(null), which would throw, and Glide
        // then shows the error image.
        Glide.with(context).load(filePath == null ? null : new File(filePath))
                .apply(roundOptions(context, resId, leftTop, rightTop, leftBottom, rightBottom, radius))
                .into(imageView);
    }

    private static RequestOptions roundOptions(Context context, int resId, boolean leftTop, boolean rightTop,
                                               boolean leftBottom, boolean rightBottom, float radius) {
        return new RequestOptions().placeholder(resId).error(resId)
                .transforms(new CenterCrop(), new CornersTransform(ScreenUtil.dp2px(radius, context),
                        leftTop, rightTop, leftBottom, rightBottom));
    }

    /**
     * 只给选定的角切圆角
     */
    private static class CornersTransform extends BitmapTransformation {
        private static final String ID = "com.example.kstxservice.utils.imgcompress.GlideUtil.CornersTransform";

        private final int radius;
        private final boolean leftTop, rightTop, leftBottom, rightBottom;

        CornersTransform(int radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
            this.radius = radius;
            this.leftTop = leftTop;
            this.rightTop = rightTop;
            this.leftBottom = leftBottom;
            this.rightBottom = rightBottom;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The bitmap comes from the pool and may be reused memory; setHasAlpha(true) makes the
            // pixels left outside the path draw as transparent.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Both bitmaps have the same size, so the shader maps source pixels one-to-one and
            // CLAMP never comes into play.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float lt = leftTop ? radius : 0;
            float rt = rightTop ? radius : 0;
            float rb = rightBottom ? radius : 0;
            float lb = leftBottom ? radius : 0;
            Path path = new Path();
            // The radii go top-left, top-right, bottom-right, bottom-left, each as an x then y
            // pair, which is why the bottom-left value comes last. A corner given 0 stays square.
            path.addRoundRect(new RectF(0, 0, width, height),
                    new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CornersTransform)) {
                return false;
            }
            CornersTransform other = (CornersTransform) o;
            // Glide's memory cache compares transformations with equals and hashCode, so these
            // must agree with each other and with updateDiskCacheKey.
            return radius == other.radius && leftTop == other.leftTop && rightTop == other.rightTop
                    && leftBottom == other.leftBottom && rightBottom == other.rightBottom;
        }

        @Override
        public int hashCode() {
            // The flags pack into 4 bits (leftTop 8, rightTop 4, leftBottom 2, rightBottom 1), and
            // multiplying by 16 leaves room for them; top corners only give 12.
            return (ID.hashCode() * 31 + radius) * 16 + (leftTop ? 8 : 0) + (rightTop ? 4 : 0)
                    + (leftBottom ? 2 : 0) + (rightBottom ? 1 : 0);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
            // 8 bytes: the radius int, then the same 4-bit corner mask. Together with the ID
            // bytes, this gives every radius and corner combination its own disk cache key.
            messageDigest.update(ByteBuffer.allocate(8).putInt(radius)
                    .putInt((leftTop ? 8 : 0) + (rightTop ? 4 : 0) + (leftBottom ? 2 : 0) + (rightBottom ? 1 : 0))
                    .array());
        }
    }
}
