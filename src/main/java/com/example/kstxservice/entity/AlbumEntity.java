/*
 * Carries one photo's id, album id, caption, storage key, size and times as strings, either filled
 * through its setters or rebuilt from a Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order, since the Parcel holds only values and no names.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of an album (a galary item) as appsavephoto returns it under "galaryItem", read by
 * fastjson and handed on in a Parcelable ArrayList extra "data".
 */
public class AlbumEntity implements Parcelable {
    private String galary_item_id; //照片id
    private String galary_id; //所属相册id
    private String galary_item_title; //照片描述
    /**
     * A storage key, not a full address; the code that shows the photo must build the address from
     * it.
     */
    private String galary_item_content; //照片地址(七牛key)
    private String img_size; //图片大小(M)
    private String photo_time; //拍摄时间
    private String created_at; //创建时间

    public AlbumEntity() {
    }

    /**
     * Reads the 7 strings in the order writeToParcel writes them; a field added or moved on one
     * side only shifts every later value.
     */
    protected AlbumEntity(Parcel in) {
        this.galary_item_id = in.readString();
        this.galary_id = in.readString();
        this.galary_item_title = in.readString();
        this.galary_item_content = in.readString();
        this.img_size = in.readString();
        this.photo_time = in.readString();
        this.created_at = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: galary_item_id first,
        // created_at last.
        dest.writeString(this.galary_item_id);
        dest.writeString(this.galary_id);
        dest.writeString(this.galary_item_title);
        dest.writeString(this.galary_item_content);
        dest.writeString(this.img_size);
        dest.writeString(this.photo_time);
        dest.writeString(this.created_at);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    /**
     * The platform looks up this static CREATOR by name to rebuild entries, for example when
     * reading a Parcelable ArrayList extra.
     */
    public static final Creator<AlbumEntity> CREATOR = new Creator<AlbumEntity>() {
        @Override
        public AlbumEntity createFromParcel(Parcel source) {
            return new AlbumEntity(source);
        }

        @Override
        public AlbumEntity[] newArray(int size) {
            // Gives an array of nulls of the requested size for the platform to fill.
            return new AlbumEntity[size];
        }
    };

    /**
     * Property names taken from these accessors equal the field names, e.g. setGalary_item_id
     * gives galary_item_id, so a bean mapper matches snake_case keys only while these names stay
     * as they are.
     */
    public String getGalary_item_id() {
        return galary_item_id;
    }

    public void setGalary_item_id(String galary_item_id) {
        this.galary_item_id = galary_item_id;
    }

    public String getGalary_id() {
        return galary_id;
    }

    public void setGalary_id(String galary_id) {
        this.galary_id = galary_id;
    }

    public String getGalary_item_title() {
        return galary_item_title;
    }

    public void setGalary_item_title(String galary_item_title) {
        this.galary_item_title = galary_item_title;
    }

    public String getGalary_item_content() {
        return galary_item_content;
    }

    public void setGalary_item_content(String galary_item_content) {
        this.galary_item_content = galary_item_content;
    }

    public String getImg_size() {
        return img_size;
    }

    public void setImg_size(String img_size) {
        this.img_size = img_size;
    }

    public String getPhoto_time() {
        return photo_time;
    }

    public void setPhoto_time(String photo_time) {
        this.photo_time = photo_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
