/*
 * Holds one reply to a micro-story comment: the replying user's id, nickname and avatar, the
 * replied-to user's id, nickname and avatar, the reply text and time, the comment and story ids.
 * Implements Parcelable using ten strings in one fixed order and has no nested lists.
 * CommentsEntity rebuilds its reply list through this class's CREATOR, so each parceled comment
 * carries these replies inside it.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title: CommentsReply
 * Description:
 * 微故事 评论回复 Entity
 */

public class CommentsReply implements Parcelable {
    private String by_reply_img;                    //头像
    private String reply_created_at;                //回复时间
    private String by_reply_account_id;             //被回复 用户ID
    private String reply_img;                       //回复 用户头像
    private String reply_nickname;                  //回复 用户昵称
    private String reply_account_id;                //创建回复 用户ID
    private String by_reply_nickname;               //被回复 用户昵称
    private String comment_id;                      //回复ID
    private String reply_content;                   //回复内容
    private String event_id;                        //微故事ID

    /**
     * Arguments follow the field declaration order, which is also the Parcel order; they are
     * stored as given with no checks.
     */
    public CommentsReply(String by_reply_img, String reply_created_at, String by_reply_account_id, String reply_img, String reply_nickname, String reply_account_id, String by_reply_nickname, String comment_id, String reply_content, String event_id) {
        this.by_reply_img = by_reply_img;
        this.reply_created_at = reply_created_at;
        this.by_reply_account_id = by_reply_account_id;
        this.reply_img = reply_img;
        this.reply_nickname = reply_nickname;
        this.reply_account_id = reply_account_id;
        this.by_reply_nickname = by_reply_nickname;
        this.comment_id = comment_id;
        this.reply_content = reply_content;
        this.event_id = event_id;
    }

    @Override
    public int describeContents() {
        // Zero means the parceled content carries no file descriptors.
        return 0;
    }

    /**
     * Reads the ten strings by position in exactly the order writeToParcel writes them; a new
     * field must be added at the same position in both methods, or every value after it shifts
     * into the wrong field.
     */
    public CommentsReply(Parcel source) {
            this.by_reply_img = source.readString();
            this.reply_created_at = source.readString();
            this.by_reply_account_id = source.readString();
            this.reply_img = source.readString();
            this.reply_nickname = source.readString();
            this.reply_account_id = source.readString();
            this.by_reply_nickname = source.readString();
            this.comment_id = source.readString();
            this.reply_content = source.readString();
            this.event_id = source.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: by_reply_img, reply_created_at, by_reply_account_id, reply_img, reply_nickname,
        // reply_account_id, by_reply_nickname, comment_id, reply_content, event_id.
        dest.writeString(this.by_reply_img);
        dest.writeString(this.reply_created_at);
        dest.writeString(this.by_reply_account_id);
        dest.writeString(this.reply_img);
        dest.writeString(this.reply_nickname);
        dest.writeString(this.reply_account_id);
        dest.writeString(this.by_reply_nickname);
        dest.writeString(this.comment_id);
        dest.writeString(this.reply_content);
        dest.writeString(this.event_id);

    }

    /**
     * Leaves all ten fields null until the setters fill them.
     */
    public CommentsReply() {
    }

    /**
     * Used by CommentsEntity's Parcel constructor through readTypedList, once for each reply
     * written by writeTypedList.
     */
    public static final Parcelable.Creator<CommentsReply> CREATOR = new Parcelable.Creator<CommentsReply>() {
        @Override
        public CommentsReply createFromParcel(Parcel source) {
            // Calls the positional Parcel constructor, so that constructor and writeToParcel must
            // stay in step.
            return new CommentsReply(source);
        }

        @Override
        public CommentsReply[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new CommentsReply[size];
        }
    };

    public String getBy_reply_img() {
        return by_reply_img;
    }

    public void setBy_reply_img(String by_reply_img) {
        this.by_reply_img = by_reply_img;
    }

    public String getReply_created_at() {
        return reply_created_at;
    }

    public void setReply_created_at(String reply_created_at) {
        this.reply_created_at = reply_created_at;
    }

    public String getBy_reply_account_id() {
        return by_reply_account_id;
    }

    public void setBy_reply_account_id(String by_reply_account_id) {
        this.by_reply_account_id = by_reply_account_id;
    }

    public String getReply_img() {
        return reply_img;
    }

    public void setReply_img(String reply_img) {
        this.reply_img = reply_img;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public String getReply_account_id() {
        return reply_account_id;
    }

    public void setReply_account_id(String reply_account_id) {
        this.reply_account_id = reply_account_id;
    }

    public String getBy_reply_nickname() {
        return by_reply_nickname;
    }

    public void setBy_reply_nickname(String by_reply_nickname) {
        this.by_reply_nickname = by_reply_nickname;
    }

    /**
     * Returns the reply's own comment_id, which is separate from the id of the comment that holds
     * it.
     */
    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order; CommentsEntity.toString shows this output
        // for each entry in its reply list.
        return "CommentsReply{" +
                "by_reply_img='" + by_reply_img + '\'' +
                ", reply_created_at='" + reply_created_at + '\'' +
                ", by_reply_account_id='" + by_reply_account_id + '\'' +
                ", reply_img='" + reply_img + '\'' +
                ", reply_nickname='" + reply_nickname + '\'' +
                ", reply_account_id='" + reply_account_id + '\'' +
                ", by_reply_nickname='" + by_reply_nickname + '\'' +
                ", comment_id='" + comment_id + '\'' +
                ", reply_content='" + reply_content + '\'' +
                ", event_id='" + event_id + '\'' +
                '}';
    }
}
