/*
 * Holds one ride option shown to the rider: a service estimate plus pickup ETA, a selection flag,
 * an optional offered fare in cents, a payment method and cancellation-fee data, with value
 * equality over all seven properties. writeToParcel and ParcelCreator.createFromParcel must handle
 * fields in the same order. Each nullable field in the parcel is preceded by an int marker: 0 for
 * null, 1 for present. Six of the seven properties are var, so changing one after the object is
 * stored as a hash key changes its hashCode.
 */
package com.ixdenix.user.ui.rides.home.model

import android.os.Parcel
import android.os.Parcelable
import com.ixdenix.user.entities.ridesentities.direction.RidesServiceEstimation
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeInfo

class RidesOptionModel(
    val serviceEstimation: RidesServiceEstimation,
    var pickupEtaInMin: Int = 0,
    var isSelected: Boolean = false,
    var offerFareInCent: Int? = null,
    var currentPaymentMethod: PaymentMethod? = null,
    var hasCancellationFee: Boolean,
    var cancellationFeeInfo: CancellationFeeInfo?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Two options with the same estimate but a different selection flag or payment method are
     * unequal, because every property is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidesOptionModel) return false

        if (serviceEstimation != other.serviceEstimation) return false
        if (pickupEtaInMin != other.pickupEtaInMin) return false
        if (isSelected != other.isSelected) return false
        if (offerFareInCent != other.offerFareInCent) return false
        if (currentPaymentMethod != other.currentPaymentMethod) return false
        if (hasCancellationFee != other.hasCancellationFee) return false
        if (cancellationFeeInfo != other.cancellationFeeInfo) return false

        return true
    }

    /**
     * Combines the same seven properties as equals, using the 31 multiplier, so equal objects hash
     * equal. Booleans count as 1 or 0, and null nullable fields count as 0, so a null fare and a
     * fare of 0 cents contribute the same.
     */
    override fun hashCode(): Int {
        var result = serviceEstimation.hashCode()
        result = 31 * result + pickupEtaInMin
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (offerFareInCent ?: 0)
        result = 31 * result + (currentPaymentMethod?.hashCode() ?: 0)
        result = 31 * result + (if (hasCancellationFee) 1 else 0)
        result = 31 * result + (cancellationFeeInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes a fixed sequence: estimation, ETA and selection, then for each nullable field a
     * presence int followed by the value only when present. For example, a null fare writes just
     * 0, while a 500-cent fare writes 1 then 500. Any change here needs the same change in
     * createFromParcel, or every later field is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        serviceEstimation.writeToParcel(out, flags)
        out.writeInt(pickupEtaInMin)
        out.writeInt(if (isSelected) 1 else 0)
        if (offerFareInCent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(offerFareInCent ?: 0)
        }
        if (currentPaymentMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentPaymentMethod!!.writeToParcel(out, flags)
        }
        out.writeInt(if (hasCancellationFee) 1 else 0)
        if (cancellationFeeInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cancellationFeeInfo!!.writeToParcel(out, flags)
        }
    }

    override fun toString(): String {
        return "RidesOptionModel(" +
                "serviceEstimation=$serviceEstimation, " +
                "pickupEtaInMin=$pickupEtaInMin, " +
                "isSelected=$isSelected, " +
                "offerFareInCent=$offerFareInCent, " +
                "currentPaymentMethod=$currentPaymentMethod, " +
                "hasCancellationFee=$hasCancellationFee, " +
                "cancellationFeeInfo=$cancellationFeeInfo" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RidesOptionModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<RidesOptionModel> {
        /**
         * Arguments are read in constructor order, which matches the write order. Kotlin evaluates
         * arguments left to right, so each conditional reads its marker before reading the value.
         */
        override fun createFromParcel(parcel: Parcel): RidesOptionModel {
            return RidesOptionModel(
                RidesServiceEstimation.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else PaymentMethod.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null
                else CancellationFeeInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RidesOptionModel?> {
            return arrayOfNulls(size)
        }
    }
}
