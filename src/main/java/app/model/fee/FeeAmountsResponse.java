package app.model.fee;

import com.google.gson.annotations.SerializedName;

import fee.FeeAmounts;

/**
 * The charge of a withdrawal as the server quotes it before it is made.
 */
public class FeeAmountsResponse {

    @SerializedName("data")
    private FeeAmounts data;

    public FeeAmounts getData() {
        return data;
    }
}
