package com.example.kstxservice.entity;

/**
 * A video upload that has not finished, listed by MyVideoListAdapter beside the published videos
 * (labelled "未完成"). coverImagePath is a local file path, not a URL.
 */
public class VideoUploadCacheInfo {
    private String coverImagePath; //封面本地路径
    private String videoDesc; //视频描述
    private String shared_flg; //是否共享 0公开
    private String duration; //时长

    public VideoUploadCacheInfo() {
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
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
}
