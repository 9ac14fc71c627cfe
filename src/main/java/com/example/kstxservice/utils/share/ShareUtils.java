/*
 * Shares a web link to WeChat friends, WeChat Moments, QQ, Qzone or Weibo. showSharePopWindow
 * builds a bottom popup in code, and each option dismisses it and calls one private share method
 * with the same ShareBean. WeChat checks installation, then on a worker thread loads a 150px
 * thumbnail and sends the request, and after a successful send posts back to the UI thread to
 * award points through ShareConnectUtils. QQ and Qzone check installation and pass results to the
 * given ShareListener, while Weibo sends title and text through the WbShareHandler.
 */
package com.example.kstxservice.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.kstxservice.R;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.listeners.ShareListener;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.viewutils.BitmapUtil;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享链接：微信好友、微信朋友圈、QQ好友、QQ空间、新浪微博
 */
public class ShareUtils {

    // 微信缩略图边长
    private static final int THUMB_SIZE = 150;

    /**
     * 分享的内容
     */
    public class ShareBean {
        /**
         * title and desc feed every target. As a non-static inner class, a ShareBean is created
         * through a ShareUtils instance, e.g. new ShareUtils().new ShareBean().
         */
        private String title;
        private String desc;
        // 点击分享后打开的链接
        private String shareUrl;
        // QQ空间的图片
        private List<String> imageUrls;
        // 微信缩略图、QQ图片
        private String imgUrl;
        // imgUrl取不到时用的本地图片
        private int defaultLocalRes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * Read only by Qzone, and a null list is sent as an empty one.
         */
        public List<String> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Used only for the WeChat thumbnail, when imgUrl is blank or fails to load; QQ does not
         * fall back to it.
         */
        public int getDefaultLocalRes() {
            return defaultLocalRes;
        }

        public void setDefaultLocalRes(int defaultLocalRes) {
            this.defaultLocalRes = defaultLocalRes;
        }
    }

