/*
 * Gson fills the list from the reply's "data" key. getData returns that same list, or null if the
 * key is missing.
 */
package app.model.withdrawal;

import com.google.gson.annotations.SerializedName;
import com.ixdenix.sdk.wallet.customer.model.api.withdrawbalance.atmbooth.WithdrawAtmBootDataResponse;

import java.util.ArrayList;

/**
 * The ATM booths near a position, nearest first.
 */
public class AtmBoothResponse {

    @SerializedName("data")
    private ArrayList<WithdrawAtmBootDataResponse> data;

    public ArrayList<WithdrawAtmBootDataResponse> getData() {
        return data;
    }
}
