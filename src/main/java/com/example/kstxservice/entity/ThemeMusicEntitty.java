package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One theme of the background-music catalogue (appThemeMusic/selectThemeCatalogue), read by
 * fastjson; each theme is one tab of SelectMusicActivity, titled by subject_content, and is passed to
 * its SelectMusicFragment as the Parcelable argument "themeMusicEntitty". The local "我的音乐" tab
 * has only subject_content set.
 */
public class ThemeMusicEntitty implements Parcelable {
    private String theme_id; //主题id
    private String subject_content; //主题名称

    public ThemeMusicEntitty() {
    }

    /**
     * Reads the 2 strings in the order writeToParcel writes them; a field added or moved on one
     * side only shifts every later value.
     */
    protected ThemeMusicEntitty(Parcel in) {
        this.theme_id = in.readString();
        this.subject_content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.theme_id);
        dest.writeString(this.subject_content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeMusicEntitty> CREATOR = new Creator<ThemeMusicEntitty>() {
        @Override
        public ThemeMusicEntitty createFromParcel(Parcel source) {
            return new ThemeMusicEntitty(source);
        }

        @Override
        public ThemeMusicEntitty[] newArray(int size) {
            return new ThemeMusicEntitty[size];
        }
    };

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getSubject_content() {
        return subject_content;
    }

    public void setSubject_content(String subject_content) {
        this.subject_content = subject_content;
    }
}
