/*
 * Carries one history type entry, an id, a type string and a title, together with an isSelect
 * flag, and serialises all four to an Android Parcel through writeToParcel and back through the
 * Parcel constructor that CREATOR calls. The write and read sequences must stay aligned field for
 * field, or values shift into the wrong fields.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryHuseumTypeEntity implements Parcelable {

    public static Parcelable.Creator<HistoryHuseumTypeEntity> CREATOR = new Parcelable.Creator<HistoryHuseumTypeEntity>() {
        @Override
        public HistoryHuseumTypeEntity createFromParcel(Parcel source) {
            return new HistoryHuseumTypeEntity(source);
        }

        @Override
        public HistoryHuseumTypeEntity[] newArray(int size) {
            return new HistoryHuseumTypeEntity[size];
        }
    };

    private String history_type_id;
    private String type;
    private String title;
    /**
     * Unlike the other fields this is a primitive, so it starts false rather than null and always
     * has a value when parcelled.
     */
    private boolean isSelect;

    public HistoryHuseumTypeEntity() {
    }

    public HistoryHuseumTypeEntity(Parcel in) {
        this.history_type_id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        // The flag travels as a single byte: writeToParcel stores 1 or 0, and any nonzero byte
        // reads back as true.
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.history_type_id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Arguments match the parcel order, with isSelect last in both.
     */
    public HistoryHuseumTypeEntity(String history_type_id, String type, String title, boolean isSelect) {
        this.history_type_id = history_type_id;
        this.type = type;
        this.title = title;
        this.isSelect = isSelect;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getHistory_type_id() {
        return history_type_id;
    }

    public void setHistory_type_id(String history_type_id) {
        this.history_type_id = history_type_id;
    }

    /**
     * Prints isSelect unquoted as true or false, while the three strings are quoted.
     */
    @Override
    public String toString() {
        return "HistoryHuseumTypeEntity{" +
                "history_type_id='" + history_type_id + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
