package com.ixdenix.sdk.wallet.customer.model.db;

import com.google.gson.annotations.SerializedName;

/**
 * One wallet transaction as the wallet API lists it; the amount is in minor units (poisha).
 * LOAD_MORE_ITEM is the list's load-more row.
 */
public class Transaction {

    public static final Transaction LOAD_MORE_ITEM = new Transaction();

    public enum Type {
        @SerializedName("payment") PAYMENT,
        @SerializedName("transfer") TRANSFER,
        @SerializedName("top_up") TOP_UP,
        @SerializedName("disburse") DISBURSE,
        @SerializedName("lifting") LIFTING
    }

    /** A party of the transaction. */
    public static class Party {
        @SerializedName("account_id")
        private String accountId;

        public String getAccountId() {
            return accountId;
        }
    }

    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("amount")
    private long amount;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("type")
    private Type type;
    @SerializedName("sender")
    private Party sender;

    private transient boolean showDateHeader;

    public String getTransactionId() {
        return transactionId;
    }

    public long getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /** The API's time stamp (UTC) that the list formats. */
    public String getDate() {
        return createdAt;
    }

    public Type getType() {
        return type;
    }

    public Party getSender() {
        return sender;
    }

    public boolean hasDateHeader() {
        return showDateHeader;
    }

    public void setShowDateHeader(boolean showDateHeader) {
        this.showDateHeader = showDateHeader;
    }
}
