package app.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;

/**
 * The wallet users that match a search.
 */
public class UserSearchResult {

    @SerializedName("data")
    private List<PayUser> data;

    public List<PayUser> getData() {
        return data;
    }

    /** The id of the user found (the first match), or null when none matched. */
    public String getUserId() {
        return data == null || data.isEmpty() ? null : data.get(0).getId();
    }
}
