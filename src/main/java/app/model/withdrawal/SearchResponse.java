package app.model.withdrawal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.payment.model.QrPayment;

/**
 * One page of the wallet's withdrawals.
 */
public class SearchResponse {
    @SerializedName("items")
    private ArrayList<QrPayment> items;

    /** An absent list is an empty page. */
    public ArrayList<QrPayment> getItems() {
        return items == null ? new ArrayList<>() : items;
    }
}
