package com.ixdenix.sdk.wallet.customer.model.db;

/**
 * The wallet user's profile, as the wallet API returns it. Its callers only pass it on.
 */
public class Profile {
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
}
