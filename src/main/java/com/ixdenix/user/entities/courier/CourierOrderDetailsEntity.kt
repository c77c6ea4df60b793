package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2

data class CourierOrderDetailsEntity(

        @c_2("order_id")
        val orderId: Int,
        @c_2("recipient_phone")
        val recipientPhone: String,
    @c_2("recipient_name")
    val recipientName: String,
        @c_2("recipient_address")
        val recipientAddress: String,
        @c_2("transfer_status")
        val transferStatus: String,
        @c_2("merchant_name")
        val merchantName: String,
        @c_2("merchant_address")
        val merchantAddress: String,
        @c_2("created_at")
        val createdAt: String,
        @c_2("order_description")
        val orderDescription: String,
        @c_2("cash_on_delivery")
        val cashOnDelivery: String,
        @c_2("estimated_date")
        val estimatedDate: String,
        @c_2("collectable_amount")
        val collectableAmount: Int,
        @c_2("is_ecom_merchant")
        val isEcomMerchant: String,
        @c_2("consignment")
        val consignmentId: String,
        @c_2("agent")
        val agent: CourierAgentInfo?,
    @c_2("delivery_otp")
    val deliveryOtp: String?,
    @c_2("transfer_status_updated_at")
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
        // agent is nullable, so a 0/1 presence flag goes first. When present, its fields follow
        // inline and CourierAgentInfo.CREATOR reads them.
        if(agent==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            agent.writeToParcel(parcel, flags)
        }
        // The strings after the agent block only line up if the reader consumes exactly what the
        // agent block wrote.
        parcel.writeString(deliveryOtp)
        parcel.writeString(lastUpdatedTime)
    }

    class CourierOrderDetailsEntityCreator : Parcelable.Creator<CourierOrderDetailsEntity> {
        override fun createFromParcel(parcel: Parcel): CourierOrderDetailsEntity {
            // The reads rely on left-to-right argument evaluation and must mirror writeToParcel
            // field for field. Each !! turns a null non-null string into a NullPointerException.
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
