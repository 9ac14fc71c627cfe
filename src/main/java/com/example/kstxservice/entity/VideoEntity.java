package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.kstxservice.utils.StrUtil;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A video or audio entry (audio replies are parsed into this class too), read by fastjson from the
 * server, passed between components as a Parcelable and stored by LiteOrm (VideoHistoryDBHelper)
 * under the panel it belongs to. Every field is a String and may be null. Natural order puts the
 * highest video_id first.
 */
@Table("VideoEntity")
public class VideoEntity implements Parcelable, Comparable<VideoEntity> {
    /**
     * BY_MYSELF: the ORM does not generate the key, the server's video_id is used.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String video_id; //视频id
    private String video_desc; //视频描述(标题)
    private String video_cover_path; //封面地址
    private String video_refer_url; //外部播放地址 type为2时使用
    private String video_status; //状态 0参数有误 2上传未完成 3转码中 4转码失败 5审核中 6被屏蔽 7上传完成转码中
    private String aliyun_videoId; //阿里云视频id
    private String type; //播放类型 2为外部地址
    private String upload_type; //上传方式
    private String shared_flg; //是否共享 0公开
    private String duration; //时长 00:00:00
    private String num; //评论数量
    private String skim_num; //浏览数量
    private String nickname; //发表者
    private String user_img; //用户头像
    private String created_at; //创建时间
    private String panels_id; //所属修制排id(本地数据库按它查找)

    public VideoEntity() {
    }

    /**
     * Reads the 16 strings in the order writeToParcel writes them; a field added or moved on one
     * side only shifts every later value.
     */
    protected VideoEntity(Parcel in) {
        this.video_id = in.readString();
        this.video_desc = in.readString();
        this.video_cover_path = in.readString();
        this.video_refer_url = in.readString();
        this.video_status = in.readString();
        this.aliyun_videoId = in.readString();
        this.type = in.readString();
        this.upload_type = in.readString();
        this.shared_flg = in.readString();
        this.duration = in.readString();
        this.num = in.readString();
        this.skim_num = in.readString();
        this.nickname = in.readString();
        this.user_img = in.readString();
        this.created_at = in.readString();
        this.panels_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.video_id);
        dest.writeString(this.video_desc);
        dest.writeString(this.video_cover_path);
        dest.writeString(this.video_refer_url);
        dest.writeString(this.video_status);
        dest.writeString(this.aliyun_videoId);
        dest.writeString(this.type);
        dest.writeString(this.upload_type);
        dest.writeString(this.shared_flg);
        dest.writeString(this.duration);
        dest.writeString(this.num);
        dest.writeString(this.skim_num);
        dest.writeString(this.nickname);
        dest.writeString(this.user_img);
        dest.writeString(this.created_at);
        dest.writeString(this.panels_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public String getVideo_cover_path() {
        return video_cover_path;
    }

    public void setVideo_cover_path(String video_cover_path) {
        this.video_cover_path = video_cover_path;
    }

    public String getVideo_refer_url() {
        return video_refer_url;
    }

    public void setVideo_refer_url(String video_refer_url) {
        this.video_refer_url = video_refer_url;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getAliyun_videoId() {
        return aliyun_videoId;
    }

    public void setAliyun_videoId(String aliyun_videoId) {
        this.aliyun_videoId = aliyun_videoId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(String upload_type) {
        this.upload_type = upload_type;
    }

    public String getShared_flg() {
        return shared_flg;
    }

    public void setShared_flg(String shared_flg) {
        this.shared_flg = shared_flg;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPanels_id() {
        return panels_id;
    }

    public void setPanels_id(String panels_id) {
        this.panels_id = panels_id;
    }

    // 按视频id降序排列
    @Override
    public int compareTo(VideoEntity videoEntity) {
        // The other entry's id is the first argument, so the largest id sorts first.
        return Integer.compare(StrUtil.getZeroInt(videoEntity.getVideo_id()), StrUtil.getZeroInt(this.getVideo_id()));
    }
}
