package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One activity of the hottest-activities list (appActivity/selectActivityAccountAllActivity), read
 * by fastjson and handed to ActitvityWorksActivity as the Parcelable extra "data".
 */
public class ActivityEntity implements Parcelable {
    private String activity_id; //活动id
    private String activity_name; //活动名称
    private String picture; //活动图片

    public ActivityEntity() {
    }

    /**
     * Reads the 3 strings in the order writeToParcel writes them; a field added or moved on one
     * side only shifts every later value.
     */
    protected ActivityEntity(Parcel in) {
        this.activity_id = in.readString();
        this.activity_name = in.readString();
        this.picture = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activity_id);
        dest.writeString(this.activity_name);
        dest.writeString(this.picture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityEntity> CREATOR = new Creator<ActivityEntity>() {
        @Override
        public ActivityEntity createFromParcel(Parcel source) {
            return new ActivityEntity(source);
        }

        @Override
        public ActivityEntity[] newArray(int size) {
            return new ActivityEntity[size];
        }
    };

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
