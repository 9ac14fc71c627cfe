/*
 * Holds the thresholds for one historiographer grade. Each threshold is kept as a String, exactly
 * as it arrives, so a caller that needs a number must parse it. The object can be passed between
 * components as a Parcelable: writeToParcel writes the six fields in a fixed order, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads them back in that same order.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The standard of one historiographer grade: what a historiographer needs (views, panels, invited
 * users, museums) to hold it. Carried inside HistoriographerRankDetailEntity as its "grade".
 */
public class HistoriographerGradeStandard implements Parcelable {
    /**
     * Every field is a String and may be null; Parcel.writeString accepts null and readString
     * returns it, so a null value survives a round trip.
     */
    private String grade_id; //等级id
    private String grade_name; //等级名称
    private String skim_number; //需要的浏览数
    private String panels_number; //需要的修制排数
    private String invite_register_number; //需要的邀请注册数
    private String history_number; //需要的史馆数

    public HistoriographerGradeStandard() {
    }

    /**
     * Reads the 6 strings in the order writeToParcel writes them; a field added or moved on one
     * side only shifts every later value.
     */
    protected HistoriographerGradeStandard(Parcel in) {
        this.grade_id = in.readString();
        this.grade_name = in.readString();
        this.skim_number = in.readString();
        this.panels_number = in.readString();
        this.invite_register_number = in.readString();
        this.history_number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored because every field is a plain String with no nested Parcelable that
        // could use it.
        dest.writeString(this.grade_id);
        dest.writeString(this.grade_name);
        dest.writeString(this.skim_number);
        dest.writeString(this.panels_number);
        dest.writeString(this.invite_register_number);
        dest.writeString(this.history_number);
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by name when it unparcels the object, so removing
     * or renaming it makes reading fail at runtime.
     */
    public static final Creator<HistoriographerGradeStandard> CREATOR = new Creator<HistoriographerGradeStandard>() {
        @Override
        public HistoriographerGradeStandard createFromParcel(Parcel source) {
            return new HistoriographerGradeStandard(source);
        }

        @Override
        public HistoriographerGradeStandard[] newArray(int size) {
            // Returns an array of nulls of the requested size, which typed-array reads of this
            // Parcelable use.
            return new HistoriographerGradeStandard[size];
        }
    };

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getSkim_number() {
        return skim_number;
    }

    public void setSkim_number(String skim_number) {
        this.skim_number = skim_number;
    }

    public String getPanels_number() {
        return panels_number;
    }

    public void setPanels_number(String panels_number) {
        this.panels_number = panels_number;
    }

    public String getInvite_register_number() {
        return invite_register_number;
    }

    public void setInvite_register_number(String invite_register_number) {
        this.invite_register_number = invite_register_number;
    }

    public String getHistory_number() {
        return history_number;
    }

    public void setHistory_number(String history_number) {
        this.history_number = history_number;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order; a null field prints as the word null inside
        // the quotes, for example grade_name='null'.
        return "HistoriographerGradeStandard{" +
                "grade_id='" + grade_id + '\'' +
                ", grade_name='" + grade_name + '\'' +
                ", skim_number='" + skim_number + '\'' +
                ", panels_number='" + panels_number + '\'' +
                ", invite_register_number='" + invite_register_number + '\'' +
                ", history_number='" + history_number + '\'' +
                '}';
    }
}
