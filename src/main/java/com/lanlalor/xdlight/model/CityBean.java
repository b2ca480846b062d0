/*
 * A city record that can be passed between Android components as a Parcelable, sorted by pinyin,
 * and shallow-copied with clone. The Parcel constructor and writeToParcel move the six string
 * fields in one fixed order.
 */
package com.lanlalor.xdlight.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市：按拼音排序
 */
public class CityBean implements Parcelable, Comparable<CityBean>, Cloneable {
    private String id;
    private String name;
    private String pinyin;
    private String short_code;
    private String first_letter;
    private String icao_code;

    public CityBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * must change both together.
     */
    protected CityBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        pinyin = in.readString();
        short_code = in.readString();
        first_letter = in.readString();
        icao_code = in.readString();
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pinyin);
        dest.writeString(short_code);
        dest.writeString(first_letter);
        dest.writeString(icao_code);
    }

    @Override
    public int compareTo(CityBean another) {
        return pinyin.compareTo(another.pinyin);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShort_code() {
        return short_code;
    }

    public void setShort_code(String short_code) {
        this.short_code = short_code;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public void setIcao_code(String icao_code) {
        this.icao_code = icao_code;
    }
}
