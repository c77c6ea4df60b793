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
}
