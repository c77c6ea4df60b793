/*
 * Describes a single courier order as received in JSON: recipient and merchant details, transfer
 * status, amounts, an optional assigned agent and an optional delivery OTP. writeToParcel flattens
 * the fields in declaration order, and the nested creator reads them back by position, so both
 * must change together when a field is added, removed or reordered. A present agent is written
 * inline through CourierAgentInfo's own writeToParcel and read back with its CREATOR.
 * QuasaLiaEntity in turn embeds this whole block at the start of its own parcel.
 */
package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CourierOrderDetailsEntity(

        @SerializedName("order_id")
        val orderId: Int,
        @SerializedName("recipient_phone")
        val recipientPhone: String,
    @SerializedName("recipient_name")
    val recipientName: String,
        @SerializedName("recipient_address")
        val recipientAddress: String,
        @SerializedName("transfer_status")
        val transferStatus: String,
        @SerializedName("merchant_name")
        val merchantName: String,
        @SerializedName("merchant_address")
        val merchantAddress: String,
        @SerializedName("created_at")
        val createdAt: String,
        @SerializedName("order_description")
        val orderDescription: String,
        @SerializedName("cash_on_delivery")
        val cashOnDelivery: String,
        @SerializedName("estimated_date")
        val estimatedDate: String,
        @SerializedName("collectable_amount")
        val collectableAmount: Int,
        @SerializedName("is_ecom_merchant")
        val isEcomMerchant: String,
        @SerializedName("consignment")
        val consignmentId: String,
        @SerializedName("agent")
        val agent: CourierAgentInfo?,
    @SerializedName("delivery_otp")
    val deliveryOtp: String?,
    @SerializedName("transfer_status_updated_at")
    val  lastUpdatedTime: String

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderId)
        parcel.writeString(recipientPhone)
        parcel.writeString(recipientName)
        parcel.writeString(recipientAddress)
        parcel.writeString(transferStatus)
        parcel.writeString(merchantName)
        parcel.writeString(merchantAddress)
        parcel.writeString(createdAt)
        parcel.writeString(orderDescription)
        parcel.writeString(cashOnDelivery)
        parcel.writeString(estimatedDate)
        parcel.writeInt(collectableAmount)
        parcel.writeString(isEcomMerchant)
        parcel.writeString(consignmentId)
        // A presence flag precedes the agent. No agent writes only 0; an agent writes 1 followed
        // by its id, name, image and rating block.
        if(agent==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            agent.writeToParcel(parcel, flags)
        }
        // deliveryOtp is nullable, but Parcel.writeString records a null that readString returns
        // as null, so unlike agent it needs no separate flag.
        parcel.writeString(deliveryOtp)
        parcel.writeString(lastUpdatedTime)
    }

    class CourierOrderDetailsEntityCreator : Parcelable.Creator<CourierOrderDetailsEntity> {
        override fun createFromParcel(parcel: Parcel): CourierOrderDetailsEntity {
            // The arguments follow the constructor order, which matches the write order. Every
            // string with !! throws if the parcel held null there, and among the strings only
            // deliveryOtp is read without that assertion.
            return CourierOrderDetailsEntity(parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                    if (parcel.readInt() == 0) null else CourierAgentInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CourierOrderDetailsEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CourierOrderDetailsEntity> = CourierOrderDetailsEntityCreator()
    }
}
