package com.mall.dk.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A city of the region list: i is its id, n its name, c its districts (null or empty when it has
 * none).
 */
public class City implements Parcelable {
    private String i;
    private String n;
    private ArrayList<District> c;

    public City() {
    }

    protected City(Parcel in) {
        i = in.readString();
        n = in.readString();
        c = in.createTypedArrayList(District.CREATOR);
    }

    public String getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public ArrayList<District> getC() {
        return c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(i);
        dest.writeString(n);
        dest.writeTypedList(c);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
