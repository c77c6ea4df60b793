/*
 * Holds one delivery record as eleven strings mapped by Gson from the annotated JSON keys:
 * recipient, merchant, amount, status, timestamp, description and other fields. It is Parcelable
 * so it can be nested inside RecentDeliveryBaseEntity's parcel. The strings are written and read
 * in one fixed order. Because every property is non-nullable, the Parcel constructor throws a
 * NullPointerException if any string comes back null.
 */
package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecentDeliveryEntity(
    @SerializedName("recipient_phone") val recipientPhone: String,
    @SerializedName("recipient_name") val recipientName: String,
    @SerializedName("recipient_address") val recipientAddress: String,
    @SerializedName("collectable_amount") val collectableAmount: String,
    @SerializedName("transfer_status") val transferStatus: String,
    @SerializedName("merchant_name") val merchantName: String,
    @SerializedName("merchant_address") val merchantAddress: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("order_description") val orderDescription: String,
    @SerializedName("cash_on_delivery") val cashOnDelivery: String,
    @SerializedName("consignment") val consignment: String
) : Parcelable {
    /**
     * Values are taken by position, and every property is a String. Reading in a different order
     * than writeToParcel would silently swap values rather than fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Each property is written once in declaration order, matching the eleven positional reads in
     * the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recipientPhone)
        parcel.writeString(recipientName)
        parcel.writeString(recipientAddress)

        parcel.writeString(collectableAmount)
        parcel.writeString(transferStatus)

        parcel.writeString(merchantName)
        parcel.writeString(merchantAddress)

        parcel.writeString(createdAt)
        parcel.writeString(orderDescription)

        parcel.writeString(cashOnDelivery)
        parcel.writeString(consignment)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * RecentDeliveryBaseEntity calls this directly to read its list entries one after another.
     */
    companion object CREATOR : Parcelable.Creator<RecentDeliveryEntity> {
        override fun createFromParcel(parcel: Parcel): RecentDeliveryEntity {
            return RecentDeliveryEntity(parcel)
        }

        override fun newArray(size: Int): Array<RecentDeliveryEntity?> {
            return arrayOfNulls(size)
        }
    }


}
