package app.api.response;

import com.google.gson.annotations.SerializedName;
import com.ixdenix.sdk.wallet.customer.model.db.Transaction;

import java.util.ArrayList;

/**
 * One page of the wallet's transactions.
 */
public class TransactionsResponse {
    @SerializedName("transactions")
    private ArrayList<Transaction> transactions;

    /** An absent list is an empty page. */
    public ArrayList<Transaction> getTransactions() {
        return transactions == null ? new ArrayList<>() : transactions;
    }
}
