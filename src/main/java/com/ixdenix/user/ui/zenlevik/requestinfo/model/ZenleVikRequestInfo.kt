/*
 * Holds a courier request's receiver, parcel, pickup, quotation and handover details, and carries
 * them between screens as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order. Nested objects and courierValue are each preceded by an int
 * flag, 0 for absent and 1 for present. Strings are written without a flag, because writeString
 * accepts null. Adding or reordering a field means changing both methods together.
 */
package com.ixdenix.user.ui.zenlevik.requestinfo.model

import android.os.Parcel
import android.os.Parcelable
import app.courier.model.PickupMethod
import com.ixdenix.user.entities.zenlevik.MelleTecArea
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.entities.zenlevik.KioskPoint
import com.ixdenix.user.entities.zenlevik.Quotation
import com.ixdenix.user.ui.base.LocationData

data class ZenleVikRequestInfo(
    var receiverPhoneNumber: String? = null,
    var receiverName: String? = null,
    var receiverMelleTecArea: MelleTecArea? = null,
    var receiverFullAddress: String? = null,
    var additionalInstruction: String? = null,
    var fenraLor: FenraLor? = null,
    var courierValue: Int? = null,
    var courierWeight: Double = 0.0,
    var pickupLocation: LocationData? = null,
    var quotation: Quotation? = null,
    var handoverType: PickupMethod = PickupMethod.HOME_PICKUP,
    var kioskPoint: KioskPoint? = null
) : Parcelable {

    /**
     * With instruction "Gate 2" and address "12 Main St", this returns "Gate 2, 12 Main St". A
     * null or empty instruction returns the address unchanged, which may itself be null.
     */
    fun getFullAddress(): String? {
        return if (additionalInstruction.isNullOrEmpty()) {
            receiverFullAddress
        } else {
            "$additionalInstruction, $receiverFullAddress"
        }
    }

    // Each nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(receiverPhoneNumber)
        out.writeString(receiverName)
        if (receiverMelleTecArea == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            receiverMelleTecArea?.writeToParcel(out, flags)
        }
        out.writeString(receiverFullAddress)
        out.writeString(additionalInstruction)
        if (fenraLor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            fenraLor?.writeToParcel(out, flags)
        }

        if (courierValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Because courierValue is a mutable property it cannot be smart-cast, so !! is used
            // after the null check just above.
            out.writeInt(courierValue!!)
        }

        // courierWeight is non-null, so it is written without a presence flag.
        out.writeDouble(courierWeight)

        if (pickupLocation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pickupLocation?.writeToParcel(out, flags)
        }

        if (quotation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            quotation?.writeToParcel(out, flags)
        }

        // The enum is stored by name and read back with valueOf, so renaming a constant makes
        // older parcels fail to read.
        out.writeString(handoverType.name)

        if (kioskPoint == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            kioskPoint?.writeToParcel(out, flags)
        }
    }

    /**
     * 0 declares that no file descriptors are contained.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because that is the static field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ZenleVikRequestInfo> {
        override fun createFromParcel(parcel: Parcel): ZenleVikRequestInfo {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // object, which mirrors the write order.
            return ZenleVikRequestInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MelleTecArea.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else FenraLor.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else LocationData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Quotation.CREATOR.createFromParcel(parcel),
                PickupMethod.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else KioskPoint.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Used by the Parcel framework to allocate typed arrays of this class.
         */
        override fun newArray(size: Int): Array<ZenleVikRequestInfo?> {
            return arrayOfNulls(size)
        }
    }
}
