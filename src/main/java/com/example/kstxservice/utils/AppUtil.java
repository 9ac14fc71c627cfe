/*
 * Reads the installed version name and keeps a Banner list as fastjson text under one key of the
 * private "app_cache" SharedPreferences file, and getBannerEntity parses what saveBannerEntity
 * wrote.
 */
package com.example.kstxservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.example.kstxservice.entity.BannerEntity;

import java.util.List;

/**
 * 应用信息及本地缓存
 */
public class AppUtil {

    private static final String SP_NAME = "app_cache";
    private static final String KEY_BANNER = "banner_entity";

    /**
     * 版本名称，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing package and a null versionName both give "", so callers never receive
            // null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读出缓存的 Banner 列表，没有缓存时返回 null
     */
    public static List<BannerEntity> getBannerEntity(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_BANNER, null);
        // Missing or blank text gives null, while a saved empty list is stored as "[]" and comes
        // back as an empty list.
        if (StrUtil.isEmpty(json)) {
            return null;
        }
        return JSON.parseArray(json, BannerEntity.class);
    }

    /**
     * 缓存 Banner 列表
     */
    public static void saveBannerEntity(Context context, List<BannerEntity> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_BANNER, JSON.toJSONString(list));
        // apply writes to disk in the background, but the in-memory value is visible to a
        // following getBannerEntity right away.
        editor.apply();
    }
}
