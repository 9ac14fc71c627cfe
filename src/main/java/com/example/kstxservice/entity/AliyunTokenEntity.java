/*
 * Holds the temporary credentials used to upload pictures, video and audio to Aliyun, together
 * with two values returned after an upload. Implements Parcelable so the whole set can be passed
 * between Android components. The six strings are written and read in one fixed order.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title: AliyunTokenEntity
 * Description:
 * 阿里云图片、视频、音频 上传需要的临时账号
 */

public class AliyunTokenEntity implements Parcelable {
    private String securitytoken;          //Description:临时密匙
    private String accesskeysecret;        //Description:临时密匙
    private String expiration;             //Description:过期时间
    private String accesskeyid;            //Description:临时 ID
    private String temporary_UUID;         //Description:上传阿里云 后返回的
    private String event_id;               //Description:上传阿里云 后返回的

    /**
     * All six fields stay null until the setters fill them.
     */
    public AliyunTokenEntity() {
    }

    /**
     * Arguments are stored in declaration order with no checks; null is accepted for any of them.
     */
    public AliyunTokenEntity(String securitytoken, String accesskeysecret, String expiration, String accesskeyid, String temporary_UUID, String event_id) {
        this.securitytoken = securitytoken;
        this.accesskeysecret = accesskeysecret;
        this.expiration = expiration;
        this.accesskeyid = accesskeyid;
        this.temporary_UUID = temporary_UUID;
        this.event_id = event_id;
    }

    public String getSecuritytoken() {
        return securitytoken;
    }

    public void setSecuritytoken(String securitytoken) {
        this.securitytoken = securitytoken;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public void setAccesskeysecret(String accesskeysecret) {
        this.accesskeysecret = accesskeysecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getAccesskeyid() {
        return accesskeyid;
    }

    public void setAccesskeyid(String accesskeyid) {
        this.accesskeyid = accesskeyid;
    }

    public String getTemporary_UUID() {
        return temporary_UUID;
    }

    public void setTemporary_UUID(String temporary_UUID) {
        this.temporary_UUID = temporary_UUID;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    @Override
    public String toString() {
        // Prints every field, the key secret and the security token included, as plain text.
        return "AliyunTokenEntity{" +
                "securitytoken='" + securitytoken + '\'' +
                ", accesskeysecret='" + accesskeysecret + '\'' +
                ", expiration='" + expiration + '\'' +
                ", accesskeyid='" + accesskeyid + '\'' +
                ", temporary_UUID='" + temporary_UUID + '\'' +
                ", event_id='" + event_id + '\'' +
                '}';
    }

    /**
     * Parcel strings are read by position, so this order must match writeToParcel exactly;
     * swapping two lines would swap the two values, for example expiration would be read into
     * accesskeyid.
     */
    public AliyunTokenEntity(Parcel source) {
        this.securitytoken = source.readString();
        this.accesskeysecret = source.readString();
        this.expiration = source.readString();
        this.accesskeyid = source.readString();
        this.temporary_UUID = source.readString();
        this.event_id = source.readString();

    }

    @Override
    public int describeContents() {

        // Zero means the parceled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order the Parcel constructor reads: securitytoken, accesskeysecret, expiration,
        // accesskeyid, temporary_UUID, event_id.
        dest.writeString(this.securitytoken);
        dest.writeString(this.accesskeysecret);
        dest.writeString(this.expiration);
        dest.writeString(this.accesskeyid);
        dest.writeString(this.temporary_UUID);
        dest.writeString(this.event_id);

    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static Parcelable.Creator<AliyunTokenEntity> CREATOR = new Parcelable.Creator<AliyunTokenEntity>() {
        @Override
        public AliyunTokenEntity createFromParcel(Parcel source) {
            return new AliyunTokenEntity(source);
        }

        @Override
        public AliyunTokenEntity[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new AliyunTokenEntity[size];
        }
    };
}
