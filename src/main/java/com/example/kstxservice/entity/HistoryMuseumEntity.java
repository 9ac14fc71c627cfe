/*
 * Holds one history museum record as twenty-six strings and passes it between Android components
 * as a Parcel: writeToParcel writes the strings in declaration order and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order. Because every slot is a String, the
 * Parcel cannot detect a misaligned read; a mismatch simply shifts values into neighbouring
 * fields. The class is also Comparable, and compareTo ranks records by official_history_id
 * converted to an int through StrUtil, so sorting places them by that number rather than by text.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.kstxservice.utils.StrUtil;

/**
 * Implementing Comparable lets Collections.sort and Arrays.sort order these records without a
 * separate Comparator; when two records yield the same int id, compareTo returns 0 and those
 * stable sorts keep their existing relative order.
 */
public class HistoryMuseumEntity implements Parcelable, Comparable<HistoryMuseumEntity> {

    /**
     * Android finds this public static field by name when unparcelling; createFromParcel forwards
     * to the Parcel constructor, and newArray returns an array of the requested size whose entries
     * start null.
     */
    public static Parcelable.Creator<HistoryMuseumEntity> CREATOR = new Parcelable.Creator<HistoryMuseumEntity>() {
        @Override
        public HistoryMuseumEntity createFromParcel(Parcel source) {
            return new HistoryMuseumEntity(source);
        }

        @Override
        public HistoryMuseumEntity[] newArray(int size) {
            return new HistoryMuseumEntity[size];
        }
    };

    private String cover_photo;// 封面图片
    private String official_history_name; //标题
    private String official_history_desc;
    /**
     * updated_at and created_at are kept as raw strings; compareTo does not read them, so sorting
     * ignores time entirely.
     */
    private String updated_at;
    private String sys_account_id;
    /**
     * num, skim_num, panels_number, buy_user_number and start_number are kept as text; nothing in
     * this class parses them, so callers doing arithmetic must convert them and handle null or
     * non-numeric values.
     */
    private String num;
    private String skim_num;
    private String created_at;
    private String official_history_explain;
    private String shared_flg;
    /**
     * The only field compareTo reads; changing it through setOfficial_history_id while the entity
     * sits in a sorted list leaves that list out of order until it is sorted again.
     */
    private String official_history_id;
    private String cover_photo_desc; //图片描述
    private String nickname; //昵称
    private String charge_type;
    private String user_img; //头像
    private String panels_number;
    /**
     * A separate string from cover_photo; neither is checked or resolved here, both are only
     * stored and parcelled.
     */
    private String history_photo;
    private String buy_user_number;
    private String start_number;
    /**
     * official_history_type and history_type_name are independent strings that nothing here keeps
     * consistent; setting one does not update the other.
     */
    private String official_history_type; //类型
    private String history_type_name; //类型
    private String construction_agent;
    private String construction_agent_name;
    private String official_history_theme;
    private String construction_agent_phone;
    /**
     * Occupies the final parcel slot; a new field appended after it must be appended at the end of
     * both the Parcel constructor and writeToParcel.
     */
    private String verification_agent_code;

    /**
     * Returns 0, since only strings are written and no file descriptor needs special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all fields null; writeString records null and readString restores it, so an empty
     * instance round-trips unchanged, and compareTo then depends on what StrUtil.getZeroInt
     * returns for a null id.
     */
    public HistoryMuseumEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; history_type_name is the twenty-first slot,
     * right after official_history_type, even though its getter and setter sit at the end of the
     * class, because slot order, not accessor order, is what must match.
     */
    public HistoryMuseumEntity(Parcel in) {
        this.cover_photo = in.readString();
        this.official_history_name = in.readString();
        this.official_history_desc = in.readString();
        this.updated_at = in.readString();
        this.sys_account_id = in.readString();
        this.num = in.readString();
        this.skim_num = in.readString();
        this.created_at = in.readString();
        this.official_history_explain = in.readString();
        this.shared_flg = in.readString();
        // Stored as text exactly as parcelled; compareTo converts it only when comparing, each
        // time it is called.
        this.official_history_id = in.readString();
        this.cover_photo_desc = in.readString();
        this.nickname = in.readString();
        this.charge_type = in.readString();
        this.user_img = in.readString();
        this.panels_number = in.readString();
        this.history_photo = in.readString();
        this.buy_user_number = in.readString();
        this.start_number = in.readString();
        this.official_history_type = in.readString();
        this.history_type_name = in.readString();
        this.construction_agent = in.readString();
        this.construction_agent_name = in.readString();
        this.official_history_theme = in.readString();
        this.construction_agent_phone = in.readString();
        this.verification_agent_code = in.readString();
    }

