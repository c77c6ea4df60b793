/*
 * Gathers the selections for one top-up (contact, amount, operator, offer package and number type)
 * and derives the amount to charge and its allowed bounds from them. The bounds come from Operator
 * for the current numberType, so changing numberType changes minAmount and maxAmount.
 */
package com.ixdenix.sdk.topup.data.model

import android.os.Parcel
import android.os.Parcelable
import app.topup.util.toMinorUnits

data class TopUpEntity(
    var contact: Contact? = null,
    var amount: Int? = null,
    var operator: Operator? = null,
    var offerPackage: OfferPackage? = null,
    var numberType: NumberType = NumberType.PREPAID,
    var hasSelectedSuggestion: Boolean = false,
) : Parcelable {

    /**
     * Declared outside the constructor, so it is not parceled and takes no part in equals,
     * hashCode or copy. It is therefore null again after a Parcel round trip.
     */
    var invoice: TopUpInvoice? = null

    /**
     * An offer package's amountToPay wins over the typed amount. The chosen value then goes
     * through toMinorUnits, and the result is null when both are absent.
     */
    val effectiveAmount: Int?
        get() = (offerPackage?.amountToPay ?: amount)?.toMinorUnits()

    val maxAmount: Int
        get() = operator?.getMaxAmount(numberType) ?: 1000

    val minAmount: Int
        get() = operator?.getMinAmount(numberType) ?: 20

    /**
     * A missing package or id counts as 0, so only a positive id means an offer.
     */
    fun hasOffer(): Boolean = (offerPackage?.id ?: 0L) > 0L

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Nested objects are written inline after a 1/0 flag, and createFromParcel reads them
            // in this same order with the matching CREATOR.
            contact?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)

            amount?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            operator?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            offerPackage?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            writeParcelable(numberType, flags)
            writeInt(if (hasSelectedSuggestion) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopUpEntity> {
        override fun createFromParcel(parcel: Parcel): TopUpEntity {
            return TopUpEntity(
                parcel.readInt().takeIf { it != 0 }?.let { Contact.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { Operator.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { OfferPackage.CREATOR.createFromParcel(parcel) },
                parcel.readParcelable<NumberType>(TopUpEntity::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TopUpEntity?> {
            return arrayOfNulls(size)
        }
    }
}
