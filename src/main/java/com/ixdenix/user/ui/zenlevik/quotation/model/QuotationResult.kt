/*
 * Holds the quotation form's pickup city, destination city, parcel weight and handover method, and
 * flattens them to and from a Parcel. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order. Each nullable field is preceded by an int flag, 0 for absent and 1 for
 * present, and its data follows only when the flag is 1.
 */
package com.ixdenix.user.ui.zenlevik.quotation.model

import android.os.Parcel
import android.os.Parcelable
import app.courier.model.PickupMethod
import com.ixdenix.user.entities.zenlevik.City

data class QuotationResult(
    var pickupCity: City? = null,
    var destinationCity: City? = null,
    var courierWeight: Double = 0.5,
    var courierHandoverMethod: PickupMethod? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (pickupCity == null) dest.writeInt(0) else {
            dest.writeInt(1)
            pickupCity!!.writeToParcel(dest, flags)
        }
        if (destinationCity == null) dest.writeInt(0) else {
            dest.writeInt(1)
            destinationCity!!.writeToParcel(dest, flags)
        }
        dest.writeDouble(courierWeight)
        if (courierHandoverMethod == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The enum is stored by name, and createFromParcel restores it with valueOf, which
            // throws if the name matches no PickupMethod constant.
            dest.writeString(courierHandoverMethod!!.name)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<QuotationResult> {
        override fun createFromParcel(parcel: Parcel) = QuotationResult(
            if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else City.CREATOR.createFromParcel(parcel),
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else PickupMethod.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<QuotationResult>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuotationResult> = Creator()
    }

}
