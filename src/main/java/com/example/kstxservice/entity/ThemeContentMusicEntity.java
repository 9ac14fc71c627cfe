/*
 * Holds one background-music entry of a theme, with thirteen string attributes and two boolean
 * flags for selection and collection, and moves it between Android components through a Parcel.
 * writeToParcel writes the strings and then the two flags as single bytes, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two methods must
 * be edited together because values are matched by position only. The no-argument and full
 * constructors plus the setters allow building an entry directly.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeContentMusicEntity implements Parcelable {
    private String background_music_id;//背景音乐id
    private String author;//背景音乐作者
    private String subject_content;//背景音乐内容
    private String themeMusicPicture;//图片路径 网址
    private String duration; //时长
    private String musicDesc; //背景音乐内容描述
    private String theme_id; //主题id
    private String created;//创建时间
    private String updated; //更新时间
    private String type; //删除标志
    private String isDefault; //默认
    private String musicName; //背景音乐名称
    private String musicPath; //背景音乐路径
    private boolean isSelect;//是否被选择 默认false
    private boolean isCollect;//是否被收藏 默认false

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must mirror ThemeContentMusicEntity(Parcel) exactly; for example
        // subject_content is the third value written, so it must also be the third value read.
        parcel.writeString(background_music_id);
        parcel.writeString(author);
        parcel.writeString(subject_content);
        parcel.writeString(themeMusicPicture);
        parcel.writeString(duration);
        parcel.writeString(musicDesc);
        parcel.writeString(theme_id);
        parcel.writeString(created);
        parcel.writeString(updated);
        parcel.writeString(type);
        parcel.writeString(isDefault);
        parcel.writeString(musicName);
        parcel.writeString(musicPath);
        // Each flag is packed into a byte after all thirteen strings: true becomes 1 and false
        // becomes 0.
        parcel.writeByte((byte) (isSelect?1:0));
        parcel.writeByte((byte) (isCollect?1:0));


    }

    /**
     * Android finds this field by the name CREATOR to rebuild objects; createFromParcel hands the
     * parcel to the constructor below, and newArray supplies an array of nulls of the requested
     * length.
     */
    public static Creator<ThemeContentMusicEntity> CREATOR = new Creator<ThemeContentMusicEntity>() {
        @Override
        public ThemeContentMusicEntity createFromParcel(Parcel source) {
            return new ThemeContentMusicEntity(source);
        }

        @Override
        public ThemeContentMusicEntity[] newArray(int size) {
            return new ThemeContentMusicEntity[size];
        }
    };

    /**
     * Leaves every string null and both flags false until the setters set them.
     */
    public ThemeContentMusicEntity(){
    }
    public ThemeContentMusicEntity(Parcel in){

        // Thirteen readString calls come first, matching the thirteen writeString calls, before
        // the two flag bytes are read.
        background_music_id=in.readString();
        author=in.readString();
        subject_content=in.readString();
        themeMusicPicture=in.readString();
        duration=in.readString();
        musicDesc=in.readString();
        theme_id=in.readString();
        created=in.readString();
        updated=in.readString();
        type=in.readString();
        isDefault=in.readString();
        musicName=in.readString();
        musicPath=in.readString();
        // Any nonzero byte counts as true, so the 1 written for a true flag comes back as true and
        // the 0 for false comes back as false.
        isSelect=in.readByte() != 0;
        isCollect=in.readByte() !=0;

    }

    /**
     * Takes thirteen Strings then two booleans in the same order as the parcel layout; because the
     * Strings share one type, swapping two of them compiles without error and stores each in the
     * wrong field.
     */
    public ThemeContentMusicEntity(String background_music_id, String author, String subject_content, String themeMusicPicture, String duration, String musicDesc, String theme_id, String created, String updated, String type, String isDefault, String musicName, String musicPath, boolean isSelect, boolean isCollect) {
        this.background_music_id = background_music_id;
        this.author = author;
        this.subject_content = subject_content;
        this.themeMusicPicture = themeMusicPicture;
        this.duration = duration;
        this.musicDesc = musicDesc;
        this.theme_id = theme_id;
        this.created = created;
        this.updated = updated;
        this.type = type;
        this.isDefault = isDefault;
        this.musicName = musicName;
        this.musicPath = musicPath;
        this.isSelect = isSelect;
        this.isCollect = isCollect;
    }

    public String getBackground_music_id() {
        return background_music_id;
    }

    public void setBackground_music_id(String background_music_id) {
        this.background_music_id = background_music_id;
    }

    public String getThemeMusicPicture() {
        return themeMusicPicture;
    }

    public void setThemeMusicPicture(String themeMusicPicture) {
        this.themeMusicPicture = themeMusicPicture;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMusicDesc() {
        return musicDesc;
    }

    public void setMusicDesc(String musicDesc) {
        this.musicDesc = musicDesc;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    /**
     * The flag accessors use isSelect and setSelect rather than getIsSelect and setIsSelect, so
     * anything that maps properties by accessor name sees the property as select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSubject_content() {
        return subject_content;
    }

    public void setSubject_content(String subject_content) {
        this.subject_content = subject_content;
    }

    @Override
    public String toString() {
        // Lists every field, with the two flags printed as true or false and null strings printed
        // as the text null.
        return "ThemeContentMusicEntity{" +
                "background_music_id='" + background_music_id + '\'' +
                ", author='" + author + '\'' +
                ", subject_content='" + subject_content + '\'' +
                ", themeMusicPicture='" + themeMusicPicture + '\'' +
                ", duration='" + duration + '\'' +
                ", musicDesc='" + musicDesc + '\'' +
                ", theme_id='" + theme_id + '\'' +
                ", created='" + created + '\'' +
                ", updated='" + updated + '\'' +
                ", type='" + type + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", musicName='" + musicName + '\'' +
                ", musicPath='" + musicPath + '\'' +
                ", isSelect=" + isSelect +
                ", isCollect=" + isCollect +
                '}';
    }
}
