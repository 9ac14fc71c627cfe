/*
 * Keeps the logged-in activity admin in a FamilyLiteOrm database file named ActivityAdminUser.db.
 * Each method, closeDB included, delegates to the single instance created in the constructor.
 */
package com.example.kstxservice.utils.dao;

import android.content.Context;

import com.example.kstxservice.entity.ActivityAdminUserEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;

/**
 * 已登录的活动管理员，保存在 ActivityAdminUser.db
 */
public class ActivityAdminUserDAOHelper {
    private FamilyLiteOrm liteOrm;

    public ActivityAdminUserDAOHelper(Context context) {
        liteOrm = new FamilyLiteOrm(context, "ActivityAdminUser.db");
    }

    /**
     * 已登录的活动管理员，没有时返回 null
     */
    public ActivityAdminUserEntity getUser() {
        return liteOrm.getUser(ActivityAdminUserEntity.class);
    }

    /**
     * 保存登录的活动管理员（只留这一个）
     */
    public void saveUser(ActivityAdminUserEntity user) {
        liteOrm.saveObject(user, ActivityAdminUserEntity.class);
    }

    public void closeDB() {
        liteOrm.closeDB();
    }
}
