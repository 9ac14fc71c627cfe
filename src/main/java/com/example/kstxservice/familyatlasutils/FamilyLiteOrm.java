package com.example.kstxservice.familyatlasutils;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

import java.util.List;

/**
 * LiteOrm 数据库帮助类。不给库名时打开家谱库 Family.db；登录用户存放在 User.db
 * （new FamilyLiteOrm(context, "User.db")）。用完调用 closeDB。
 */
public class FamilyLiteOrm {
    private static final String DB_NAME = "Family.db"; //默认数据库名称
    private final boolean DEBUGGABLE = true; //调试模式
    private LiteOrm liteOrm;

    public FamilyLiteOrm(Context context) {
        this(context, DB_NAME);
    }

    public FamilyLiteOrm(Context context, String dbName) {
        liteOrm = LiteOrm.newSingleInstance(context, dbName);
        liteOrm.setDebugged(DEBUGGABLE);
    }

    /**
     * 取出保存的该类对象（只存一个，如登录用户），没有时返回 null
     */
    public <T> T getUser(Class<T> claxx) {
        List<T> list = liteOrm.query(claxx);
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 保存对象：先删除该类已保存的对象，再保存，所以库里只留这一个
     */
    public long saveObject(Object object, Class<?> claxx) {
        liteOrm.delete(claxx);
        return liteOrm.save(object);
    }

    /**
     * 清空本数据库的所有表
     */
    public void deleteTable() {
        liteOrm.deleteDatabase();
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        if (liteOrm != null) {
            liteOrm.close();
        }
    }
}
