/*
 * Records one status together with its time, parsed by Gson and passed as a Parcelable.
 * writeToParcel writes status and then time, and FoodOrderEventCreator reads them in the same
 * order.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FoodOrderEvent(
    @SerializedName("status")
    val status: String,
    @SerializedName("time")
    val time: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodOrderEvent> = FoodOrderEventCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodOrderEvent) return false

        if (status != other.status) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the status hash plus the time hash, which matches equals because
        // equals compares exactly these two fields.
        var result = status.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "FoodOrderEvent(status=$status, time=$time)"
    }

    class FoodOrderEventCreator : Parcelable.Creator<FoodOrderEvent> {
        override fun createFromParcel(parcel: Parcel): FoodOrderEvent {
            // Both reads use !!, so each string in the parcel must be non-null. writeToParcel
            // never writes null for them, since both fields have non-null types.
            return FoodOrderEvent(
                status = parcel.readString()!!,
                time = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FoodOrderEvent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(time)
    }
}
