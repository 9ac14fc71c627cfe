/*
 * Models the signed-in user both as an object parsed from server JSON and as a LiteOrm row in the
 * table "UserEntity". Every field is a String, including code values such as sex and
 * historiographer status, so callers compare text rather than numbers. The public no-argument
 * constructor plus the getter and setter pairs let reflective tools create and fill instances.
 */
package com.example.kstxservice.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 登录用户（服务器 JSON 由 fastjson 解析；本地保存在 LiteOrm 数据库 User.db）
 */
@Table("UserEntity")
public class UserEntity {
    //用户 id（主键）
    @PrimaryKey(AssignType.BY_MYSELF)
    private String sys_account_id;
    //账号
    private String username;
    //昵称
    private String nickname;
    //个人简介
    private String sys_desc;
    //头像（七牛 key）
    private String user_img;
    //手机号
    private String phone;
    //邮箱
    private String sys_account_email;
    //性别 1 男 2 女
    private String sex;
    //史官状态码 0~7（0 未申请）
    private String historiographer_status;
    //史官冻结标记：空或 1 正常，2 冻结
    private String historiographer_disable;
    //史官等级
    private String rank;
    //家谱 id
    private String family_tree_id;
    //星级
    private String star;

    /**
     * Reflective builders need this no-argument constructor; after it runs, every field is null.
     */
    public UserEntity() {
    }

    public String getSys_account_id() {
        return sys_account_id;
    }

    /**
     * The id is the primary key and uses AssignType.BY_MYSELF, so LiteOrm never generates it; it
     * must be set before the object is stored.
     */
    public void setSys_account_id(String sys_account_id) {
        this.sys_account_id = sys_account_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSys_desc() {
        return sys_desc;
    }

    public void setSys_desc(String sys_desc) {
        this.sys_desc = sys_desc;
    }

    /**
     * Returns the stored key as it is, with no address prefix added.
     */
    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSys_account_email() {
        return sys_account_email;
    }

    public void setSys_account_email(String sys_account_email) {
        this.sys_account_email = sys_account_email;
    }

    /**
     * Only "1" and "2" carry meaning; null or any other value is neither.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns the raw status code; "0" means the user has not applied, and null means the value
     * was never set.
     */
    public String getHistoriographer_status() {
        return historiographer_status;
    }

    public void setHistoriographer_status(String historiographer_status) {
        this.historiographer_status = historiographer_status;
    }

    /**
     * A frozen check should compare against "2", because null, an empty string and "1" all mean
     * normal.
     */
    public String getHistoriographer_disable() {
        return historiographer_disable;
    }

    public void setHistoriographer_disable(String historiographer_disable) {
        this.historiographer_disable = historiographer_disable;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getFamily_tree_id() {
        return family_tree_id;
    }

    public void setFamily_tree_id(String family_tree_id) {
        this.family_tree_id = family_tree_id;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
