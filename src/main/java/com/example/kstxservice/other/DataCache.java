package com.example.kstxservice.other;

import android.content.Context;

import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;

/**
 * 登录用户的存取：用户保存在 LiteOrm 数据库 User.db（与 new FamilyLiteOrm(context, "User.db") 同一个库），
 * 每次从库里读，所以别处直接写库（如注册）后这里也能取到。
 */
public class DataCache {
    public static final String USER_DB_NAME = "User.db";

    /**
     * 当前登录用户，未登录返回 null
     */
    public static UserEntity getUser(Context context) {
        FamilyLiteOrm dataBase = new FamilyLiteOrm(context, USER_DB_NAME);
        UserEntity user = dataBase.getUser(UserEntity.class);
        dataBase.closeDB();
        return user;
    }

    /**
     * 是否未登录
     */
    public static boolean userIsNull(Context context) {
        return getUser(context) == null;
    }

    /**
     * 保存（替换）登录用户
     */
    public static void setAndSaveUser(UserEntity user, Context context) {
        FamilyLiteOrm dataBase = new FamilyLiteOrm(context, USER_DB_NAME);
        dataBase.saveObject(user, UserEntity.class);
        dataBase.closeDB();
    }

    /**
     * 退出登录：删除保存的用户
     */
    public static void clearUserAndDao(Context context) {
        FamilyLiteOrm dataBase = new FamilyLiteOrm(context, USER_DB_NAME);
        dataBase.deleteTable();
        dataBase.closeDB();
    }
}
