/*
 * Holds one photo gallery record of sixteen strings, carries it between Android components as a
 * Parcelable, and orders records by galary_id from largest to smallest. writeToParcel and the
 * Parcel constructor share one fixed field order, and the public all-field constructor takes its
 * arguments in that same order. Count-like and ranking values are kept as strings here. Only
 * galary_id is turned into a number, and only inside compareTo.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.kstxservice.utils.StrUtil;

/**
 * compareTo passes the other object's id first and this object's id second to Integer.compare,
 * which reverses the natural order. If StrUtil.getZeroInt yields 9 for the other record and 5 for
 * this one, Integer.compare(9, 5) is 1, so this record sorts after the one with id 9; equal ids
 * give 0.
 */
public class PhotosHistorieseEntity implements Parcelable, Comparable<PhotosHistorieseEntity> {
    /**
     * Stored as text. compareTo converts it only through StrUtil.getZeroInt, so where a
     * non-numeric id sorts depends on that helper.
     */
    private String galary_id;
    private String galary_title;
    private String galary_desc;
    private String upload_file_path;
    private String shared_flg;
    private String upload_thumb_path;
    private String created_at;
    private String updated_at;
    private String skim_num;
    private String num;
    private String nickname;
    private String count;
    private String user_img;
    private String ranking;
    private String occurrence_time;
    private String music_path;

    /**
     * Leaves every field null, and each getter returns null until its setter is called.
     */
    public PhotosHistorieseEntity() {

    }

    /**
     * Writes the sixteen fields in declaration order. The Parcel constructor below must read them
     * in this same sequence, or each later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.galary_id);
        dest.writeString(this.galary_title);
        dest.writeString(this.galary_desc);
        dest.writeString(this.upload_file_path);
        dest.writeString(this.shared_flg);
        dest.writeString(this.upload_thumb_path);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
        dest.writeString(this.skim_num);
        dest.writeString(this.num);
        dest.writeString(this.nickname);
        dest.writeString(this.count);
        dest.writeString(this.user_img);
        dest.writeString(this.ranking);
        dest.writeString(this.occurrence_time);
        dest.writeString(this.music_path);
    }

    /**
     * Protected, so code outside the package and its subclasses builds instances from a Parcel
     * through CREATOR rather than by calling this constructor directly.
     */
    protected PhotosHistorieseEntity(Parcel in) {
        this.galary_id = in.readString();
        this.galary_title = in.readString();
        this.galary_desc = in.readString();
        this.upload_file_path = in.readString();
        this.shared_flg = in.readString();
        this.upload_thumb_path = in.readString();
        this.created_at = in.readString();
        this.updated_at = in.readString();
        this.skim_num = in.readString();
        this.num = in.readString();
        this.nickname = in.readString();
        this.count = in.readString();
        this.user_img = in.readString();
        this.ranking = in.readString();
        this.occurrence_time = in.readString();
        this.music_path = in.readString();
    }

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static final field by name to unparcel the class. createFromParcel hands
     * the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<PhotosHistorieseEntity> CREATOR = new Parcelable.Creator<PhotosHistorieseEntity>() {
        @Override
        public PhotosHistorieseEntity createFromParcel(Parcel source) {
            return new PhotosHistorieseEntity(source);
        }

        @Override
        public PhotosHistorieseEntity[] newArray(int size) {
            return new PhotosHistorieseEntity[size];
        }
    };

    /**
     * Takes all sixteen fields in the same order as the parcel. Every parameter is a String, so a
     * swapped pair compiles and stores the values in the wrong fields.
     */
    public PhotosHistorieseEntity(String galary_id, String galary_title, String galary_desc, String upload_file_path, String shared_flg, String upload_thumb_path, String created_at, String updated_at, String skim_num, String num, String nickname, String count, String user_img, String ranking, String occurrence_time, String music_path) {
        this.galary_id = galary_id;
        this.galary_title = galary_title;
        this.galary_desc = galary_desc;
        this.upload_file_path = upload_file_path;
        this.shared_flg = shared_flg;
        this.upload_thumb_path = upload_thumb_path;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.skim_num = skim_num;
        this.num = num;
        this.nickname = nickname;
        this.count = count;
        this.user_img = user_img;
        this.ranking = ranking;
        this.occurrence_time = occurrence_time;
        this.music_path = music_path;
    }

    /**
     * This value is the sort key that compareTo reads.
     */
    public String getGalary_id() {
        return galary_id;
    }

    public void setGalary_id(String galary_id) {
        this.galary_id = galary_id;
    }

    public String getGalary_title() {
        return galary_title;
    }

    public void setGalary_title(String galary_title) {
        this.galary_title = galary_title;
    }

    public String getGalary_desc() {
        return galary_desc;
    }

    public void setGalary_desc(String galary_desc) {
        this.galary_desc = galary_desc;
    }

    public String getUpload_file_path() {
        return upload_file_path;
    }

    public void setUpload_file_path(String upload_file_path) {
        this.upload_file_path = upload_file_path;
    }

    public String getShared_flg() {
        return shared_flg;
    }

    public void setShared_flg(String shared_flg) {
        this.shared_flg = shared_flg;
    }

    public String getUpload_thumb_path() {
        return upload_thumb_path;
    }

    public void setUpload_thumb_path(String upload_thumb_path) {
        this.upload_thumb_path = upload_thumb_path;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getSkim_num() {
        return skim_num;
    }

    public void setSkim_num(String skim_num) {
        this.skim_num = skim_num;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getOccurrence_time() {
        return occurrence_time;
    }

    public void setOccurrence_time(String occurrence_time) {
        this.occurrence_time = occurrence_time;
    }

    public String getMusic_path() {
        return music_path;
    }

    public void setMusic_path(String music_path) {
        this.music_path = music_path;
    }

    /**
     * Lists every field; a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "PhotosHistorieseEntity{" +
                "galary_id='" + galary_id + '\'' +
                ", galary_title='" + galary_title + '\'' +
                ", galary_desc='" + galary_desc + '\'' +
                ", upload_file_path='" + upload_file_path + '\'' +
                ", shared_flg='" + shared_flg + '\'' +
                ", upload_thumb_path='" + upload_thumb_path + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", skim_num='" + skim_num + '\'' +
                ", num='" + num + '\'' +
                ", nickname='" + nickname + '\'' +
                ", count='" + count + '\'' +
                ", user_img='" + user_img + '\'' +
                ", ranking='" + ranking + '\'' +
                ", occurrence_time='" + occurrence_time + '\'' +
                ", music_path='" + music_path + '\'' +
                '}';
    }

    /**
     * 按id降序比较此对象与指定对象的顺序。
     *
     * @param o 要比较的对象。
     * @return -1 表示此对象id更大，id相同为 0，否则 1
     */
    @Override
    public int compareTo(PhotosHistorieseEntity o) {
        //id越大，行数越靠前==》-1才是id大的前
        return Integer.compare(StrUtil.getZeroInt(o.getGalary_id()), StrUtil.getZeroInt(getGalary_id()));
    }
}
