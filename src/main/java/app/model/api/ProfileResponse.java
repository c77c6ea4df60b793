/*
 * Gson reads the wallet profile from the reply's "data" key; getData returns null if that key is
 * absent.
 */
package app.model.api;

import com.google.gson.annotations.SerializedName;

import com.ixdenix.sdk.wallet.customer.model.db.Profile;

/**
 * The wallet user's profile.
 */
public class ProfileResponse {

    @SerializedName("data")
    private Profile data;

    public Profile getData() {
        return data;
    }
}
