package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holder of the notice entries of the help and "about us" pages.
 */
public class MemberRelationInfo {

    /**
     * One notice (帮助/关于我们) as appnotice returns it, read by fastjson and handed to
     * MesssageActivity as the Parcelable extra "help".
     */
    public static class HelpListTitle implements Parcelable {
        private String notice_id; //公告id
        private String title; //标题
        private String content; //内容
        private String created_at; //发布时间

        public HelpListTitle() {
        }

        /**
         * Reads the 4 strings in the order writeToParcel writes them; a field added or moved on one
         * side only shifts every later value.
         */
        protected HelpListTitle(Parcel in) {
            this.notice_id = in.readString();
            this.title = in.readString();
            this.content = in.readString();
            this.created_at = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.notice_id);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.created_at);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<HelpListTitle> CREATOR = new Creator<HelpListTitle>() {
            @Override
            public HelpListTitle createFromParcel(Parcel source) {
                return new HelpListTitle(source);
            }

            @Override
            public HelpListTitle[] newArray(int size) {
                return new HelpListTitle[size];
            }
        };

        public String getNotice_id() {
            return notice_id;
        }

        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
