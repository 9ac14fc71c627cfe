/*
 * Holds one book's title, cover, owner nickname and sharing flag as plain strings, set and read
 * through bean accessors.
 */
package com.example.kstxservice.entity;

/**
 * 书籍
 */
public class EbookEntity {
    private String ebook_title;
    private String ebook_cover;
    private String nickname;
    /**
     * Kept as text, so a check for public must compare with the string "0".
     */
    private String shared_flg; //是否共享 0公开

    /**
     * The no-argument constructor lets bean mappers create an instance before calling the setters.
     */
    public EbookEntity() {
    }

    public String getEbook_title() {
        return ebook_title;
    }

    public void setEbook_title(String ebook_title) {
        this.ebook_title = ebook_title;
    }

    public String getEbook_cover() {
        return ebook_cover;
    }

    public void setEbook_cover(String ebook_cover) {
        this.ebook_cover = ebook_cover;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getShared_flg() {
        return shared_flg;
    }

    public void setShared_flg(String shared_flg) {
        this.shared_flg = shared_flg;
    }
}
