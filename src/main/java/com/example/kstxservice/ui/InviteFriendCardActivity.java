/*
 * Shows an invitation card with the stored user's nickname and a QR code that points to a
 * registration URL, and shares a snapshot of that card to WeChat chat or Moments, Weibo, QQ or
 * Qzone. onCreate finds the views, loads the user, registers the three share SDKs, attaches the
 * share button and sizes views as percentages of the screen. The QR code is drawn once, after the
 * first layout pass, through the handler. Tapping share captures the card as a bitmap and opens a
 * popup; each target runs on its own thread and sends handler messages 1 and 2 so the progress
 * dialog opens and closes on the main thread. Weibo results arrive through the WbShareCallback
 * methods, and QQ results through onActivityResult.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.dialog.SpotsDialog;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;
import com.example.kstxservice.listeners.ShareListener;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.Util;
import com.example.kstxservice.utils.rsa.RSAUtils;
import com.example.kstxservice.utils.share.ShareImgUtils;
import com.example.kstxservice.viewutils.BitmapUtil;
import com.google.zxing.WriterException;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class InviteFriendCardActivity extends AppCompatActivity implements WbShareCallback{
    private TextView name;

    private TopBar topBar;

    private FamilyLiteOrm mDatabase;
    /**
     * Read once in initDate; its nickname fills the title and its sys_account_id goes into the QR
     * code URL built by handler message CREATE_ERWEIMA.
     */
    private UserEntity user;
    /**
     * Root of the card; the share button turns this view into the bitmap that is shared, and
     * handler message 0 snapshots it as well.
     */
    private RelativeLayout invite_card_rl;
    private RelativeLayout share_card_rl;
    private ImageView share_card_img;
    private LinearLayout name_ll;
    private Button share_card;

    private IWXAPI api;
    private Tencent mTencent;
    private WbShareHandler shareHandler;
    ShareListener shareListener;
    SpotsDialog sDialog;

    /**
     * SHARE_QQ and SHARE_FRIENDS only pick the QQ branch in shareToQQ, while CREATE_ERWEIMA is a
     * handler code; handler codes 1 and 2 (show and hide dialog) share these numbers but are used
     * in a different place, so they do not clash.
     */
    private int SHARE_QQ=1;
    private int SHARE_FRIENDS=2;
    private int CREATE_ERWEIMA=3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_card);

        // initView must run before initDate, because initDate writes into name and topBar and
        // attaches a layout listener to share_card_img.
        initView();
        initDate();


        //微信分享 注册微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        //QQ分享 注册QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The same listener is given to every QQ share and to Tencent.onActivityResultData, so QQ
        // results reach one place.
        shareListener = new ShareListener(this);

        //微博分享 注册微博
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        //添加监听
        addLisener();

        //设置item宽高
        setPageHeight();

        //设置状态栏背景色
        ScreenUtil.setStatusBarBackground(0xFFF54343,false,this);

    }

    /**
     * 设置item宽高
     */
    private void setPageHeight() {

        //标题行
        RelativeLayout.LayoutParams titleLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Sizes are integer fractions of MyApplication.screenHeight and screenWidth and truncate;
        // on a 1080x1920 screen the title sits 1920*9/100 = 172 px from the top.
        titleLayoutParams.setMargins(0, MyApplication.screenHeight * 9 / 100, 0, 0);
        name.setLayoutParams(titleLayoutParams);

       //分享按钮
        RelativeLayout.LayoutParams shareCardLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        shareCardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        shareCardLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // At 1080x1920 the button gets 64 px side margins, a 57 px bottom margin and a height of
        // 115 px.
        shareCardLayoutParams.setMargins(MyApplication.screenWidth * 6 / 100, 0, MyApplication.screenWidth * 6 / 100, MyApplication.screenHeight * 3 / 100);
        shareCardLayoutParams.height = MyApplication.screenHeight * 6 / 100;
        share_card.setLayoutParams(shareCardLayoutParams);

        //二维码图片
        ViewGroup.LayoutParams qrLayoutParams = share_card_img.getLayoutParams();
        // The QR view is a square 25% of screen height on each side (480 px at 1920), the same
        // size handler message CREATE_ERWEIMA passes to create2DCode, so change both together.
        qrLayoutParams.width = MyApplication.screenHeight*25/100;
        qrLayoutParams.height = MyApplication.screenHeight*25/100;
        share_card_img.setLayoutParams(qrLayoutParams);

        //包含二维码的布局
        RelativeLayout.LayoutParams shareImgLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        shareImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        shareImgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The QR block is placed 52% down the screen (998 px at 1920), measured from the parent's
        // top rather than from the title.
        shareImgLayoutParams.setMargins(0,MyApplication.screenHeight * 52 / 100, 0, 0);
        share_card_rl.setLayoutParams(shareImgLayoutParams);
    }

    /**
     * 控件的获取
     */
    private void initView() {
        //控件
        topBar = findViewById(R.id.topBar);
        invite_card_rl = findViewById(R.id.invite_card_rl);
        share_card_rl = findViewById(R.id.share_card_rl);
        name = findViewById(R.id.name);
        share_card_img = findViewById(R.id.share_card_img);
        share_card = findViewById(R.id.share_card);
    }

    public void initDate() {

        //获取数据库信息
        mDatabase = new FamilyLiteOrm(this, "User.db");
        user = mDatabase.getUser(UserEntity.class);


        /**
         * 二维码生成等待布局加载完成后开启子线程生成二维码
         */
        share_card_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing the listener in its first callback makes the QR code be built once,
                // after the first layout, not on every relayout.
                share_card_img.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                try {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The thread only posts CREATE_ERWEIMA; the handler then builds the QR
                            // bitmap and sets it on the main thread, where views may be touched.
                            handler.sendEmptyMessage(CREATE_ERWEIMA);
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //设置不为null的名字
        name.setText(StrUtil.getEmptyStr(user.getNickname()));

        topBar.setTitleText("邀请卡");
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                // Left button closes the activity through ScreenUtil; the right button is hidden
                // and its click does nothing.
                ScreenUtil.finishActivity(InviteFriendCardActivity.this,true);
            }

            @Override
            public void rightBtnClick() {

            }
        });

    }


    /**
     * 传递分享类型id
     *
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        // Appends the current millisecond count to the type, e.g. type "img" at 123456 ms gives
        // "img123456"; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 添加布局监听
     */
    public void addLisener() {

        //分享
        share_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is captured at tap time, so the bitmap holds whatever nickname and QR
                // code are on screen then; the same bitmap goes to whichever target is chosen.
                final Bitmap bitmap = BitmapUtil.getBitmapByView(invite_card_rl);
                showPopWindow(bitmap);
            }
        });
    }


    /**
     * 弹出popwindow选择分享方式
     *
     * @param bitmap 分享图片
     */
    public void showPopWindow(final Bitmap bitmap) {
        // A new sheet is built on each call; being focusable and outside-touchable with a
        // background set, a tap outside or the back key closes it.
        final PopupWindow pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_path_pop_windows, null);
        final LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        LinearLayout weiXinLl = view.findViewById(R.id.fen_xiang_pop_wei_xinLl);
        Button cancle = view.findViewById(R.id.item_popupwindows_cancel);
        LinearLayout weixinPengyouquanLl = view.findViewById(R.id.fen_xiang_pop_wei_xin_pengyouquanLl);
        LinearLayout weiBoLl = view.findViewById(R.id.fen_xiang_pop_weiboLl);
        LinearLayout qqLl = view.findViewById(R.id.fen_xiang_pop_qq_fridLl);
        LinearLayout qqPengyouquanLl = view.findViewById(R.id.fen_xiang_pop_qq_frid_cricleLl);

        // 设置弹出窗体的宽高
        pop.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        weiXinLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each target runs on a new thread so compression and file writing stay off the
                // main thread, while the popup closes at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        weiChat(bitmap, SendMessageToWX.Req.WXSceneSession);

                    }
                }).start();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        weixinPengyouquanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        weiChat(bitmap, SendMessageToWX.Req.WXSceneTimeline);

                    }
                }).start();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        weiBoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareToWeiBo(bitmap);

                    }
                }).start();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        qqLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareToQQ(bitmap, SHARE_QQ);
                    }
                }).start();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        qqPengyouquanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareToQQ(bitmap, SHARE_FRIENDS);
                    }
                }).start();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        RelativeLayout parent = view.findViewById(R.id.parent); // 选择相关popwindow的布局。
        // The slide-in animation runs on the content root as the sheet opens at the bottom; each
        // choice clears the animation on ll_popup when it closes the sheet.
        parent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 微信分享
     *
     * @param bitmap
     * @param type
     */
    public void weiChat(Bitmap bitmap, int type) {
        // Runs on a worker thread. When WeChat is missing only the toast is shown and no dialog is
        // opened; otherwise messages 1 and 2 bracket the send.
        if (!api.isWXAppInstalled()) {
            MyToast.makeText(this, "您还未安装微信", Toast.LENGTH_SHORT);
        } else {
            //开启dialog
            handler.sendEmptyMessage(1);

            // The card is re-encoded with bitmap2Bytes and decoded into a new bitmap, so the
            // caller's bitmap is not recycled here.
            byte[] compressedBytes = BitmapUtil.bitmap2Bytes(bitmap,32, this, true);

            //压缩
            Bitmap compressedBitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length);

            //初始化 WXImageObject 和 WXMediaMessage 对象
            WXImageObject imgObj = new WXImageObject(compressedBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The thumbnail must be made before compressedBitmap is recycled on the next line; after recycle
            // the bitmap can no longer be read.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(compressedBitmap, 150, 150, true);
            compressedBitmap.recycle();
            // The image itself travels in imgObj; thumbData carries only the 150x150 preview as
            // bytes.
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The scene comes from the popup: WXSceneSession sends to a chat, WXSceneTimeline
            // posts to Moments.
            req.scene = type;
            api.sendReq(req);


            //结束dialog
            handler.sendEmptyMessage(2);

        }
    }

    /**
     * QQ分享
     *
     * @param bitmap
     */
    public void shareToQQ(Bitmap bitmap, int type) {
        final Bundle params = new Bundle();

        // QQ receives the image as a local file path, so the bitmap is written to disk first;
        // initFileAndUriSuccess returns null when writing fails, and that value goes into params
        // as is.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, initFileAndUriSuccess(bitmap));
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "分享签证");
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);


        // Any type other than SHARE_QQ adds the flag that opens Qzone; both branches send the same
        // params to the same listener.
        if (type == SHARE_QQ) {
            //分享
            mTencent.shareToQQ(InviteFriendCardActivity.this, params, shareListener);
        } else {
            //分享到空间
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
            mTencent.shareToQQ(InviteFriendCardActivity.this, params, shareListener);
        }
    }

    /**
     * 微博分享
     *
     * @param bitmap
     */
    public void shareToWeiBo(Bitmap bitmap) {
        //开启dialog
        handler.sendEmptyMessage(1);

        // Follows weiChat: off the main thread, bracketed by dialog messages 1 and 2, and working
        // on a re-encoded copy of the card.
        byte[] compressedBytes = BitmapUtil.bitmap2Bytes(bitmap,32, this, true);

        //压缩
        Bitmap compressedBitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length);


        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        weiboMessage.imageObject = getImageObj(compressedBitmap);
        // The Weibo message carries the compressed image and the fixed caption from getTextObj
        // together.
        weiboMessage.textObject = getTextObj();

        // compressedBitmap is recycled only after shareMessage has been handed the message that references it.
        shareHandler.shareMessage(weiboMessage, false);
        compressedBitmap.recycle();

        //结束dialog
        handler.sendEmptyMessage(2);
    }

    //根据需求获取Image的消息
    private ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    private static TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = "扫描二维码注册《示例应用》app";
        textObject.title = "";
        return textObject;
    }


    /**
     * 创建本地图片文件并返回路径
     *
     * @return
     */
    private String initFileAndUriSuccess(Bitmap bitmap) {
        File mImageFile;
        // A millisecond timestamp in the name gives each share its own file, e.g.
        // invite_123456.jpeg.
        Long time = System.currentTimeMillis();
        // Falls back to the app's own files directory only when external storage is not mounted.
        if (isHaveSDCard()) {
            //有sd卡
            mImageFile = new File(Environment.getExternalStorageDirectory(), "invite_" + time + ".jpeg");
        } else {
            //没有SD卡措存到内存中
            mImageFile = new File(getFilesDir(), "invite_" + time + ".jpeg");
        }
        try {
            // createNewFile returns false when the file already exists, so the exists check
            // decides whether to write, not that return value.
            mImageFile.createNewFile();
            if (mImageFile.exists()) {
                //开启dialog
                handler.sendEmptyMessage(1);

                // The dialog opens only once the file exists; if it does not, the method falls
                // through to return null without sending message 1 or 2.
                byte[] compressedBytes = BitmapUtil.bitmap2Bytes(bitmap,32, this, true);

                //压缩
                Bitmap compressedBitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length);

                // try-with-resources closes the stream even if compress throws; the exception then
                // reaches the outer catch, which sends message 2 and returns null.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mImageFile))) {
                    // 将Bitmap压缩成JPEG编码，质量为100%存储
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                }
                compressedBitmap.recycle();
                //结束dialog
                handler.sendEmptyMessage(2);

                return mImageFile.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //结束dialog
            handler.sendEmptyMessage(2);
        }
        return null;
    }

    /***
     * 判断是否有SD卡
     *
     * @return
     */
    public boolean isHaveSDCard() {
        //获取扩展存储的状态
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount or absent media makes
        // initFileAndUriSuccess write into getFilesDir instead.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so
     * messages posted from share threads and from the layout-listener thread are handled there.
     * Codes: 0 snapshot, 1 show dialog, 2 close dialog, CREATE_ERWEIMA draw QR.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            //生成分享图片
            if (msg.what == 0) {
                //生成分享图片
                Bitmap bitmap = BitmapUtil.getBitmapByView(invite_card_rl);
                // Wraps the card snapshot in a ShareImgUtils.ShareBean together with this handler;
                // nothing in this class sends message 0.
                ShareImgUtils.ShareBean shareBean = new ShareImgUtils().new ShareBean();
                shareBean.setShareBitMap(bitmap);
                shareBean.setHandler(handler);
            }

            //开启dialog
            if (msg.what == 1) {
                // Each show creates a new SpotsDialog and replaces sDialog, so message 2 only
                // closes the latest one.
                sDialog = new SpotsDialog(InviteFriendCardActivity.this, "分享中..");
                sDialog.show();
            }
            //关闭dialog
            if (msg.what == 2 && sDialog != null) {
                // The null check covers message 2 arriving before any dialog was shown, e.g. when
                // createNewFile throws before message 1 is sent.
                sDialog.onStop();
                sDialog.cancel();
                sDialog.dismiss();
            }

            //生成二维码的方法
            if (msg.what==CREATE_ERWEIMA) {

                try {
                    // The URL's query value is the user's sys_account_id passed through
                    // RSAUtils.createRSAContent; the code is drawn at 25% of screen height to fill
                    // the square set in setPageHeight.
                    String share_str="http://www.invite-host.example/appInvite/InviteMemberRegister?sys_account_id=" + RSAUtils.createRSAContent(user.getSys_account_id());
                    share_card_img.setImageBitmap(BitmapUtil.create2DCode(share_str,MyApplication.screenHeight*25/100));
                } catch (WriterException e) {
                    // On a zxing WriterException the image view is left without a code and nothing
                    // retries.
                    e.printStackTrace();
                }

            }

        }
    };
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the QQ SDK hand the share outcome to shareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }


    /**
     * 关闭数据库
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDatabase != null) {
            // Closes the database opened in initDate; the null check covers the case where
            // mDatabase was never assigned.
            mDatabase.closeDB();
        }
    }

    @Override
    public void onWbShareSuccess() {
        // Weibo outcomes reach these callbacks because the activity registers as WbShareCallback;
        // each only shows a toast.
        MyToast.makeText(InviteFriendCardActivity.this, "分享成功", Toast.LENGTH_LONG);
    }

    @Override
    public void onWbShareFail() {
        MyToast.makeText(InviteFriendCardActivity.this, "分享失败", Toast.LENGTH_LONG);
    }

    @Override
    public void onWbShareCancel() {
        MyToast.makeText(InviteFriendCardActivity.this, "分享取消", Toast.LENGTH_LONG);
    }
}