    /**
     * Must list the same twenty-six fields in the same order as the Parcel constructor; adding a
     * field means inserting one write here and one read there at the matching position, otherwise
     * every later field is shifted by one. flags goes unused because no nested Parcelable is
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover_photo);
        dest.writeString(this.official_history_name);
        dest.writeString(this.official_history_desc);
        dest.writeString(this.updated_at);
        dest.writeString(this.sys_account_id);
        dest.writeString(this.num);
        dest.writeString(this.skim_num);
        dest.writeString(this.created_at);
        dest.writeString(this.official_history_explain);
        dest.writeString(this.shared_flg);
        dest.writeString(this.official_history_id);
        dest.writeString(this.cover_photo_desc);
        dest.writeString(this.nickname);
        dest.writeString(this.charge_type);
        dest.writeString(this.user_img);
        dest.writeString(this.panels_number);
        dest.writeString(this.history_photo);
        dest.writeString(this.buy_user_number);
        dest.writeString(this.start_number);
        dest.writeString(this.official_history_type);
        dest.writeString(this.history_type_name);
        dest.writeString(this.construction_agent);
        dest.writeString(this.construction_agent_name);
        dest.writeString(this.official_history_theme);
        dest.writeString(this.construction_agent_phone);
        dest.writeString(this.verification_agent_code);
    }

    /**
     * Parameter order equals the parcel order. All twenty-six are Strings, so the compiler cannot
     * catch two swapped arguments, and a misplaced id would silently change how compareTo ranks
     * the record.
     */
    public HistoryMuseumEntity(String cover_photo, String official_history_name, String official_history_desc, String updated_at, String sys_account_id, String num, String skim_num, String created_at, String official_history_explain, String shared_flg, String official_history_id, String cover_photo_desc, String nickname, String charge_type, String user_img, String panels_number, String history_photo, String buy_user_number, String start_number, String official_history_type, String history_type_name, String construction_agent, String construction_agent_name, String official_history_theme, String construction_agent_phone, String verification_agent_code) {
        this.cover_photo = cover_photo;
        this.official_history_name = official_history_name;
        this.official_history_desc = official_history_desc;
        this.updated_at = updated_at;
        this.sys_account_id = sys_account_id;
        this.num = num;
        this.skim_num = skim_num;
        this.created_at = created_at;
        this.official_history_explain = official_history_explain;
        this.shared_flg = shared_flg;
        this.official_history_id = official_history_id;
        this.cover_photo_desc = cover_photo_desc;
        this.nickname = nickname;
        this.charge_type = charge_type;
        this.user_img = user_img;
        this.panels_number = panels_number;
        this.history_photo = history_photo;
        this.buy_user_number = buy_user_number;
        this.start_number = start_number;
        this.official_history_type = official_history_type;
        this.history_type_name = history_type_name;
        this.construction_agent = construction_agent;
        this.construction_agent_name = construction_agent_name;
        this.official_history_theme = official_history_theme;
        this.construction_agent_phone = construction_agent_phone;
        this.verification_agent_code = verification_agent_code;
    }


