/*
 * Runs once per process. It initialises xUtils and LeakCanary and records the screen size. It also
 * holds static state that activities share: LoginActivity and Main20190510Activity write
 * familyTreeId, star and the family tree refresh flags here.
 */
package com.example.kstxservice.ui;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils、LeakCanary，保存屏幕尺寸和全局状态
 */
public class MyApplication extends Application {
    /**
     * 七牛图片域名：服务器返回的图片 key 前面加上它就是图片地址
     */
    private static final String QINIU_DOMAIN = "http://www.qiniu-img.example/";

    private static MyApplication instance;

    //屏幕宽高（像素）
    public static int screenWidth;
    public static int screenHeight;
    //服务器返回的 num2（推荐页注册人数接口）
    public static String NUM = "";
    //家谱需要刷新
    public static boolean FamilyTreeRefresh = false;
    public static boolean FamilyTreeNeedRefresh = false;
    //当前用户的家谱 id 和星级
    public static String familyTreeId = "";
    public static String star = "";
    //最近一次微信支付的订单号
    public static String orderID = "";

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set in onCreate, so getInstance returns null if called before the
        // application is created.
        instance = this;
        x.Ext.init(this);
        // The watcher returned by LeakCanary.install is kept so that getRefWatcher can hand it out
        // later.
        refWatcher = LeakCanary.install(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 内存泄漏检测
     */
    public static RefWatcher getRefWatcher(Context context) {
        // Casts the application context, so this works only when the app's Application class is
        // MyApplication.
        MyApplication application = (MyApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    /**
     * 七牛图片域名
     */
    public String getQiNiuDamainStr() {
        // Per the class comment, an image address is this prefix followed by the key returned by
        // the server.
        return QINIU_DOMAIN;
    }
}
