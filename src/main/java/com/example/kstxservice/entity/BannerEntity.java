package com.example.kstxservice.entity;

/**
 * One banner of the home page, read by fastjson from appbannerphoto/banner and cached by
 * AppUtil.saveBannerEntity. type decides what a click opens: "1" the hottest activities, "2" the
 * activity admin pages, any other value ad_url in BannerUrlActivity with ad_name as the title.
 */
public class BannerEntity {
    private String ad_name; //名称
    private String ad_url; //点击跳转地址
    private String ad_photo; //图片地址
    private String type; //跳转类型

    public BannerEntity() {
    }

    /**
     * Used for the placeholder banner shown while nothing is cached: an empty ad_url and type "0"
     * make a click on it do nothing.
     */
    public BannerEntity(String ad_name, String ad_url, String ad_photo, String type) {
        this.ad_name = ad_name;
        this.ad_url = ad_url;
        this.ad_photo = ad_photo;
        this.type = type;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAd_photo() {
        return ad_photo;
    }

    public void setAd_photo(String ad_photo) {
        this.ad_photo = ad_photo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
