/*
 * Groups an order's details, its current state and its log entries into one object decoded from
 * the order, state and log JSON keys. It is parceled as the order block, then the state block,
 * then a count followed by each log entry. The creator reads these back through each part's
 * CREATOR in that exact order, since nothing in the parcel marks where one block ends.
 */
package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class QuasaLiaEntity(

        @SerializedName("order")
        val orderDetails: CourierOrderDetailsEntity,
        @SerializedName("state")
        val state: CourierStateEntity,
        @SerializedName("log")
        val logs: ArrayList<CourierLogEntity>

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        orderDetails.writeToParcel(parcel, flags)
        state.writeToParcel(parcel, flags)
        parcel.writeInt(logs.size)
        for (entry in logs) {
            entry.writeToParcel(parcel, flags)
        }
    }

    class QuasaLiaEntityCreator : Parcelable.Creator<QuasaLiaEntity> {
        override fun createFromParcel(parcel: Parcel): QuasaLiaEntity {
            val orderDetails = CourierOrderDetailsEntity.CREATOR.createFromParcel(parcel)
            val state = CourierStateEntity.CREATOR.createFromParcel(parcel)
            // The count tells the loop how many log entries follow. An empty list writes 0 and is
            // read back as an empty ArrayList.
            val logCount = parcel.readInt()
            val logs = ArrayList<CourierLogEntity>(logCount)
            for (i in 0 until logCount) {
                logs.add(CourierLogEntity.CREATOR.createFromParcel(parcel))
            }

            return QuasaLiaEntity(orderDetails, state, logs)
        }

        override fun newArray(size: Int): Array<QuasaLiaEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<QuasaLiaEntity> = QuasaLiaEntityCreator()
    }
}
