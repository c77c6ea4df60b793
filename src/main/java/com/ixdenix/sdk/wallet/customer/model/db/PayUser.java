package com.ixdenix.sdk.wallet.customer.model.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A wallet user, passed to the verification screen as the "pay_user" extra.
 */
public class PayUser implements Serializable {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("phone")
    private String phone;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
