/*
 * Holds one history-museum panel record that is stored in a local table through the litesuits ORM,
 * passed between Android components as a Parcelable, and sorted by event date. The ORM persists
 * every field except the video list and keys rows on panels_id. The Parcel constructor and
 * writeToParcel move twenty-four strings plus the video list in one fixed order, so the two must
 * always change together. compareTo orders panels by event_time and then numerically by panels_id,
 * so both fields need parseable text for the order to mean anything.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The ORM uses the table name given here as a literal, so renaming the class leaves the table name
 * unchanged.
 */
@Table("HistoryMuseumPanelsEntity")
public class HistoryMuseumPanelsEntity implements Parcelable, Comparable<HistoryMuseumPanelsEntity> {
    /**
     * Android rebuilds instances from a Parcel through this creator. createFromParcel delegates to
     * the Parcel constructor, so that constructor's read order decides how every field is
     * restored.
     */
    public static Creator<HistoryMuseumPanelsEntity> CREATOR = new Creator<HistoryMuseumPanelsEntity>() {
        @Override
        public HistoryMuseumPanelsEntity createFromParcel(Parcel source) {
            return new HistoryMuseumPanelsEntity(source);
        }

        @Override
        public HistoryMuseumPanelsEntity[] newArray(int size) {
            return new HistoryMuseumPanelsEntity[size];
        }
    };

    private String video_cover;
    private String galary_id;
    private String story_cover;
    private String story_id;
    private String galary_cover;
    private String created_at;
    private String shared_flg;
    private String official_history_id;
    private String event_scene;
    private String audio_id;
    private String video_title;
    private String updated_at;
    private String story_title;
    private String event_name;
    /**
     * BY_MYSELF makes the ORM take the key from this field as the app sets it instead of
     * generating one. The same value is parsed as an int in compareTo when two event dates are
     * equal.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String panels_id;
    private String galary_title;
    private String audio_title;
    /**
     * compareTo reads this with the pattern yyyy-MM-dd, and text that does not begin with a date
     * in that shape makes comparisons return 0.
     */
    private String event_time;
    private String video_id;
    private String nickname;
    private String charge_type;
    private String panels_number;
    private String panels_cover_photo;
    //不存入数据库的视频集合
    @Ignore
    private List<VideoEntity> video = new ArrayList<>();
    //存放编号
    private String audio_temporary_UUID;

    //主键字段名称
    public static String getPanelsIdName() {
        // Returns the literal name of the primary-key field, so callers can refer to the key
        // column by name; the string must stay equal to the panels_id field name.
        return "panels_id";
    }

    /**
     * Leaves every string null, while the field initializer still gives video an empty list.
     */
    public HistoryMuseumPanelsEntity() {

    }

