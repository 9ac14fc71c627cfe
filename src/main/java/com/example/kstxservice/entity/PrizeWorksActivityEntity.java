package com.example.kstxservice.entity;

/**
 * A work that won a prize in an activity, read by fastjson and shown by
 * MyPrizeActivityWorksRecyclerListAdater. type is the kind of work (1 记事, 2 画册, 3 视频, 4 音频),
 * ranking the place won, whether_to_accept "2" while the prize has not been collected.
 */
public class PrizeWorksActivityEntity {
    private String prize_works_id; //获奖作品id，查询领奖码用
    private String title; //作品标题
    private String picture; //作品图片
    private String type; //作品类型
    private String activity_name; //活动名称
    private String ranking; //获奖名次
    private String whether_to_accept; //是否已领奖 2为未领奖

    public PrizeWorksActivityEntity() {
    }

    public String getPrize_works_id() {
        return prize_works_id;
    }

    public void setPrize_works_id(String prize_works_id) {
        this.prize_works_id = prize_works_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getWhether_to_accept() {
        return whether_to_accept;
    }

    public void setWhether_to_accept(String whether_to_accept) {
        this.whether_to_accept = whether_to_accept;
    }
}