    public String getCover_photo() {
        return cover_photo;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public String getOfficial_history_name() {
        return official_history_name;
    }

    public void setOfficial_history_name(String official_history_name) {
        this.official_history_name = official_history_name;
    }

    public String getOfficial_history_desc() {
        return official_history_desc;
    }

    public void setOfficial_history_desc(String official_history_desc) {
        this.official_history_desc = official_history_desc;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getSys_account_id() {
        return sys_account_id;
    }

    public void setSys_account_id(String sys_account_id) {
        this.sys_account_id = sys_account_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSkim_num() {
        return skim_num;
    }

    public void setSkim_num(String skim_num) {
        this.skim_num = skim_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOfficial_history_explain() {
        return official_history_explain;
    }

    public void setOfficial_history_explain(String official_history_explain) {
        this.official_history_explain = official_history_explain;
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

    /**
     * Changing the id changes where compareTo places this record, so any list already holding it
     * needs sorting again.
     */
    public void setOfficial_history_id(String official_history_id) {
        this.official_history_id = official_history_id;
    }

    public String getCover_photo_desc() {
        return cover_photo_desc;
    }

    public void setCover_photo_desc(String cover_photo_desc) {
        this.cover_photo_desc = cover_photo_desc;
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

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getPanels_number() {
        return panels_number;
    }

    public void setPanels_number(String panels_number) {
        this.panels_number = panels_number;
    }

    public String getHistory_photo() {
        return history_photo;
    }

    public void setHistory_photo(String history_photo) {
        this.history_photo = history_photo;
    }

    public String getBuy_user_number() {
        return buy_user_number;
    }

    public void setBuy_user_number(String buy_user_number) {
        this.buy_user_number = buy_user_number;
    }

    public String getStart_number() {
        return start_number;
    }

    public void setStart_number(String start_number) {
        this.start_number = start_number;
    }

    public String getOfficial_history_type() {
        return official_history_type;
    }

    public void setOfficial_history_type(String official_history_type) {
        this.official_history_type = official_history_type;
    }

    public String getConstruction_agent() {
        return construction_agent;
    }

    public void setConstruction_agent(String construction_agent) {
        this.construction_agent = construction_agent;
    }

    public String getConstruction_agent_name() {
        return construction_agent_name;
    }

    public void setConstruction_agent_name(String construction_agent_name) {
        this.construction_agent_name = construction_agent_name;
    }

    public String getOfficial_history_theme() {
        return official_history_theme;
    }

    public void setOfficial_history_theme(String official_history_theme) {
        this.official_history_theme = official_history_theme;
    }

    public String getConstruction_agent_phone() {
        return construction_agent_phone;
    }

    public void setConstruction_agent_phone(String construction_agent_phone) {
        this.construction_agent_phone = construction_agent_phone;
    }

    public String getVerification_agent_code() {
        return verification_agent_code;
    }

    public void setVerification_agent_code(String verification_agent_code) {
        this.verification_agent_code = verification_agent_code;
    }

    public String getHistory_type_name() {
        return history_type_name;
    }

    public void setHistory_type_name(String history_type_name) {
        this.history_type_name = history_type_name;
    }

    /**
     * Includes all twenty-six fields in parcel order, each quoted; a null field prints as null
     * inside the quotes, so it looks the same as the text "null".
     */
    @Override
    public String toString() {
        return "HistoryMuseumEntity{" +
                "cover_photo='" + cover_photo + '\'' +
                ", official_history_name='" + official_history_name + '\'' +
                ", official_history_desc='" + official_history_desc + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", sys_account_id='" + sys_account_id + '\'' +
                ", num='" + num + '\'' +
                ", skim_num='" + skim_num + '\'' +
                ", created_at='" + created_at + '\'' +
                ", official_history_explain='" + official_history_explain + '\'' +
                ", shared_flg='" + shared_flg + '\'' +
                ", official_history_id='" + official_history_id + '\'' +
                ", cover_photo_desc='" + cover_photo_desc + '\'' +
                ", nickname='" + nickname + '\'' +
                ", charge_type='" + charge_type + '\'' +
                ", user_img='" + user_img + '\'' +
                ", panels_number='" + panels_number + '\'' +
                ", history_photo='" + history_photo + '\'' +
                ", buy_user_number='" + buy_user_number + '\'' +
                ", start_number='" + start_number + '\'' +
                ", official_history_type='" + official_history_type + '\'' +
                ", history_type_name='" + history_type_name + '\'' +
                ", construction_agent='" + construction_agent + '\'' +
                ", construction_agent_name='" + construction_agent_name + '\'' +
                ", official_history_theme='" + official_history_theme + '\'' +
                ", construction_agent_phone='" + construction_agent_phone + '\'' +
                ", verification_agent_code='" + verification_agent_code + '\'' +
                '}';
    }

    // Higher ids sort first
    @Override
    public int compareTo(HistoryMuseumEntity entity) {
        // Each id goes through StrUtil.getZeroInt, so the order follows the ints it returns rather
        // than string order. If it gives 12 for this entry and 9 for the other, this entry returns
        // -1 and is listed first; equal ints give 0. entity must not be null, since its id is read directly.
        return Integer.compare(StrUtil.getZeroInt(entity.getOfficial_history_id()), StrUtil.getZeroInt(getOfficial_history_id()));
    }

}
