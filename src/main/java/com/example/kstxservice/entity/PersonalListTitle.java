/*
 * Describes one row of a titled list: an int image, a title, an optional subtitle, an int for the
 * next page, and whether a right arrow is shown. It is a plain holder, with no parceling or
 * persistence.
 */
package com.example.kstxservice.entity;

public class PersonalListTitle {
    //    图标
    private int img;
    //    标题
    private String title;
    //次标题
    private String msg;
    //    下一个页面
    private int nextPage;
    //是否显示右箭头 默认 显示
    private boolean rightIconNeedShow = true;

    /**
     * Leaves img and nextPage at 0, title and msg null, and the arrow flag at its default of true.
     */
    public PersonalListTitle() {
    }

    public PersonalListTitle(int img, String title) {
        this.img = img;
        this.title = title;
    }

    /**
     * Without a msg argument the subtitle stays null.
     */
    public PersonalListTitle(int img, String title, int nextPage) {
        this.img = img;
        this.title = title;
        this.nextPage = nextPage;
    }

    public PersonalListTitle(int img, String title, String msg, int nextPage) {
        this.img = img;
        this.title = title;
        this.msg = msg;
        this.nextPage = nextPage;
    }

    /**
     * Only this constructor sets rightIconNeedShow; every other constructor keeps the field
     * initializer's true.
     */
    public PersonalListTitle(int img, String title, String msg, int nextPage, boolean rightIconNeedShow) {
        this.img = img;
        this.title = title;
        this.msg = msg;
        this.nextPage = nextPage;
        this.rightIconNeedShow = rightIconNeedShow;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isRightIconNeedShow() {
        return rightIconNeedShow;
    }

    public void setRightIconNeedShow(boolean rightIconNeedShow) {
        this.rightIconNeedShow = rightIconNeedShow;
    }

    @Override
    public String toString() {
        return "PersonalListTitle{" +
                "img=" + img +
                ", title='" + title + '\'' +
                ", msg='" + msg + '\'' +
                ", nextPage=" + nextPage +
                ", rightIconNeedShow=" + rightIconNeedShow +
                '}';
    }
}
