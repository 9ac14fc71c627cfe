/*
 * Holds one comment on a micro story with its author details and its list of CommentsReply
 * objects. Implements Parcelable, so it can be passed between Android components. The seven
 * strings are written first and the reply list last, and they are read back in that same order.
 * Implements Comparable, and sorting puts comments in descending order of their numeric
 * comment_id.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.kstxservice.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: CommentsEntity
 * Description:
 * 微故事 评论 Entity
 */

public class CommentsEntity implements Parcelable,Comparable<CommentsEntity> {
    private String nickname;                                //昵称
    private String comment_id;                              //评论ID
    private String create_at;                               //Description:评论时间
    private String user_img;                                //Description:用户头像
    private String content;                                 //Description:评论内容
    private String event_id;                                //所属微故事ID
    private String sys_account_id;                          //用户ID
    /**
     * The initializer makes reply non-null for the no-arg and Parcel constructors, and the Parcel
     * constructor depends on this because readTypedList fills an existing list.
     */
    private List<CommentsReply> reply = new ArrayList<>();  //评论回复列表

    public CommentsEntity() {
        // Replaces the initializer's list with another empty list, so reply starts empty either
        // way.
        reply = new ArrayList<>();
    }

    @Override
    public int compareTo(CommentsEntity other) {
        // The arguments are reversed, other before this, which gives descending order: with this
        // id "5" and other id "12", compare(12, 5) returns 1, so "12" sorts ahead of "5". Each id
        // is turned into an int by StrUtil.getZeroInt before comparing.
        return Integer.compare(StrUtil.getZeroInt(other.getComment_id()), StrUtil.getZeroInt(getComment_id()));
    }

    public CommentsEntity(String nickname, String comment_id, String create_at, String user_img, String content, String event_id, String sys_account_id, List<CommentsReply> reply) {
        this.nickname = nickname;
        this.comment_id = comment_id;
        this.create_at = create_at;
        this.user_img = user_img;
        this.content = content;
        this.event_id = event_id;
        this.sys_account_id = sys_account_id;
        // Keeps the caller's list reference as given, so a null argument leaves reply null and
        // later changes to that list show here.
        this.reply = reply;
    }

    public CommentsEntity(Parcel source) {
        this.nickname = source.readString();
        this.comment_id = source.readString();
        this.create_at = source.readString();
        this.user_img = source.readString();
        this.content = source.readString();
        this.event_id = source.readString();
        this.sys_account_id = source.readString();
        // Reads the replies into the list made by the field initializer, after the seven strings,
        // which is the order writeToParcel uses.
        source.readTypedList(this.reply, CommentsReply.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.comment_id);
        dest.writeString(this.create_at);
        dest.writeString(this.user_img);
        dest.writeString(this.content);
        dest.writeString(this.event_id);
        dest.writeString(this.sys_account_id);
        // The reply list must stay last so the Parcel constructor reads the strings first.
        dest.writeTypedList(this.reply);
    }

    /**
     * Android finds this by name to rebuild comments; it calls the Parcel constructor.
     */
    public static final Parcelable.Creator<CommentsEntity> CREATOR = new Parcelable.Creator<CommentsEntity>() {
        @Override
        public CommentsEntity createFromParcel(Parcel source) {
            return new CommentsEntity(source);
        }

        @Override
        public CommentsEntity[] newArray(int size) {
            return new CommentsEntity[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getSys_account_id() {
        return sys_account_id;
    }

    public void setSys_account_id(String sys_account_id) {
        this.sys_account_id = sys_account_id;
    }

    public List<CommentsReply> getReply() {
        return reply;
    }

    public void setReply(List<CommentsReply> reply) {
        this.reply = reply;
    }

    @Override
    public String toString() {
        // Includes the reply list, so each reply's own toString is printed inline.
        return "CommentsEntity{" +
                "nickname='" + nickname + '\'' +
                ", comment_id='" + comment_id + '\'' +
                ", create_at='" + create_at + '\'' +
                ", user_img='" + user_img + '\'' +
                ", content='" + content + '\'' +
                ", event_id='" + event_id + '\'' +
                ", sys_account_id='" + sys_account_id + '\'' +
                ", reply=" + reply +
                '}';
    }
}
