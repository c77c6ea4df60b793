/*
 * Represents one past top-up record from JSON, with its status, offer and refund details, and
 * carries it through a Parcel. isSuccessfulOrProcessing combines the status string with the offer
 * fields to classify the record. getPaymentMethod exposes the otherwise private gateway field.
 */
package com.ixdenix.sdk.topup.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopUpHistoryEntity(
    @SerializedName("id")
    val id: Long,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("mobile_no")
    val phone: String,
    @SerializedName("operator_id")
    val operatorId: Int,
    @SerializedName("operator_type")
    val operatorType: Int,
    @SerializedName("offer_id")
    val offerId: Long,
    @SerializedName("final_status")
    val topUpStatus: String,
    @SerializedName("payment_gateway")
    private val paymentMethod: String?,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("is_offer_active")
    private val isOfferActive: Boolean?,
    @SerializedName("zen_desk_issue_id")
    val issueId: String?,
    @SerializedName("is_refund_processed")
    val isRefundProcessed: Boolean?,
    @SerializedName("offer")
    val offer: PurchasedOffer?,
) : Parcelable {

    fun isSuccessfulOrProcessing(): Boolean {
        // True only for status "success" or "processing", and only when no offer was attached
        // (offerId 0) or the offer is flagged active. For example, "success" with offerId 7 and
        // isOfferActive null gives false.
        return (topUpStatus == "success" || topUpStatus == "processing") && (offerId == 0L || isOfferActive == true)
    }

    fun getPaymentMethod() = paymentMethod

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeInt(amount)
            writeString(phone)
            writeInt(operatorId)
            writeInt(operatorType)
            writeLong(offerId)
            writeString(topUpStatus)
            writeString(paymentMethod)
            writeString(createdAt)
            writeString(updatedAt)
            // Each nullable Boolean takes two ints: a presence flag, then 1 or 0 for the value.
            // This keeps null, false and true distinct after reading.
            isOfferActive?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeString(issueId)
            isRefundProcessed?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            // The offer is written inline after its flag and read back through
            // PurchasedOffer.CREATOR, at the same position on both sides.
            offer?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopUpHistoryEntity> {
        override fun createFromParcel(parcel: Parcel): TopUpHistoryEntity {
            // Arguments are read in constructor order, which matches writeToParcel. The non-null
            // strings phone, topUpStatus and createdAt are asserted with !!, so reading a null
            // there throws.
            return TopUpHistoryEntity(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { PurchasedOffer.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<TopUpHistoryEntity?> {
            return arrayOfNulls(size)
        }
    }
}
