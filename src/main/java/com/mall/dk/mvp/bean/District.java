/*
 * Parcelable, so a place can go in an Intent or Bundle: writeToParcel writes the id and then the
 * name, and the Parcel constructor reads them back in that order.
 */
package com.mall.dk.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place of the region list: i is its id, n its name. Province and City add their sub-lists.
 */
public class District implements Parcelable {
    private String i;
    private String n;

    public District() {
    }

    protected District(Parcel in) {
        i = in.readString();
        n = in.readString();
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(i);
        dest.writeString(n);
    }

    /**
     * The static CREATOR that Android looks up to rebuild the object; City reads its list of
     * districts through it.
     */
    public static final Creator<District> CREATOR = new Creator<District>() {
        @Override
        public District createFromParcel(Parcel in) {
            return new District(in);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };
}
