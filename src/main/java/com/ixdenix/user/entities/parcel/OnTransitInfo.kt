/*
 * Holds one in-transit delivery order, read from JSON through Gson's serialized field names and
 * passed between Android components as a Parcelable. writeToParcel and
 * OnTransitInfoCreator.createFromParcel share one fixed field order, and each nullable value is
 * written after an int presence flag, so any field change must be made in both places at the same
 * position. The helper methods read the private raw fields (payment flags, retry count, server
 * time, fetch delay and currency symbol) and turn them into booleans, millisecond durations and
 * display values for callers.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.pay.AutoPay
import app.util2.getIxdenixAppSettings
import app.parcel.details.OrderTrackable
import app.ui.util.ignoreException
import com.ixdenix.user.ui.parcels.home.model.Category
import com.ixdenix.user.ui.parcels.home.model.Sender

/**
 * Several raw server values are private and are read only through the helper methods below, so
 * callers never handle the 0/1 ints or second-based strings directly; paymentInfo is the only
 * non-null object field and has no presence flag in the parcel.
 */
data class OnTransitInfo(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("hashed_id") val hashedId: String,
        @SerializedName("pickup_address_text") val pickupAddressText: String?,
        @SerializedName("estimated_pickup_address_latitude") val estimatedPickupAddressLatitude: Double,
        @SerializedName("estimated_pickup_address_longitude") val estimatedPickupAddressLongitude: Double,
        @SerializedName("estimated_receiver_address_latitude") val estimatedReceiverAddressLatitude: Double,
        @SerializedName("estimated_receiver_address_longitude") val estimatedReceiverAddressLongitude: Double,
        @SerializedName("receiver_name") val receiverName: String,
        @SerializedName("receiver_phone_number") val receiverPhoneNumber: String,
        @SerializedName("receiver_address_text") val receiverAddressText: String?,
        @SerializedName("detailed_address") val detailedAddress: String?,
        @SerializedName("parcel_status") val parcelStatus: String?,
        @SerializedName("charge") val charge: String?,
        @SerializedName("is_promo_applied") private val isPromoApplied: Int,
        @SerializedName("promo_code") val promoCode: String?,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("server_time") private val serverTime: String?,
        @SerializedName("waiting_time") private val waitingTime: String?,
        @SerializedName("parcel_timeout") val parcelTimeout: String?,
        @SerializedName("breakdown") val parcelBreakdown: ParcelBreakdown?,
        @SerializedName("sender") val sender: Sender?,
        @SerializedName("rider") val parcelRider: ParcelRider?,
        @SerializedName("category_v2") val category: Category?,
        @SerializedName("accepted_at") val acceptedAt: String?,
        @SerializedName("picked_at") val pickedAt: String?,
        @SerializedName("started_at") val startedAt: String?,
        @SerializedName("completed_at") val completedAt: String?,
        @SerializedName("currency_symbol") private val _currencySymbol: String?,
        @SerializedName("rating_to_rider") val ratingToRider: String?,
        @SerializedName("is_review_requested") val isReviewRequested: Boolean,
        @SerializedName("is_paid") private val _isPaid: Int?,
        @SerializedName("payment_processing") private val paymentProcessingStatus: Int?,
        @SerializedName("will_pay") val willPay: String?,
        @SerializedName("retry_count") private val retryCount: Int?,
        @SerializedName("current_location") val deliveryManLocation: CurrentLocation?,
        @SerializedName("ownership_type") val ownershipType: String?,
        @SerializedName("disclaimer") val disclaimer: Disclaimer?,
        @SerializedName("payment_type_discount") val paymentTypeDiscounts: ArrayList<ParcelPaymentDiscount>?,
        @SerializedName("item_price") val itemPrice: String?,
        @SerializedName("country_id") val countryId: Int,
        @SerializedName("active_order_fetch_delay") private val activeOrderFetchDelayInSec: Int?,
        @SerializedName("auto_pay") val autoPay: AutoPay?,
        @SerializedName("payment_info") val paymentInfo: ParcelPaymentInfo
) : OrderTrackable, Parcelable{

    // Returns 0 because no field written below is a file descriptor or other special object.
    override fun describeContents(): Int {
        return 0
    }

    // Writes fields in a fixed order that createFromParcel reads back one for one; inserting,
    // removing or reordering a write here without the same change there shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.orderId)
        out.writeString(this.hashedId)
        out.writeString(this.pickupAddressText)
        out.writeDouble(this.estimatedPickupAddressLatitude)
        out.writeDouble(this.estimatedPickupAddressLongitude)
        out.writeDouble(this.estimatedReceiverAddressLatitude)
        out.writeDouble(this.estimatedReceiverAddressLongitude)
        out.writeString(this.receiverName)
        out.writeString(this.receiverPhoneNumber)
        out.writeString(this.receiverAddressText)
        out.writeString(this.detailedAddress)
        out.writeString(this.parcelStatus)
        out.writeString(this.charge)
        out.writeInt(this.isPromoApplied)
        out.writeString(this.promoCode)
        out.writeString(this.createdAt)
        out.writeString(this.serverTime)
        out.writeString(this.waitingTime)
        out.writeString(this.parcelTimeout)
        // A presence flag of 0 means null, and 1 means the nested object follows; the reader
        // treats any nonzero flag as present.
        if (this.parcelBreakdown == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.parcelBreakdown.writeToParcel(out, flags)
        }
        if (this.sender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.sender.writeToParcel(out, flags)
        }
        if (this.parcelRider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.parcelRider.writeToParcel(out, flags)
        }
        if (this.category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.category.writeToParcel(out, flags)
        }
        out.writeString(this.acceptedAt)
        out.writeString(this.pickedAt)
        out.writeString(this.startedAt)
        out.writeString(this.completedAt)
        out.writeString(this._currencySymbol)
        out.writeString(this.ratingToRider)
        // The Boolean is stored as 1 or 0, and the reader turns any nonzero int back into true.
        out.writeInt(if (this.isReviewRequested) 1 else 0)
        // A nullable Int takes two ints when set (flag 1 and then the value) and one int (flag 0)
        // when null, so the reader must check the flag before reading the value.
        if (this._isPaid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this._isPaid)
        }
        if (this.paymentProcessingStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.paymentProcessingStatus)
        }
        out.writeString(this.willPay)

        if (this.retryCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.retryCount)
        }

        if(this.deliveryManLocation == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            deliveryManLocation.writeToParcel(out,flags)
        }

        out.writeString(this.ownershipType)

        if(this.disclaimer == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            this.disclaimer.writeToParcel(out,flags)
        }

        // The list is written as a presence flag, then the element count, then each element in
        // order; for two discounts the layout is 1, 2, first, second.
        if(this.paymentTypeDiscounts == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)

            out.writeInt(this.paymentTypeDiscounts.size)

            for(paymentDiscount in paymentTypeDiscounts) {
                paymentDiscount.writeToParcel(out,flags)
            }
        }

        out.writeString(this.itemPrice)
        out.writeInt(this.countryId)
        // The fetch delay is stored in seconds, just as received, and is converted only in
        // getActiveOrderFetchDelayMillis.
        if (this.activeOrderFetchDelayInSec == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.activeOrderFetchDelayInSec)
        }
        if (this.autoPay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.autoPay.writeToParcel(out,flags)
        }
        // Written last with no flag, because the constructor requires a non-null paymentInfo.
        this.paymentInfo.writeToParcel(out,flags)
    }

    class OnTransitInfoCreator : Parcelable.Creator<OnTransitInfo> {

        /**
         * Fields up to category are read into locals; the rest are read inline as constructor
         * arguments, and both parts follow the write order.
         */
        override fun createFromParcel(parcel: Parcel): OnTransitInfo {
            val orderId = parcel.readString()
            val hashedId = parcel.readString()
            val pickupAddressText = parcel.readString()
            val pickupLatitude = parcel.readDouble()
            val pickupLongitude = parcel.readDouble()
            val receiverLatitude = parcel.readDouble()
            val receiverLongitude = parcel.readDouble()
            val receiverName = parcel.readString()
            val receiverPhoneNumber = parcel.readString()
            val receiverAddressText = parcel.readString()
            val detailedAddress = parcel.readString()
            val parcelStatus = parcel.readString()
            val charge = parcel.readString()
            val isPromoApplied = parcel.readInt()
            val promoCode = parcel.readString()
            val createdAt = parcel.readString()
            val serverTime = parcel.readString()
            val waitingTime = parcel.readString()
            val parcelTimeout = parcel.readString()
            // Reads the flag first, and only on a nonzero flag passes the parcel, positioned right
            // after it, to the nested creator.
            val breakdown = if (parcel.readInt() == 0) null else ParcelBreakdown.CREATOR.createFromParcel(parcel)
            val sender = if(parcel.readInt() == 0) null else Sender.CREATOR.createFromParcel(parcel)
            val rider = if (parcel.readInt() == 0) null else ParcelRider.CREATOR.createFromParcel(parcel)
            val category = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel)
            // Kotlin evaluates arguments left to right, so the inline reads after category run in
            // write order; the !! calls throw if a required string was read back as null.
            return OnTransitInfo(orderId!!, hashedId!!, pickupAddressText, pickupLatitude, pickupLongitude, receiverLatitude, receiverLongitude, receiverName!!, receiverPhoneNumber!!, receiverAddressText, detailedAddress,
                    parcelStatus, charge, isPromoApplied, promoCode, createdAt!!, serverTime, waitingTime, parcelTimeout, breakdown, sender, rider, category,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else CurrentLocation.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Disclaimer.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else arrayListOf(*Array(parcel.readInt()) { ParcelPaymentDiscount.CREATOR.createFromParcel(parcel) }),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else AutoPay.CREATOR.createFromParcel(parcel),
                    ParcelPaymentInfo.CREATOR.createFromParcel(parcel)

            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of nulls of the given size for the
         * framework to fill.
         */
        override fun newArray(size: Int): Array<OnTransitInfo?> {
            return arrayOfNulls(size)
        }
    }

    // Values are in seconds and the result is in milliseconds. For example, parcelTimeout 900,
    // serverTime 1300 and createdAt 1000 give (900 - 1300 + 1000) * 1000 = 600000.
    fun getPickupTimeoutMillis(): Long {
        // Parsing failures, such as a non-numeric createdAt, are caught and fall through to the
        // default below.
        try {
            if (!serverTime.isNullOrEmpty() && !parcelTimeout.isNullOrEmpty()) {
                val timeoutParse = parcelTimeout.toLong()
                val calculatedTimeout =  (timeoutParse - serverTime.toLong() + createdAt.toLong()) * 1000
                // A negative result is clamped to 1000 ms; for example, parcelTimeout 100,
                // serverTime 2000 and createdAt 1000 give -900000, so 1000 is returned.
                return if (calculatedTimeout >= 0) calculatedTimeout else 1000
            }
        } catch (ex: Exception) { ex.ignoreException() }

        // This default is also returned when serverTime or parcelTimeout is null or empty.
        return 150000 // 2.5 mins
    }

    // True only when the order is unpaid, not processing, and the sender is not the payer; the
    // payer check ignores case, so a willPay of "Sender" also makes this false.
    fun isCollectable(): Boolean {
        return !isPaid() &&
                !isPaymentProcessing() &&
                !"sender".equals(willPay, ignoreCase = true)
    }

    // Combines the same two payment checks used by isCollectable, leaving out the payer check.
    fun isPaymentSettled(): Boolean {
        return !isPaid() && !isPaymentProcessing()
    }

    // Uses an exact, case-sensitive match, so "Sender" or a null willPay returns false here.
    fun isSenderPaying(): Boolean {
        return "sender" == willPay
    }

    // Only a value of exactly 1 counts; null, 0 or any other value returns false.
    fun isPaymentProcessing(): Boolean {
        return 1 == paymentProcessingStatus
    }

    // The same rule applies: a null or non-1 _isPaid means unpaid.
    fun isPaid(): Boolean {
        return 1 == _isPaid
    }

    // The comparison is case-sensitive, and a null status returns false.
    fun isCancelled(): Boolean = "CANCELLED" == parcelStatus

    // A null retryCount counts as 0, so a PENDING order with no retry count returns false.
    fun isPendingWithRetries(): Boolean {
        return "PENDING" == parcelStatus && (retryCount ?: 0) > 0
    }

    // Converts seconds to milliseconds in Long arithmetic; for example, 5 gives 5000, and a null
    // value gives 0.
    fun getActiveOrderFetchDelayMillis(): Long {
        return (activeOrderFetchDelayInSec ?: 0) * 1000L
    }

    // Falls back to the app-wide currency symbol when the order has none
    fun getCurrencySymbol(): String {
        return when {
            // An empty string falls back to the app-wide symbol just as null does.
            _currencySymbol.isNullOrEmpty() -> getIxdenixAppSettings().currencySymbol
            else -> _currencySymbol
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android Parcelable
         * mechanism looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OnTransitInfo> = OnTransitInfoCreator()
    }
}
