package com.ixdenix.sdk.wallet.customer.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One wallet transaction as the wallet API lists it; the amount is in minor units (poisha).
 * LOAD_MORE_ITEM is the list's load-more row. The detail screen takes it as a Parcelable extra.
 */
public class Transaction implements Parcelable {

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
    @SerializedName("description")
    private String description;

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

    public String getDescription() {
        return description;
    }

    public boolean hasDateHeader() {
        return showDateHeader;
    }

    public void setShowDateHeader(boolean showDateHeader) {
        this.showDateHeader = showDateHeader;
    }

    public Transaction() {
    }

    private Transaction(Parcel in) {
        transactionId = in.readString();
        amount = in.readLong();
        createdAt = in.readString();
        int t = in.readInt();
        type = t < 0 ? null : Type.values()[t];
        String senderId = in.readString();
        if (senderId != null) {
            sender = new Party();
            sender.accountId = senderId;
        }
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeLong(amount);
        dest.writeString(createdAt);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(sender == null ? null : sender.accountId);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
