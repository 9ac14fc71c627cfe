/*
 * Holds the settings of an edit form as one Parcelable: nine strings (time, path, label ids,
 * theme, music, share flag) and four lists (system labels, custom labels, chosen panels and
 * template panels). The form can be handed whole between Android screens because writeToParcel
 * writes the nine strings and then the four lists. The Parcel constructor reads them back in the
 * same order. The four lists start as empty ArrayLists, so they are non-null unless a caller
 * passes null through the full constructor or a setter.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: CommonSetEntity
 * Description:
 * 点击编辑时常用Entity
 */

public class CommonSetEntity implements Parcelable {
    private String timeline_event_time;        //Description:拍摄时间
    private String upload_file_path;           //Description:地点
    private String custom_label;               //Description:自定义标签
    private String theme_id;                   //Description:主题ID
    private String subject_content;            //Description:主题内容
    private String music_name;                 //Description:背景音乐名
    private String label;                      //Description:标签ID
    private String shared_flg;                 //Description:是否分享
    private String background_music_id;        //背景音乐ID

    /**
     * The initializers give non-null empty lists to the no-arg, nine-argument and Parcel
     * constructors; the Parcel constructor needs this because readTypedList fills an existing
     * list.
     */
    private List<LabelEntity> sysLabelArr = new ArrayList<>();       //Description:系统标签列表
    private List<LabelEntity> customLabelArr = new ArrayList<>();     //Description:自定义标签列表
    private List<HistoryMuseumPanelsEntity> panelsArr = new ArrayList<>();     //Description:选择照片列表
    private List<HistoryMuseumPanelsEntity> prePanelsArr = new ArrayList<>();     //Description:传递的历史排列表模板照片列表
    /**
     * Leaves every string null and every list empty.
     */
    public CommonSetEntity() {
    }

    /**
     * Strings come first in the exact order writeToParcel writes them; changing one side without
     * the other shifts every later value into the wrong field.
     */
    public CommonSetEntity(Parcel source) {
        this.timeline_event_time = source.readString();
        this.upload_file_path = source.readString();
        this.custom_label = source.readString();
        this.theme_id = source.readString();
        this.subject_content = source.readString();
        this.music_name = source.readString();
        this.label = source.readString();
        this.shared_flg = source.readString();
        this.background_music_id = source.readString();
        // The two label lists are rebuilt with LabelEntity.CREATOR and the two panel lists with
        // HistoryMuseumPanelsEntity.CREATOR, in the order sysLabelArr, customLabelArr, panelsArr,
        // prePanelsArr.
        source.readTypedList(this.sysLabelArr, LabelEntity.CREATOR);
        source.readTypedList(this.customLabelArr, LabelEntity.CREATOR);
        source.readTypedList(this.panelsArr, HistoryMuseumPanelsEntity.CREATOR);
        source.readTypedList(this.prePanelsArr, HistoryMuseumPanelsEntity.CREATOR);
    }

    /**
     * Sets the nine strings only; the four lists keep their empty defaults.
     */
    public CommonSetEntity(String timeline_event_time, String upload_file_path, String custom_label, String theme_id, String subject_content, String music_name, String label, String shared_flg, String background_music_id) {
        this.timeline_event_time = timeline_event_time;
        this.upload_file_path = upload_file_path;
        this.custom_label = custom_label;
        this.theme_id = theme_id;
        this.subject_content = subject_content;
        this.music_name = music_name;
        this.label = label;
        this.shared_flg = shared_flg;
        this.background_music_id = background_music_id;
    }