    /**
     * 底部弹出分享方式选择
     *
     * @param bean          分享的内容
     * @param activity      当前页面
     * @param api           微信
     * @param mTencent      QQ
     * @param shareListener QQ分享回调
     * @param shareHandler  微博（结果回调到实现了WbShareCallback的activity）
     * @param user          当前用户，微信分享后加积分用，未登录可为null
     * @param type          分享内容的类型
     * @param eventId       分享内容的id
     */
    public static void showSharePopWindow(final ShareBean bean, final Activity activity, final IWXAPI api,
                                          final Tencent mTencent, final ShareListener shareListener,
                                          final WbShareHandler shareHandler, final UserEntity user,
                                          final String type, final String eventId) {
        // The whole popup is built in code: a title row, one horizontal row of five equal-width
        // options, and a cancel row, stacked vertically.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setText("分享到");
        title.setTextColor(0xff333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        int padding = dp2px(activity, 12);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The last argument makes the popup focusable, so the back key dismisses it; a non-null
        // background drawable together with outside-touchable lets a tap outside dismiss it too.
        final PopupWindow pop = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);

        addItem(activity, items, "微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup before sharing, so it is not left open behind
                // the target app.
                pop.dismiss();
                shareToWeiXin(bean, activity, api, SendMessageToWX.Req.WXSceneSession, user, type, eventId);
            }
        });
        addItem(activity, items, "朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                shareToWeiXin(bean, activity, api, SendMessageToWX.Req.WXSceneTimeline, user, type, eventId);
            }
        });
        addItem(activity, items, "QQ好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                shareToQQ(bean, activity, mTencent, shareListener);
            }
        });
        addItem(activity, items, "QQ空间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                shareToQzone(bean, activity, mTencent, shareListener);
            }
        });
        addItem(activity, items, "新浪微博", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                shareToWeiBo(bean, shareHandler);
            }
        });

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setTextColor(0xff333333);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setBackgroundColor(0xfff5f5f5);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Anchored to the decor view with BOTTOM gravity, so the popup sits at the bottom of the
        // window over the page.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static void addItem(Activity activity, LinearLayout parent, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(0xff666666);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setGravity(Gravity.CENTER);
        int padding = dp2px(activity, 16);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(listener);
        // Zero width with weight 1 divides the row evenly, so the five options get equal widths.
        parent.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private static int dp2px(Activity activity, int dp) {
        // Rounds to the nearest pixel: 16dp at density 2.625 is 42.0, and adding 0.5 then
        // truncating gives 42.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 微信分享网页，发出后已登录的用户加积分
     *
     * @param scene 好友或朋友圈
     */
    private static void shareToWeiXin(final ShareBean bean, final Activity activity, final IWXAPI api, final int scene,
                                      final UserEntity user, final String type, final String eventId) {
        // The install check runs on the calling thread, so its toast appears without any worker
        // thread being started.
        if (!api.isWXAppInstalled()) {
            MyToast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        // 缩略图要从网络取，放在子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = bean.getShareUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = bean.getTitle();
                msg.description = bean.getDesc();
                // Glide's blocking get must not run on the main thread, which is why this work
                // runs in a new Thread.
                Bitmap thumb = getThumb(bean, activity);
                if (thumb != null) {
                    // Attached only when some image was found; otherwise the message carries no
                    // thumbnail data.
                    msg.thumbData = BitmapUtil.bitmap2Bytes(thumb, 32, activity, true);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A time-based transaction string gives each request its own id.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = scene;
                // sendReq reports whether the request was handed to WeChat, not whether the user
                // completed the share, and points are awarded on that basis.
                final boolean send = api.sendReq(req);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Points are requested only after a successful send and for a user with a
                        // non-blank account id, with isShowMsg false so no toast follows; eventId
                        // and type become event_id and type.
                        if (send && user != null && !StrUtil.isEmpty(user.getSys_account_id())) {
                            new ShareConnectUtils().goAddIntegral(activity, user.getSys_account_id(), eventId, type, false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 取分享图片做缩略图，取不到用本地默认图
     */
    private static Bitmap getThumb(ShareBean bean, Activity activity) {
        Bitmap bitmap = null;
        if (!StrUtil.isEmpty(bean.getImgUrl())) {
            try {
                // submit(150, 150).get() blocks until Glide has decoded the image; any failure,
                // interruption included, is caught and leads to the local fallback.
                bitmap = Glide.with(activity.getApplicationContext()).asBitmap().load(bean.getImgUrl())
                        .submit(THUMB_SIZE, THUMB_SIZE).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            // decodeResource gives null when the id cannot be decoded, for example a
            // defaultLocalRes of 0, and then no thumbnail is used.
            bitmap = BitmapFactory.decodeResource(activity.getResources(), bean.getDefaultLocalRes());
        }
        if (bitmap == null) {
            return null;
        }
        // Scales to exactly 150 by 150, stretching non-square images, because Glide's result can
        // differ in size from the requested one.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }

    /**
     * QQ好友分享图文
     */
    private static void shareToQQ(ShareBean bean, Activity activity, Tencent mTencent, ShareListener shareListener) {
        if (!mTencent.isQQInstalled(activity)) {
            MyToast.makeText(activity, "您还未安装QQ客户端", Toast.LENGTH_SHORT);
            return;
        }
        Bundle params = new Bundle();
        // The default type shares a link card made of title, summary, target URL and one image
        // URL, with app_name passed as the app name.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.getDesc());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.getShareUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.getImgUrl());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        // The QQ SDK reports the share result to shareListener.
        mTencent.shareToQQ(activity, params, shareListener);
    }

    /**
     * QQ空间分享图文
     */
    private static void shareToQzone(ShareBean bean, Activity activity, Tencent mTencent, ShareListener shareListener) {
        if (!mTencent.isQQInstalled(activity)) {
            MyToast.makeText(activity, "您还未安装QQ客户端", Toast.LENGTH_SHORT);
            return;
        }
        Bundle params = new Bundle();
        // Qzone image-text shares take a list of image URLs instead of the single imgUrl.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, bean.getTitle());
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, bean.getDesc());
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, bean.getShareUrl());
        // Copied into an ArrayList because putStringArrayList needs that type; a null imageUrls
        // becomes an empty list.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (bean.getImageUrls() != null) {
            imageUrls.addAll(bean.getImageUrls());
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        mTencent.shareToQzone(activity, params, shareListener);
    }

    /**
     * 微博分享文字和链接，结果由微博回调到activity的WbShareCallback
     */
    private static void shareToWeiBo(ShareBean bean, WbShareHandler shareHandler) {
        TextObject textObject = new TextObject();
        textObject.title = bean.getTitle();
        // Description and link go into one text: desc "Read this" and link u give "Read this u". A
        // null desc becomes "", while a null shareUrl is appended as "null".
        textObject.text = StrUtil.getEmptyStr(bean.getDesc()) + " " + bean.getShareUrl();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        shareHandler.shareMessage(weiboMessage, false);
    }
}