    /**
     * Takes panels_id first even though it is declared later among the fields, so this argument
     * order does not follow the parcel order. The given video list is stored by reference, and
     * passing null replaces the default empty list.
     */
    public HistoryMuseumPanelsEntity(String panels_id, String video_cover, String galary_id, String story_cover, String story_id, String galary_cover, String created_at, String shared_flg, String official_history_id, String event_scene, String audio_id, String video_title, String updated_at, String story_title, String event_name, String galary_title, String audio_title, String event_time, String video_id, String nickname, String charge_type, String panels_number, String panels_cover_photo, String audio_temporary_UUID, List<VideoEntity> video) {
        this.panels_id = panels_id;
        this.video_cover = video_cover;
        this.galary_id = galary_id;
        this.story_cover = story_cover;
        this.story_id = story_id;
        this.galary_cover = galary_cover;
        this.created_at = created_at;
        this.shared_flg = shared_flg;
        this.official_history_id = official_history_id;
        this.event_scene = event_scene;
        this.audio_id = audio_id;
        this.video_title = video_title;
        this.updated_at = updated_at;
        this.story_title = story_title;
        this.event_name = event_name;
        this.galary_title = galary_title;
        this.audio_title = audio_title;
        this.event_time = event_time;
        this.video_id = video_id;
        this.nickname = nickname;
        this.charge_type = charge_type;
        this.panels_number = panels_number;
        this.panels_cover_photo = panels_cover_photo;
        this.audio_temporary_UUID = audio_temporary_UUID;
        this.video = video;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later value into the wrong field. The videos are read into the empty list created by
     * the field initializer, which runs before this constructor body.
     */
    public HistoryMuseumPanelsEntity(Parcel in) {
        this.panels_id = in.readString();
        this.video_cover = in.readString();
        this.galary_id = in.readString();
        this.story_cover = in.readString();
        this.story_id = in.readString();
        this.galary_cover = in.readString();
        this.created_at = in.readString();
        this.shared_flg = in.readString();
        this.official_history_id = in.readString();
        this.event_scene = in.readString();
        this.audio_id = in.readString();
        this.video_title = in.readString();
        this.updated_at = in.readString();
        this.story_title = in.readString();
        this.event_name = in.readString();
        this.galary_title = in.readString();
        this.audio_title = in.readString();
        this.event_time = in.readString();
        this.video_id = in.readString();
        this.nickname = in.readString();
        this.charge_type = in.readString();
        this.panels_number = in.readString();
        this.panels_cover_photo = in.readString();
        this.audio_temporary_UUID = in.readString();
        in.readTypedList(this.video, VideoEntity.CREATOR);
    }

    /**
     * Writes panels_id first, then the other strings, then the video list last. writeTypedList
     * flattens each VideoEntity through that element's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.panels_id);
        dest.writeString(this.video_cover);
        dest.writeString(this.galary_id);
        dest.writeString(this.story_cover);
        dest.writeString(this.story_id);
        dest.writeString(this.galary_cover);
        dest.writeString(this.created_at);
        dest.writeString(this.shared_flg);
        dest.writeString(this.official_history_id);
        dest.writeString(this.event_scene);
        dest.writeString(this.audio_id);
        dest.writeString(this.video_title);
        dest.writeString(this.updated_at);
        dest.writeString(this.story_title);
        dest.writeString(this.event_name);
        dest.writeString(this.galary_title);
        dest.writeString(this.audio_title);
        dest.writeString(this.event_time);
        dest.writeString(this.video_id);
        dest.writeString(this.nickname);
        dest.writeString(this.charge_type);
        dest.writeString(this.panels_number);
        dest.writeString(this.panels_cover_photo);
        dest.writeString(this.audio_temporary_UUID);
        dest.writeTypedList(this.video);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getGalary_id() {
        return galary_id;
    }

    public void setGalary_id(String galary_id) {
        this.galary_id = galary_id;
    }

    public String getStory_cover() {
        return story_cover;
    }

    public void setStory_cover(String story_cover) {
        this.story_cover = story_cover;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getGalary_cover() {
        return galary_cover;
    }

    public void setGalary_cover(String galary_cover) {
        this.galary_cover = galary_cover;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getShared_flg() {
        return shared_flg;
    }

    public void setShared_flg(String shared_flg) {
        this.shared_flg = shared_flg;
    }

    public String getOfficial_history_id() {
        return official_history_id;
    }

    public void setOfficial_history_id(String official_history_id) {
        this.official_history_id = official_history_id;
    }

    public String getEvent_scene() {
        return event_scene;
    }

    public void setEvent_scene(String event_scene) {
        this.event_scene = event_scene;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getStory_title() {
        return story_title;
    }

    public void setStory_title(String story_title) {
        this.story_title = story_title;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getPanels_id() {
        return panels_id;
    }

    public void setPanels_id(String panels_id) {
        this.panels_id = panels_id;
    }

    public String getGalary_title() {
        return galary_title;
    }

    public void setGalary_title(String galary_title) {
        this.galary_title = galary_title;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getPanels_number() {
        return panels_number;
    }

    public void setPanels_number(String panels_number) {
        this.panels_number = panels_number;
    }

    public String getPanels_cover_photo() {
        return panels_cover_photo;
    }

    public void setPanels_cover_photo(String panels_cover_photo) {
        this.panels_cover_photo = panels_cover_photo;
    }

    /**
     * Returns the live list, not a copy, so changes made through it appear in later parcels. They
     * never reach the database, because the ORM ignores this field.
     */
    public List<VideoEntity> getVideo() {
        return video;
    }

    public void setVideo(List<VideoEntity> video) {
        this.video = video;
    }

    public String getAudio_temporary_UUID() {
        return audio_temporary_UUID;
    }

    public void setAudio_temporary_UUID(String audio_temporary_UUID) {
        this.audio_temporary_UUID = audio_temporary_UUID;
    }

    /**
     * Includes the video list through the list's own toString, so the output grows with the number
     * of videos.
     */
    @Override
    public String toString() {
        return "HistoryMuseumPanelsEntity{" +
                "panels_id='" + panels_id + '\'' +
                ", video_cover='" + video_cover + '\'' +
                ", galary_id='" + galary_id + '\'' +
                ", story_cover='" + story_cover + '\'' +
                ", story_id='" + story_id + '\'' +
                ", galary_cover='" + galary_cover + '\'' +
                ", created_at='" + created_at + '\'' +
                ", shared_flg='" + shared_flg + '\'' +
                ", official_history_id='" + official_history_id + '\'' +
                ", event_scene='" + event_scene + '\'' +
                ", audio_id='" + audio_id + '\'' +
                ", video_title='" + video_title + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", story_title='" + story_title + '\'' +
                ", event_name='" + event_name + '\'' +
                ", galary_title='" + galary_title + '\'' +
                ", audio_title='" + audio_title + '\'' +
                ", event_time='" + event_time + '\'' +
                ", video_id='" + video_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", charge_type='" + charge_type + '\'' +
                ", panels_number='" + panels_number + '\'' +
                ", panels_cover_photo='" + panels_cover_photo + '\'' +
                ", audio_temporary_UUID='" + audio_temporary_UUID + '\'' +
                ", video=" + video +
                '}';
    }

    /**
     * 返回1 0 -1表示this> o this ==; o this<o，只用于升序
     */
    @Override
    public int compareTo(HistoryMuseumPanelsEntity o) {
        // A new formatter is built on each call, so comparisons share no formatter state.
        // DateFormat.parse reads only as much text as the pattern needs, so anything after the day
        // is ignored and two times on the same day fall through to the id comparison.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        try {
            Date dt1 = df.parse(event_time);
            Date dt2 = df.parse(o.getEvent_time());
            // Compares the parsed dates as millisecond values; the earlier date yields -1 and
            // comes first in ascending order.
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                //日期相同根据ID来排序
                int id1 = Integer.parseInt(panels_id);
                // Both ids are parsed as ints, so the order is numeric. With equal dates,
                // panels_id 12 against 3 gives Integer.compare(12, 3) = 1 and puts 3 first,
                // whereas comparing the strings would put 12 first.
                int id2 = Integer.parseInt(o.getPanels_id());
                return Integer.compare(id1, id2);
            }
        } catch (Exception e) {
            // Any failure lands here, such as a null or non-date event_time or a non-numeric
            // panels_id. The stack trace is printed and control falls through to return 0, so the
            // two panels count as equal.
            e.printStackTrace();
        }
        return 0;
    }
}
