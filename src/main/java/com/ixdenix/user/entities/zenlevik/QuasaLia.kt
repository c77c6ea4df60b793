/*
 * Holds one consignment record parsed from JSON by Gson through the SerializedName keys, and
 * flattens it into an Android Parcel and back. A Parcel is read by position with no field names,
 * so writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Each nullable nested object and otp is guarded by a leading 0/1 presence int. Nested objects use
 * their own writeToParcel and CREATOR. The log list is written as a presence int, then a count,
 * then each entry.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.courier.CourierLogEntity

data class QuasaLia(
    @SerializedName("consignment_id")
    val orderId: String,
    @SerializedName("pickup_type")
    val pickupType: Int,
    @SerializedName("date_time")
    val dateTime: String?,
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("expected_delivery")
    val expectedDelivery: String?,
    @SerializedName("delivery_fee")
    val deliveryFee: Int,
    @SerializedName("otp")
    val otp: Int?,
    @SerializedName("receiver")
    val receiver: QuasaLiaReceiver,
    @SerializedName("product")
    val product: QuasaLiaProduct,
    @SerializedName("sender")
    val sender: QuasaLiaSender?,
    @SerializedName("agent")
    val agent: QuasaLiaAgent?,
    @SerializedName("kiosk")
    val kiosk: QuasaLiaKiosk?,
    @SerializedName("state")
    val state: QuasaLiaState?,
    @SerializedName("logs")
    val orderLogs: ArrayList<CourierLogEntity>?,
    @SerializedName("remaining_weight_update_count")
    val weightUpdateCount : Int
) : Parcelable {

    /**
     * Each write here has a matching read at the same position in createFromParcel. Adding,
     * removing or reordering a field on one side only shifts every later read and corrupts the
     * rest of the object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeInt(pickupType)
        parcel.writeString(dateTime)
        parcel.writeString(status)
        parcel.writeString(message)
        parcel.writeString(expectedDelivery)
        parcel.writeInt(deliveryFee)
        // writeInt cannot carry null, so otp gets a presence int first: a null otp writes just 0,
        // and a value such as 4821 writes 1 and then 4821.
        if (otp == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(otp)
        }
        // receiver and product are non-null, so they are written with no presence int, and the
        // reader calls their CREATORs directly.
        receiver.writeToParcel(parcel, flags)
        product.writeToParcel(parcel, flags)
        if (sender == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sender.writeToParcel(parcel, flags)
        }
        if (agent == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            agent.writeToParcel(parcel, flags)
        }
        if (kiosk == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            kiosk.writeToParcel(parcel, flags)
        }
        if (state == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            state.writeToParcel(parcel, flags)
        }

        // A null list writes only 0. An empty list writes 1 then 0 and is read back as an empty
        // list, not null. A list of 3 logs writes 1, then 3, then the three entries.
        if (orderLogs == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(orderLogs.size)
            orderLogs.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeInt(weightUpdateCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuasaLia> {
        override fun createFromParcel(p: Parcel): QuasaLia{
            // If the string read here is null, !! throws NullPointerException, so orderId and
            // status must have been written non-null.
            val orderId = p.readString()!!
            val pickupType = p.readInt()
            val dateTime = p.readString()
            val status = p.readString()!!
            val message = p.readString()
            val expectedDelivery = p.readString()
            val deliveryFee = p.readInt()
            val otp = if (p.readInt() == 0) null else p.readInt()
            val receiver = QuasaLiaReceiver.CREATOR.createFromParcel(p)
            val product = QuasaLiaProduct.CREATOR.createFromParcel(p)
            val sender = if (p.readInt() == 0) null else QuasaLiaSender.CREATOR.createFromParcel(p)
            val agent = if (p.readInt() == 0) null else QuasaLiaAgent.CREATOR.createFromParcel(p)
            val kiosk = if (p.readInt() == 0) null else QuasaLiaKiosk.CREATOR.createFromParcel(p)
            val state = if (p.readInt() == 0) null else QuasaLiaState.CREATOR.createFromParcel(p)
            val orderLogs =
                if (p.readInt() == 0) null else {
                    // The count sizes the ArrayList and bounds the loop, which reads exactly that
                    // many CourierLogEntity records before weightUpdateCount is read.
                    val size = p.readInt()
                    val logs = ArrayList<CourierLogEntity>(size)
                    var iterator = 0
                    while (iterator != size) {
                        val filterName = CourierLogEntity.CREATOR.createFromParcel(p)
                        logs.add(filterName)
                        iterator++
                    }
                    logs
                }
            val weightUpdateCount = p.readInt()

            return QuasaLia(
                orderId,
                pickupType,
                dateTime,
                status,
                message,
                expectedDelivery,
                deliveryFee,
                otp,
                receiver,
                product,
                sender,
                agent,
                kiosk,
                state,
                orderLogs,
                weightUpdateCount
            )
        }

        override fun newArray(size: Int): Array<QuasaLia?> {
            return arrayOfNulls(size)
        }
    }
}
