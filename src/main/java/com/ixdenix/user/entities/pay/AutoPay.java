package com.ixdenix.user.entities.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The pay account linked for automatic payment: which account (slug, masked number), and whether
 * its balance covers the payment. errorMessage carries the server's reason when it does not.
 */
public class AutoPay implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("slug")
    private String slug;

    @SerializedName("reference")
    private String reference;

    @SerializedName("masked_number")
    private String maskedNumber;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("have_sufficient_balance")
    private boolean haveSufficientBalance;

    public AutoPay() {
    }

    protected AutoPay(Parcel in) {
        id = in.readString();
        title = in.readString();
        slug = in.readString();
        reference = in.readString();
        maskedNumber = in.readString();
        accountNumber = in.readString();
        errorMessage = in.readString();
        haveSufficientBalance = in.readByte() != 0;
    }

    public static final Creator<AutoPay> CREATOR = new Creator<AutoPay>() {
        @Override
        public AutoPay createFromParcel(Parcel in) {
            return new AutoPay(in);
        }

        @Override
        public AutoPay[] newArray(int size) {
            return new AutoPay[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public String getReference() {
        return reference;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean getHaveSufficientBalance() {
        return haveSufficientBalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Written in the order the Parcel constructor reads them.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(slug);
        dest.writeString(reference);
        dest.writeString(maskedNumber);
        dest.writeString(accountNumber);
        dest.writeString(errorMessage);
        dest.writeByte((byte) (haveSufficientBalance ? 1 : 0));
    }
}
