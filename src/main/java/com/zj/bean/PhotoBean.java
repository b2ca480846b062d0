/*
 * Holds an image's id, path and selected flag, and passes it between components as a Parcelable.
 * Equality and hashing use only the id, so a bean can be found in a list regardless of its path or
 * selection. The parcel read order in the protected constructor must match the write order in
 * writeToParcel.
 */
package com.zj.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PhotoBean implements Parcelable {

    private String id;
    private String imgPath;
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PhotoBean) {
            PhotoBean photoBean = (PhotoBean) obj;
            // Two beans are equal when their ids match, null ids included; hashCode follows the id.
            return TextUtils.equals(photoBean.getId(), id);
        }
        // obj is not a PhotoBean here, so Object's identity check returns false, null included.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imgPath);
        // The boolean travels as a byte, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public PhotoBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; reordering either side mixes up
     * the id and the path.
     */
    protected PhotoBean(Parcel in) {
        this.id = in.readString();
        this.imgPath = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PhotoBean> CREATOR = new Parcelable.Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
