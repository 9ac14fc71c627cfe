/*
 * Carries one family tree's id, name, description, cover, sharing flag, creator and creation time
 * as strings, rebuilt from a Parcel or filled through setters. The Parcel constructor and
 * writeToParcel must keep the same order of eight fields. compareTo turns ids into ints through
 * StrUtil.getZeroInt, so sorting a list orders it by numeric id rather than by text.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.kstxservice.utils.StrUtil;

/**
 * One family tree (家谱), read by fastjson, passed between components as a Parcelable and handed to
 * the family-tree tab of the home page through FragmentHome.onItemRefresh. Natural order puts the
 * highest family_tree_id first, like the other public list entries.
 */
public class FamilyTreeEntity implements Parcelable, Comparable<FamilyTreeEntity> {
    private String family_tree_id; //家谱id
    private String family_tree_name; //家谱名称
    private String family_tree_desc; //家谱描述
    private String cover_photo; //封面图片
    /**
     * Kept as text, so a check for public must compare with the string "0".
     */
    private String shared_flg; //是否共享 0公开
    private String sys_account_id; //创建者id
    private String nickname; //创建者昵称
    private String created_at; //创建时间

    public FamilyTreeEntity() {
    }

    /**
     * Reads the 8 strings in the order writeToParcel writes them; a field added or moved on one
     * side only shifts every later value.
     */
    protected FamilyTreeEntity(Parcel in) {
        this.family_tree_id = in.readString();
        this.family_tree_name = in.readString();
        this.family_tree_desc = in.readString();
        this.cover_photo = in.readString();
        this.shared_flg = in.readString();
        this.sys_account_id = in.readString();
        this.nickname = in.readString();
        this.created_at = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: family_tree_id first,
        // created_at last.
        dest.writeString(this.family_tree_id);
        dest.writeString(this.family_tree_name);
        dest.writeString(this.family_tree_desc);
        dest.writeString(this.cover_photo);
        dest.writeString(this.shared_flg);
        dest.writeString(this.sys_account_id);
        dest.writeString(this.nickname);
        dest.writeString(this.created_at);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    /**
     * The platform looks up this static CREATOR by name to rebuild entries from a Parcel or Intent
     * extra.
     */
    public static final Creator<FamilyTreeEntity> CREATOR = new Creator<FamilyTreeEntity>() {
        @Override
        public FamilyTreeEntity createFromParcel(Parcel source) {
            return new FamilyTreeEntity(source);
        }

        @Override
        public FamilyTreeEntity[] newArray(int size) {
            return new FamilyTreeEntity[size];
        }
    };

    /**
     * Property names taken from these accessors equal the field names, e.g. setFamily_tree_id
     * gives family_tree_id, so a bean mapper matches snake_case keys only while these names stay
     * as they are.
     */
    public String getFamily_tree_id() {
        return family_tree_id;
    }

    public void setFamily_tree_id(String family_tree_id) {
        this.family_tree_id = family_tree_id;
    }

    public String getFamily_tree_name() {
        return family_tree_name;
    }

    public void setFamily_tree_name(String family_tree_name) {
        this.family_tree_name = family_tree_name;
    }

    public String getFamily_tree_desc() {
        return family_tree_desc;
    }

    public void setFamily_tree_desc(String family_tree_desc) {
        this.family_tree_desc = family_tree_desc;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public String getShared_flg() {
        return shared_flg;
    }

    public void setShared_flg(String shared_flg) {
        this.shared_flg = shared_flg;
    }

    public String getSys_account_id() {
        return sys_account_id;
    }

    public void setSys_account_id(String sys_account_id) {
        this.sys_account_id = sys_account_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    // 按家谱id降序排列
    @Override
    public int compareTo(FamilyTreeEntity familyTreeEntity) {
        // The arguments are deliberately swapped: with this id "5" and the other "12",
        // Integer.compare(12, 5) returns 1, so this entry sorts after; equal ids return 0 and keep
        // their list order in a stable sort.
        return Integer.compare(StrUtil.getZeroInt(familyTreeEntity.getFamily_tree_id()), StrUtil.getZeroInt(this.getFamily_tree_id()));
    }
}
