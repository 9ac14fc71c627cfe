/*
 * Carries one timeline story record as nineteen string fields that can be passed between Android
 * components through a Parcel and sorted. writeToParcel and the Parcel constructor form a pair
 * that must keep the same field order, because a Parcel holds values by position and not by name.
 * CREATOR is the entry point the platform uses to call that constructor when rebuilding objects.
 * compareTo supplies the natural sort order, so sorting a list of stories puts higher
 * timeline_event_id values ahead of lower ones.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.kstxservice.utils.StrUtil;

/**
 * Every field is a String, including counts such as num and skim_num, so any numeric handling is
 * left to callers; within this class only compareTo turns a value into an int.
 */
public class StoryEntity implements Parcelable ,Comparable< StoryEntity >{
    private String timeline_event_time; //时间轴时间
    private String timeline_event_title;//时间轴标题
    private String account_id;//发表者标识
    private String timeline_attach_url;//略缩图
    private String created_at;//时间轴创建时间
    private String timeline_event_id;//时间轴id
    private String timeline_id;//时间线id
    private String timeline_event_desc;//时间轴描述
    private String timeline_event_location;//地点
    private String shared_flg;//是否共享
    private String num;//喜欢的数量
    private String skim_num;//阅读数量
    private String nickname;//发表者

    private String user_img; //用户头像

    private String upload_file_path;//附件路径
    private String timeline_event_cat_title;//时间轴标签
    private String music_path;//背景音乐

    private String ranking;//文章排名

