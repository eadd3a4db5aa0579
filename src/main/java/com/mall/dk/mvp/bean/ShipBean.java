/*
 * A plain data holder with a getter and setter for each reply field. writeToParcel and the Parcel
 * constructor carry all thirteen fields, select included, in the same fixed order. A Parcel has no
 * keys, so only position tells one value from the next.
 */
package com.mall.dk.mvp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address, as the address list gives it (read with Gson) and as screens pass it on.
 * isShippingDefault is "是" for the default address; select marks the row chosen on screen.
 */
public class ShipBean implements Parcelable {
    /**
     * 0 when the reply has no addressId, since Gson leaves the int at its default.
     */
    private int addressId;
    private String consignee;
    private String phoneNum;
    private String detailAddress;
    private String province;
    private String city;
    private String area;
    private String provinceid;
    private String cityid;
    private String districtid;
    /**
     * Gson matches fields by name, so the underscore must stay as long as the reply's key has it.
     */
    private String address_all;
    private String isShippingDefault;
    /**
     * Gson leaves this false unless the reply has a select key; it still travels through a parcel,
     * so a chosen row stays chosen on the next screen.
     */
    private boolean select;

    public ShipBean() {
    }

    /**
     * Must read in exactly the order that writeToParcel writes; a field added to one and not the
     * other shifts every value after it.
     */
    protected ShipBean(Parcel in) {
        addressId = in.readInt();
        consignee = in.readString();
        phoneNum = in.readString();
        detailAddress = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        provinceid = in.readString();
        cityid = in.readString();
        districtid = in.readString();
        address_all = in.readString();
        isShippingDefault = in.readString();
        // The boolean is stored as one byte, and any non-zero value reads back as true.
        select = in.readByte() != 0;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getDistrictid() {
        return districtid;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    public String getAddress_all() {
        return address_all;
    }

    public void setAddress_all(String address_all) {
        this.address_all = address_all;
    }

    public String getIsShippingDefault() {
        return isShippingDefault;
    }

    public void setIsShippingDefault(String isShippingDefault) {
        this.isShippingDefault = isShippingDefault;
    }

    public boolean isSelect() {
        return select;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: the int id first, then eleven
        // strings, then the select byte.
        dest.writeInt(addressId);
        dest.writeString(consignee);
        dest.writeString(phoneNum);
        dest.writeString(detailAddress);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(provinceid);
        dest.writeString(cityid);
        dest.writeString(districtid);
        dest.writeString(address_all);
        dest.writeString(isShippingDefault);
        // 1 for true, 0 for false; the constructor reads it back with != 0.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public static final Creator<ShipBean> CREATOR = new Creator<ShipBean>() {
        // Android finds this static CREATOR to rebuild a ShipBean from an Intent or Bundle extra.
        @Override
        public ShipBean createFromParcel(Parcel in) {
            return new ShipBean(in);
        }

        @Override
        public ShipBean[] newArray(int size) {
            return new ShipBean[size];
        }
    };
}
