package com.example.kstxservice.entity;

/**
 * One cell of a personal-centre grid: an icon, a title, the activity a click opens (null when the
 * entry has no page yet) and whether that page needs a signed-in user.
 */
public class PersonalGridViewTitle {
    //    图标
    private int img;
    //    标题
    private String title;
    //    点击跳转的界面 可为null
    private Class<?> jumpActivityClass;
    //    是否需要用户登录
    private boolean needUser;

    public PersonalGridViewTitle() {
    }

    public PersonalGridViewTitle(int img, String title, Class<?> jumpActivityClass, boolean needUser) {
        this.img = img;
        this.title = title;
        this.jumpActivityClass = jumpActivityClass;
        this.needUser = needUser;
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

    public Class<?> getJumpActivityClass() {
        return jumpActivityClass;
    }

    public void setJumpActivityClass(Class<?> jumpActivityClass) {
        this.jumpActivityClass = jumpActivityClass;
    }

    public boolean isNeedUser() {
        return needUser;
    }

    public void setNeedUser(boolean needUser) {
        this.needUser = needUser;
    }
}