    private String sys_desc;//简要描述

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors, which fits here
        // since only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
            // This write order is a contract with StoryEntity(Parcel): each readString there takes
            // the next value in this exact sequence, so adding, removing or moving one line
            // without the matching change there shifts every later field into the wrong slot. A
            // null field is written as a null string and read back as null.
            parcel.writeString(timeline_event_time);
            parcel.writeString(timeline_event_title);
            parcel.writeString(account_id);
            parcel.writeString(timeline_attach_url);
            parcel.writeString(created_at);
            parcel.writeString(timeline_event_id);
            parcel.writeString(timeline_id);
            parcel.writeString(timeline_event_desc);
            parcel.writeString(timeline_event_location);
            parcel.writeString(shared_flg);
            parcel.writeString(num);
            parcel.writeString(skim_num);
            parcel.writeString(nickname);
            parcel.writeString(upload_file_path);
            parcel.writeString(timeline_event_cat_title);
            parcel.writeString(music_path);
            // user_img is written after music_path, not in declaration order; the reader takes it
            // at the same position, so the two must be kept together if fields are reordered.
            parcel.writeString(user_img);
            parcel.writeString(ranking);
            parcel.writeString(sys_desc);
    }

    public StoryEntity(Parcel in){
        // Reads the nineteen strings in exactly the order writeToParcel wrote them; for example
        // the twelfth read is skim_num because skim_num was the twelfth value written.
        timeline_event_time=in.readString();
        timeline_event_title=in.readString();
        account_id=in.readString();
        timeline_attach_url=in.readString();
        created_at=in.readString();
        timeline_event_id=in.readString();
        timeline_id=in.readString();
        timeline_event_desc=in.readString();
        timeline_event_location=in.readString();
        shared_flg=in.readString();
        num=in.readString();
        skim_num=in.readString();
        nickname=in.readString();
        upload_file_path=in.readString();
        timeline_event_cat_title=in.readString();
        music_path=in.readString();
        user_img=in.readString();
        ranking=in.readString();
        sys_desc=in.readString();


    }

    /**
     * Parameters follow the same order as the parcel layout, and since all nineteen are Strings,
     * two arguments passed in swapped positions still compile and silently land in the wrong
     * fields.
     */
    public StoryEntity(String timeline_event_time, String timeline_event_title, String account_id, String timeline_attach_url, String created_at, String timeline_event_id, String timeline_id, String timeline_event_desc, String timeline_event_location, String shared_flg, String num, String skim_num, String nickname, String upload_file_path, String timeline_event_cat_title, String music_path, String user_img, String ranking, String sys_desc) {
        this.timeline_event_time = timeline_event_time;
        this.timeline_event_title = timeline_event_title;
        this.account_id = account_id;
        this.timeline_attach_url = timeline_attach_url;
        this.created_at = created_at;
        this.timeline_event_id = timeline_event_id;
        this.timeline_id = timeline_id;
        this.timeline_event_desc = timeline_event_desc;
        this.timeline_event_location = timeline_event_location;
        this.shared_flg = shared_flg;
        this.num = num;
        this.skim_num = skim_num;
        this.nickname = nickname;
        this.upload_file_path = upload_file_path;
        this.timeline_event_cat_title = timeline_event_cat_title;
        this.music_path = music_path;
        this.user_img = user_img;
        this.ranking = ranking;
        this.sys_desc = sys_desc;
    }

    /**
     * Leaves every field null until the setters fill it in.
     */
    public StoryEntity() {
    }

    public String getTimeline_event_time() {
        return timeline_event_time;
    }

    public String getTimeline_event_title() {
        return timeline_event_title;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getTimeline_attach_url() {
        return timeline_attach_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTimeline_event_id() {
        return timeline_event_id;
    }

    public String getTimeline_id() {
        return timeline_id;
    }

    public String getTimeline_event_desc() {
        return timeline_event_desc;
    }

    public String getTimeline_event_location() {
        return timeline_event_location;
    }

    public void setTimeline_event_time(String timeline_event_time) {
        this.timeline_event_time = timeline_event_time;
    }

    public void setTimeline_event_title(String timeline_event_title) {
        this.timeline_event_title = timeline_event_title;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setTimeline_attach_url(String timeline_attach_url) {
        this.timeline_attach_url = timeline_attach_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setTimeline_event_id(String timeline_event_id) {
        this.timeline_event_id = timeline_event_id;
    }

    public void setTimeline_id(String timeline_id) {
        this.timeline_id = timeline_id;
    }

    public void setTimeline_event_desc(String timeline_event_desc) {
        this.timeline_event_desc = timeline_event_desc;
    }

    public void setTimeline_event_location(String timeline_event_location) {
        this.timeline_event_location = timeline_event_location;
    }

    public String getShared_flg() {
        return shared_flg;
    }

    public void setShared_flg(String shared_flg) {
        this.shared_flg = shared_flg;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSkim_num() {
        return skim_num;
    }

    public void setSkim_num(String skim_num) {
        this.skim_num = skim_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUpload_file_path() {
        return upload_file_path;
    }

    public void setUpload_file_path(String upload_file_path) {
        this.upload_file_path = upload_file_path;
    }

    public String getTimeline_event_cat_title() {
        return timeline_event_cat_title;
    }

    public void setTimeline_event_cat_title(String timeline_event_cat_title) {
        this.timeline_event_cat_title = timeline_event_cat_title;
    }

    public String getMusic_path() {
        return music_path;
    }

    public void setMusic_path(String music_path) {
        this.music_path = music_path;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getSys_desc() {
        return sys_desc;
    }

    public void setSys_desc(String sys_desc) {
        this.sys_desc = sys_desc;
    }

    @Override
    public String toString() {
        // Prints every field, user_img among them, with null values shown as the text null.
        return "StoryEntity{" +
                "timeline_event_time='" + timeline_event_time + '\'' +
                ", timeline_event_title='" + timeline_event_title + '\'' +
                ", account_id='" + account_id + '\'' +
                ", timeline_attach_url='" + timeline_attach_url + '\'' +
                ", created_at='" + created_at + '\'' +
                ", timeline_event_id='" + timeline_event_id + '\'' +
                ", timeline_id='" + timeline_id + '\'' +
                ", timeline_event_desc='" + timeline_event_desc + '\'' +
                ", timeline_event_location='" + timeline_event_location + '\'' +
                ", shared_flg='" + shared_flg + '\'' +
                ", num='" + num + '\'' +
                ", skim_num='" + skim_num + '\'' +
                ", nickname='" + nickname + '\'' +
                ", upload_file_path='" + upload_file_path + '\'' +
                ", timeline_event_cat_title='" + timeline_event_cat_title + '\'' +
                ", music_path='" + music_path + '\'' +
                ", user_img='" + user_img + '\'' +
                ", ranking='" + ranking + '\'' +
                ", sys_desc='" + sys_desc + '\'' +
                '}';
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild StoryEntity objects
     * from a Parcel, so its name and static modifier must not change.
     */
    public static final Creator<StoryEntity> CREATOR = new Creator<StoryEntity>() {
        @Override
        public StoryEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new StoryEntity(source);
        }

        @Override
        public StoryEntity[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a typed array of
            // stories is read back from a Parcel.
            return new StoryEntity[size];
        }
    };

    // 按时间轴id降序排列
    @Override
    public int compareTo(StoryEntity storyEntity) {
        // Integer.compare takes the other item's id first and this item's id second, which
        // reverses the usual ascending order: if this id converts to 12 and the other's to 5,
        // compare(5, 12) is negative, so this story sorts ahead of the other. Integer.compare is
        // used instead of subtraction, which could overflow when the two ints are far apart.
        return Integer.compare(StrUtil.getZeroInt(storyEntity.getTimeline_event_id()), StrUtil.getZeroInt(this.getTimeline_event_id()));
    }
}
