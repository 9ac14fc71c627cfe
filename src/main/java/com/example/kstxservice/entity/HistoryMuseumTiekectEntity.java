/*
 * Holds a ticket option made of three strings (a price, a charge id and a validity time) and
 * carries it between Android components as a Parcelable.
 */
package com.example.kstxservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryMuseumTiekectEntity implements Parcelable {
    /**
     * Android rebuilds instances through this creator, which delegates to the Parcel constructor.
     */
    public static Creator<HistoryMuseumTiekectEntity> CREATOR = new Creator<HistoryMuseumTiekectEntity>() {
        @Override
        public HistoryMuseumTiekectEntity createFromParcel(Parcel source) {
            return new HistoryMuseumTiekectEntity(source);
        }

        @Override
        public HistoryMuseumTiekectEntity[] newArray(int size) {
            return new HistoryMuseumTiekectEntity[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    //价格
    private String money;
    //收费id
    private String charge_id;
    //有效时间
    private String useful_time;

    /**
     * Stores the three values as given. All three are strings, so arguments passed in the wrong
     * order still compile.
     */
    public HistoryMuseumTiekectEntity(String money, String charge_id, String useful_time) {
        this.money = money;
        this.charge_id = charge_id;
        this.useful_time = useful_time;

    }

    public HistoryMuseumTiekectEntity() {

    }

    /**
     * Reads money, charge_id and useful_time in the same order writeToParcel writes them; changing
     * one order without the other puts values into the wrong fields.
     */
    public HistoryMuseumTiekectEntity(Parcel in) {
        this.money = in.readString();
        this.charge_id = in.readString();
        this.useful_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.money);
        dest.writeString(this.charge_id);
        dest.writeString(this.useful_time);
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(String charge_id) {
        this.charge_id = charge_id;
    }

    public String getUseful_time() {
        return useful_time;
    }

    public void setUseful_time(String useful_time) {
        this.useful_time = useful_time;
    }

    @Override
    public String toString() {
        return "HistoryMuseumTiekectEntity{" +
                "money='" + money + '\'' +
                ", charge_id='" + charge_id + '\'' +
                ", useful_time='" + useful_time + '\'' +
                '}';
    }
}