    /**
     * Keeps references to the caller's four lists, so changes the caller makes later show here; a
     * null list argument stays null.
     */
    public CommonSetEntity(String timeline_event_time, String upload_file_path, String custom_label, String theme_id, String subject_content, String music_name, String label, String shared_flg, String background_music_id, List<LabelEntity> sysLabelArr, List<LabelEntity> customLabelArr, List<HistoryMuseumPanelsEntity> panelsArr, List<HistoryMuseumPanelsEntity> prePanelsArr) {
        this.timeline_event_time = timeline_event_time;
        this.upload_file_path = upload_file_path;
        this.custom_label = custom_label;
        this.theme_id = theme_id;
        this.subject_content = subject_content;
        this.music_name = music_name;
        this.label = label;
        this.shared_flg = shared_flg;
        this.background_music_id = background_music_id;
        this.sysLabelArr = sysLabelArr;
        this.customLabelArr = customLabelArr;
        this.panelsArr = panelsArr;
        this.prePanelsArr = prePanelsArr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine strings first, in declaration order, matching the Parcel constructor.
        dest.writeString(this.timeline_event_time);
        dest.writeString(this.upload_file_path);
        dest.writeString(this.custom_label);
        dest.writeString(this.theme_id);
        dest.writeString(this.subject_content);
        dest.writeString(this.music_name);
        dest.writeString(this.label);
        dest.writeString(this.shared_flg);
        dest.writeString(this.background_music_id);
        // The lists follow the strings in the same order the Parcel constructor reads them.
        dest.writeTypedList(this.sysLabelArr);
        dest.writeTypedList(this.customLabelArr);
        dest.writeTypedList(this.panelsArr);
        dest.writeTypedList(this.prePanelsArr);
    }

    @Override
    public int describeContents() {
        // Zero means the parceled content carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild the entity through the Parcel constructor.
     */
    public static Parcelable.Creator<CommonSetEntity> CREATOR = new Parcelable.Creator<CommonSetEntity>() {
        @Override
        public CommonSetEntity createFromParcel(Parcel source) {
            return new CommonSetEntity(source);
        }

        @Override
        public CommonSetEntity[] newArray(int size) {
            return new CommonSetEntity[size];
        }
    };

    public String getTimeline_event_time() {
        return timeline_event_time;
    }

    public void setTimeline_event_time(String timeline_event_time) {
        this.timeline_event_time = timeline_event_time;
    }

    public String getUpload_file_path() {
        return upload_file_path;
    }

    public void setUpload_file_path(String upload_file_path) {
        this.upload_file_path = upload_file_path;
    }

    public String getCustom_label() {
        return custom_label;
    }

    public void setCustom_label(String custom_label) {
        this.custom_label = custom_label;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getSubject_content() {
        return subject_content;
    }

    public void setSubject_content(String subject_content) {
        this.subject_content = subject_content;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShared_flg() {
        return shared_flg;
    }

    public void setShared_flg(String shared_flg) {
        this.shared_flg = shared_flg;
    }

    public String getBackground_music_id() {
        return background_music_id;
    }

    public void setBackground_music_id(String background_music_id) {
        this.background_music_id = background_music_id;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this entity.
     */
    public List<LabelEntity> getSysLabelArr() {
        return sysLabelArr;
    }

    public void setSysLabelArr(List<LabelEntity> sysLabelArr) {
        this.sysLabelArr = sysLabelArr;
    }

    public List<LabelEntity> getCustomLabelArr() {
        return customLabelArr;
    }

    public void setCustomLabelArr(List<LabelEntity> customLabelArr) {
        this.customLabelArr = customLabelArr;
    }

    /**
     * Like the other list getters, this returns the live list rather than a copy.
     */
    public List<HistoryMuseumPanelsEntity> getPanelsArr() {
        return panelsArr;
    }

    public void setPanelsArr(List<HistoryMuseumPanelsEntity> panelsArr) {
        this.panelsArr = panelsArr;
    }

    public List<HistoryMuseumPanelsEntity> getPrePanelsArr() {
        return prePanelsArr;
    }

    public void setPrePanelsArr(List<HistoryMuseumPanelsEntity> prePanelsArr) {
        this.prePanelsArr = prePanelsArr;
    }

    @Override
    public String toString() {
        // Each list is printed through its elements' own toString, so a large panel list gives a
        // long string.
        return "CommonSetEntity{" +
                "timeline_event_time='" + timeline_event_time + '\'' +
                ", upload_file_path='" + upload_file_path + '\'' +
                ", custom_label='" + custom_label + '\'' +
                ", theme_id='" + theme_id + '\'' +
                ", subject_content='" + subject_content + '\'' +
                ", music_name='" + music_name + '\'' +
                ", label='" + label + '\'' +
                ", shared_flg='" + shared_flg + '\'' +
                ", background_music_id='" + background_music_id + '\'' +
                ", sysLabelArr=" + sysLabelArr +
                ", customLabelArr=" + customLabelArr +
                ", panelsArr=" + panelsArr +
                ", prePanelsArr=" + prePanelsArr +
                '}';
    }
}
