/*
 * Holds the confirmation reply for a group send money request: an id, the otp_required flag and a
 * status. Gson fills these from the annotated JSON keys, and the object can move between Android
 * components as a Parcel. equals, hashCode and toString cover all three fields, and the parcel
 * order is id, flag, status.
 */
package com.melralio.usersdk.ui.groupsendmoney.confirm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class GroupSendMoneyConfirmData implements Parcelable {

    @SerializedName("group_send_money_id")
    private final String groupSendMoneyId;

    @SerializedName("otp_required")
    private final boolean otpRequired;

    @SerializedName("status")
    private final String status;

    public GroupSendMoneyConfirmData(String groupSendMoneyId, boolean otpRequired, String status) {
        this.groupSendMoneyId = groupSendMoneyId;
        this.otpRequired = otpRequired;
        this.status = status;
    }

    public final String getGroupSendMoneyId() {
        return this.groupSendMoneyId;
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
        if (!(other instanceof GroupSendMoneyConfirmData)) {
            return false;
        }
        GroupSendMoneyConfirmData groupSendMoneyConfirmData = (GroupSendMoneyConfirmData) other;
        if (!Objects.equals(this.groupSendMoneyId, groupSendMoneyConfirmData.groupSendMoneyId) || this.otpRequired != groupSendMoneyConfirmData.otpRequired || !Objects.equals(this.status, groupSendMoneyConfirmData.status)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For id "a" (97), true and
        // status "b" (98) the result is (97 * 31 + 1231) * 31 + 98 = 131476.
        return (((this.groupSendMoneyId.hashCode() * 31) + Boolean.hashCode(this.otpRequired)) * 31) + this.status.hashCode();
    }

    @Override
    public String toString() {
        return "GroupSendMoneyConfirmData(groupSendMoneyId=" + this.groupSendMoneyId + ", otpRequired=" + this.otpRequired + ", status=" + this.status + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.groupSendMoneyId);
        // The flag is stored as the int 1 or 0, and createFromParcel treats any non-zero int as
        // true.
        out.writeInt(this.otpRequired ? 1 : 0);
        out.writeString(this.status);
    }

    public static final Parcelable.Creator<GroupSendMoneyConfirmData> CREATOR = new ParcelCreator();

    public static final class ParcelCreator implements Parcelable.Creator<GroupSendMoneyConfirmData> {
        @Override
        public final GroupSendMoneyConfirmData createFromParcel(Parcel parcel) {
            // Reads follow the write order string, int, string; swapping the two string reads
            // would put the status into the id.
            return new GroupSendMoneyConfirmData(parcel.readString(), parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public final GroupSendMoneyConfirmData[] newArray(int i) {
            return new GroupSendMoneyConfirmData[i];
        }
    }
}
