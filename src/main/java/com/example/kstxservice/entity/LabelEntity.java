package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label (标签) that can be put on a story, photo album, video or audio: a system label or one of the
 * user's own. Read by fastjson inside CommonSetEntity and passed to and from SelectLabelActivity in
 * Parcelable lists; isSelect marks the labels chosen for the item.
 */
public class LabelEntity implements Parcelable {
    private String label_id; //标签id
    private String content; //标签内容
    private boolean isSelect; //是否被选择 默认false

    public LabelEntity() {
    }

    /**
     * Reads the two strings and then the flag, in the order writeToParcel writes them.
     */
    protected LabelEntity(Parcel in) {
        this.label_id = in.readString();
        this.content = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label_id);
        dest.writeString(this.content);
        // The flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabelEntity> CREATOR = new Creator<LabelEntity>() {
        @Override
        public LabelEntity createFromParcel(Parcel source) {
            return new LabelEntity(source);
        }

        @Override
        public LabelEntity[] newArray(int size) {
            return new LabelEntity[size];
        }
    };

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "LabelEntity{" +
                "label_id='" + label_id + '\'' +
                ", content='" + content + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
