package com.ixdenix.sdk.wallet.customer.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wallet user's profile, as the wallet API returns it. The account screens take it as a Parcelable extra.
 */
public class Profile implements Parcelable {
    // key guessed
    @com.google.gson.annotations.SerializedName("is_active")
    private Boolean active;

    @com.google.gson.annotations.SerializedName("is_verified")
    private Boolean verified;

    /** A missing flag counts as inactive. */
    public boolean isActive() {
        return Boolean.TRUE.equals(active);
    }

    /** A missing flag counts as unverified. */
    public boolean isVerified() {
        return Boolean.TRUE.equals(verified);
    }

    @com.google.gson.annotations.SerializedName("personal_info")
    private PersonalInfo personalInfo;

    @com.google.gson.annotations.SerializedName("phone_number")
    private String phoneNumber;

    @com.google.gson.annotations.SerializedName("is_pin_set")
    private boolean pinSet;

    public boolean isPinSet() {
        return pinSet;
    }

    /** The owner's full name. */
    public String getName() {
        return personalInfo == null ? null : personalInfo.fullName;
    }

    public String getPhone() {
        return phoneNumber;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The owner's name and email. */
    public static class PersonalInfo {
        @com.google.gson.annotations.SerializedName("full_name")
        private String fullName;

        @com.google.gson.annotations.SerializedName("email")
        private String email;

        public String getFullName() {
            return fullName;
        }

        public String getEmail() {
            return email;
        }
    }

    public Profile() {
    }

    private Profile(Parcel in) {
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        verified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        phoneNumber = in.readString();
        pinSet = in.readInt() == 1;
        if (in.readInt() == 1) {
            personalInfo = new PersonalInfo();
            personalInfo.fullName = in.readString();
            personalInfo.email = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(active);
        dest.writeValue(verified);
        dest.writeString(phoneNumber);
        dest.writeInt(pinSet ? 1 : 0);
        dest.writeInt(personalInfo == null ? 0 : 1);
        if (personalInfo != null) {
            dest.writeString(personalInfo.fullName);
            dest.writeString(personalInfo.email);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
