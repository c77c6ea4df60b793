package com.ixdenix.sdk.wallet.customer.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wallet user handed between screens under the "pay_user" extra. Callers name the same fields
 * differently: the id is also the user id, and phone, phone number and mobile are one number.
 */
public class PayUser implements Parcelable {

    public enum UserType {
        USER,
        DRIVER
    }

    private String id;
    private String name;
    private String phone;
    private String token;
    private UserType userType;

    public PayUser() {
    }

    protected PayUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        token = in.readString();
        String type = in.readString();
        userType = type == null ? null : UserType.valueOf(type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phone = phoneNumber;
    }

    public void setMobile(String mobile) {
        this.phone = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserType getUserType() {
        return userType;
    }

    public UserType getType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(token);
        dest.writeString(userType == null ? null : userType.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayUser> CREATOR = new Creator<PayUser>() {
        @Override
        public PayUser createFromParcel(Parcel in) {
            return new PayUser(in);
        }

        @Override
        public PayUser[] newArray(int size) {
            return new PayUser[size];
        }
    };
}
