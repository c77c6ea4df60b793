/*
 * Summarises a courier order the user has not yet rated: the order and consignment ids, the
 * merchant, the agent's id, name and image, the collectable amount and a date, all mapped from
 * JSON. writeToParcel and the creator exchange these eight values by position in declaration
 * order, mixing ints and strings. Any change to one side must therefore be copied to the other, or
 * later values are read with the wrong type.
 */
package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CourierUnratedOrderInfo(

        @SerializedName("order_id")
        val orderId: Int,
        @SerializedName("consignment_id")
        val consignmentId: String,
        @SerializedName("merchant_name")
        val merchantName: String,
        @SerializedName("agent_id")
        val agentId: Int,
        @SerializedName("agent_name")
        val agentName: String?,
        @SerializedName("agent_image")
        val agentImage: String?,
        @SerializedName("collectable_amount")
        val collectableAmount: Int,
        @SerializedName("date")
        val date: String

) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderId)
        parcel.writeString(consignmentId)
        parcel.writeString(merchantName)
        parcel.writeInt(agentId)
        // agentName and agentImage may be null. writeString records that, and readString returns
        // null, so these two need no presence flag like the one CourierAgentInfo writes before its
        // nullable rating.
        parcel.writeString(agentName)
        parcel.writeString(agentImage)
        parcel.writeInt(collectableAmount)
        parcel.writeString(date)
    }

    class CourierUnratedOrderInfoCreator : Parcelable.Creator<CourierUnratedOrderInfo> {
        override fun createFromParcel(parcel: Parcel): CourierUnratedOrderInfo {
            return CourierUnratedOrderInfo(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CourierUnratedOrderInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CourierUnratedOrderInfo> = CourierUnratedOrderInfoCreator()
    }
}
