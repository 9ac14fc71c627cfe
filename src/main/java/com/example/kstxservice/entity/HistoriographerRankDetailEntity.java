/*
 * Holds one rank-detail record as plain string values plus a nested HistoriographerGradeStandard,
 * and moves it across Android Parcels. writeToParcel emits fifteen strings and one Parcelable in a
 * fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two methods together define a single wire format. Any field added, removed
 * or reordered must change both methods at the same position, or every later value lands in the
 * wrong field. Counts are kept as strings, so no arithmetic or parsing happens in this class.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoriographerRankDetailEntity implements Parcelable {

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of the requested
     * size whose entries start null, for bulk unparcelling.
     */
    public static Parcelable.Creator<HistoriographerRankDetailEntity> CREATOR = new Parcelable.Creator<HistoriographerRankDetailEntity>() {
        @Override
        public HistoriographerRankDetailEntity createFromParcel(Parcel source) {
            return new HistoriographerRankDetailEntity(source);
        }

        @Override
        public HistoriographerRankDetailEntity[] newArray(int size) {
            return new HistoriographerRankDetailEntity[size];
        }
    };

    private String historiographer_status;
    /**
     * need_skim_number, need_panels_number and need_invite_register_number sit beside skim_number,
     * panels_number and invite_register_number, but this class never compares or parses any of
     * them; a caller that needs numbers must convert both strings itself and handle null or
     * non-numeric text.
     */
    private String need_skim_number;
    private String comment_number;
    private String need_panels_number;
    private String skim_number;
    private String invite_register_number;
    private String sys_account_id;
    private String user_img;
    private String construction_agent_id;
    private String panels_number;
    private String need_invite_register_number;
    /**
     * The only non-string field; it is parcelled as a nested Parcelable, and its own toString
     * output is embedded in this class's toString, printing null when unset.
     */
    private HistoriographerGradeStandard grade;
    private String rank;
    private String history_number;
    private String applyFiveGrade;
    private String status;

    /**
     * Leaves every field null until setters fill it; writeToParcel accepts that state, since
     * writeString and writeParcelable both record null and the read side restores it as null.
     */
    public HistoriographerRankDetailEntity() {
    }

    /**
     * Reads the values in writeToParcel's order; the twelfth slot is the grade, read with
     * HistoriographerGradeStandard's class loader so the Parcel can resolve the nested type's
     * class when it recreates it.
     */
    public HistoriographerRankDetailEntity(Parcel in) {
        this.historiographer_status = in.readString();
        this.need_skim_number = in.readString();
        this.comment_number = in.readString();
        this.need_panels_number = in.readString();
        this.skim_number = in.readString();
        this.invite_register_number = in.readString();
        this.sys_account_id = in.readString();
        this.user_img = in.readString();
        this.construction_agent_id = in.readString();
        this.panels_number = in.readString();
        this.need_invite_register_number = in.readString();
        this.grade = in.readParcelable(HistoriographerGradeStandard.class.getClassLoader());
        this.rank = in.readString();
        this.history_number = in.readString();
        this.applyFiveGrade = in.readString();
        this.status = in.readString();
    }

    /**
     * Writes fields in the exact order the Parcel constructor expects; flags are handed on to the
     * nested grade so it is written in the same context as its parent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.historiographer_status);
        dest.writeString(this.need_skim_number);
        dest.writeString(this.comment_number);
        dest.writeString(this.need_panels_number);
        dest.writeString(this.skim_number);
        dest.writeString(this.invite_register_number);
        dest.writeString(this.sys_account_id);
        dest.writeString(this.user_img);
        dest.writeString(this.construction_agent_id);
        dest.writeString(this.panels_number);
        dest.writeString(this.need_invite_register_number);
        dest.writeParcelable(this.grade, flags);
        dest.writeString(this.rank);
        dest.writeString(this.history_number);
        dest.writeString(this.applyFiveGrade);
        dest.writeString(this.status);
    }

    /**
     * Returns 0, meaning no field carries a file descriptor that the Parcel would need to handle
     * specially.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parameters follow the parcel order; because fifteen of them are Strings, swapping two
     * arguments compiles without error and silently puts a value in the wrong field.
     */
    public HistoriographerRankDetailEntity(String historiographer_status, String need_skim_number, String comment_number, String need_panels_number, String skim_number, String invite_register_number, String sys_account_id, String user_img, String construction_agent_id, String panels_number, String need_invite_register_number, HistoriographerGradeStandard grade, String rank, String history_number, String applyFiveGrade, String status) {
        this.historiographer_status = historiographer_status;
        this.need_skim_number = need_skim_number;
        this.comment_number = comment_number;
        this.need_panels_number = need_panels_number;
        this.skim_number = skim_number;
        this.invite_register_number = invite_register_number;
        this.sys_account_id = sys_account_id;
        this.user_img = user_img;
        this.construction_agent_id = construction_agent_id;
        this.panels_number = panels_number;
        this.need_invite_register_number = need_invite_register_number;
        this.grade = grade;
        this.rank = rank;
        this.history_number = history_number;
        this.applyFiveGrade = applyFiveGrade;
        this.status = status;
    }

    public String getHistoriographer_status() {
        return historiographer_status;
    }

    public void setHistoriographer_status(String historiographer_status) {
        this.historiographer_status = historiographer_status;
    }

    public String getNeed_skim_number() {
        return need_skim_number;
    }

    public void setNeed_skim_number(String need_skim_number) {
        this.need_skim_number = need_skim_number;
    }

    public String getComment_number() {
        return comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public String getNeed_panels_number() {
        return need_panels_number;
    }

    public void setNeed_panels_number(String need_panels_number) {
        this.need_panels_number = need_panels_number;
    }

    public String getSkim_number() {
        return skim_number;
    }

    public void setSkim_number(String skim_number) {
        this.skim_number = skim_number;
    }

    public String getInvite_register_number() {
        return invite_register_number;
    }

    public void setInvite_register_number(String invite_register_number) {
        this.invite_register_number = invite_register_number;
    }

    public String getSys_account_id() {
        return sys_account_id;
    }

    public void setSys_account_id(String sys_account_id) {
        this.sys_account_id = sys_account_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getConstruction_agent_id() {
        return construction_agent_id;
    }

    public void setConstruction_agent_id(String construction_agent_id) {
        this.construction_agent_id = construction_agent_id;
    }

    public String getPanels_number() {
        return panels_number;
    }

    public void setPanels_number(String panels_number) {
        this.panels_number = panels_number;
    }

    public String getNeed_invite_register_number() {
        return need_invite_register_number;
    }

    public void setNeed_invite_register_number(String need_invite_register_number) {
        this.need_invite_register_number = need_invite_register_number;
    }

    public HistoriographerGradeStandard getGrade() {
        return grade;
    }

    /**
     * Stores the reference as given, so later changes to that grade object are visible through
     * this entity and are included the next time it is parcelled.
     */
    public void setGrade(HistoriographerGradeStandard grade) {
        this.grade = grade;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getHistory_number() {
        return history_number;
    }

    public void setHistory_number(String history_number) {
        this.history_number = history_number;
    }

    public String getApplyFiveGrade() {
        return applyFiveGrade;
    }

    public void setApplyFiveGrade(String applyFiveGrade) {
        this.applyFiveGrade = applyFiveGrade;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lists every field for logging; string values are quoted while grade is printed unquoted
     * through its own toString.
     */
    @Override
    public String toString() {
        return "HistoriographerRankDetailEntity{" +
                "historiographer_status='" + historiographer_status + '\'' +
                ", need_skim_number='" + need_skim_number + '\'' +
                ", comment_number='" + comment_number + '\'' +
                ", need_panels_number='" + need_panels_number + '\'' +
                ", skim_number='" + skim_number + '\'' +
                ", invite_register_number='" + invite_register_number + '\'' +
                ", sys_account_id='" + sys_account_id + '\'' +
                ", user_img='" + user_img + '\'' +
                ", construction_agent_id='" + construction_agent_id + '\'' +
                ", panels_number='" + panels_number + '\'' +
                ", need_invite_register_number='" + need_invite_register_number + '\'' +
                ", grade=" + grade +
                ", rank='" + rank + '\'' +
                ", history_number='" + history_number + '\'' +
                ", applyFiveGrade='" + applyFiveGrade + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
