/*
 * Holds the result of creating a group send money request: an id and a total amount. Gson fills
 * both from the JSON keys in the annotations, and the object can move between Android components
 * as a Parcel. Equality, hashing and toString use both fields, and the parcel layout writes the id
 * before the amount.
 */
package com.melralio.usersdk.ui.groupsendmoney.amount.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class CreateGroupSendMoneyData implements Parcelable {

    @SerializedName("group_send_money_id")
    private final String groupSendMoneyId;

    @SerializedName("total_amount")
    private final long totalAmount;

    public CreateGroupSendMoneyData(String groupSendMoneyId, long totalAmount) {
        this.groupSendMoneyId = groupSendMoneyId;
        this.totalAmount = totalAmount;
    }

    public final String getGroupSendMoneyId() {
        return this.groupSendMoneyId;
    }

    public final long getTotalAmount() {
        return this.totalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateGroupSendMoneyData)) {
            return false;
        }
        CreateGroupSendMoneyData createGroupSendMoneyData = (CreateGroupSendMoneyData) other;
        // The ids are compared with Objects.equals, so two null ids count as equal; the amounts
        // must match exactly.
        return Objects.equals(this.groupSendMoneyId, createGroupSendMoneyData.groupSendMoneyId) && this.totalAmount == createGroupSendMoneyData.totalAmount;
    }

    @Override
    public int hashCode() {
        // For example, id "a" (hash 97) and amount 5 give 97 * 31 + 5 = 3012.
        return (this.groupSendMoneyId.hashCode() * 31) + Long.hashCode(this.totalAmount);
    }

    @Override
    public String toString() {
        return "CreateGroupSendMoneyData(groupSendMoneyId=" + this.groupSendMoneyId + ", totalAmount=" + this.totalAmount + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.groupSendMoneyId);
        out.writeLong(this.totalAmount);
    }

    public static final Parcelable.Creator<CreateGroupSendMoneyData> CREATOR = new ParcelCreator();

    public static final class ParcelCreator implements Parcelable.Creator<CreateGroupSendMoneyData> {
        @Override
        public final CreateGroupSendMoneyData createFromParcel(Parcel parcel) {
            // Reads must follow the write order in writeToParcel, string then long, or the fields
            // come back shifted.
            return new CreateGroupSendMoneyData(parcel.readString(), parcel.readLong());
        }

        @Override
        public final CreateGroupSendMoneyData[] newArray(int i) {
            return new CreateGroupSendMoneyData[i];
        }
    }
}
