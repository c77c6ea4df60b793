/*
 * Holds the parcel delivery form as a data-binding observable that can travel through a Parcel.
 * Each setter for the addresses and receiver fields fires a change notification and then reruns
 * validateDeliveryInfo, which recomputes isValidDeliveryInfo from those fields and a phone check
 * chosen by country. Constructor values bypass the setters, so isValidDeliveryInfo keeps the value
 * passed in until a setter or validateDeliveryInfo runs. writeToParcel and
 * ParcelDeliveryDetailsInfoCreator must keep the same field order.
 */
package com.ixdenix.user.ui.parcels.details.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.ixdenix.user.ui.parcels.home.model.Category
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import app.util2.AppUtils
import app.util2.getCountryId

class ParcelDeliveryDetailsInfo(
    pickupAddress: LocationData? = null,
    deliveryAddress: LocationData? = null,
    flatAddress: String? = null,
    receiverName: String? = null,
    receiverPhoneNumber: String? = null,
    isValidDeliveryInfo: Boolean = false,
    private val countryId: String = getCountryId(),
    private val minNepaliNumberLength: Int = 10,
    category: Category? = null,
    disclaimerText: String? = null,
    price: String? = null,
    willPay: String? = null,
    paymentMethod:PaymentMethod? =null
) : BaseObservable(), Parcelable {

    var pickupAddress: LocationData? = pickupAddress
        set(value) {
            // Because of the null check, setting null over null still notifies and revalidates;
            // otherwise only a changed value does.
            if (field == null || field != value) {
                field = value
                notifyPropertyChanged(25)
                validateDeliveryInfo()
            }
        }

    var deliveryAddress: LocationData? = deliveryAddress
        set(value) {
            if (field == null || field != value) {
                field = value
                notifyPropertyChanged(8)
                validateDeliveryInfo()
            }
        }

    var flatAddress: String? = flatAddress
        set(value) {
            // Here the check is plain inequality, so setting null over null does nothing.
            if (field != value) {
                field = value
                notifyPropertyChanged(14)
                validateDeliveryInfo()
            }
        }

    var receiverName: String? = receiverName
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(26)
                validateDeliveryInfo()
            }
        }

    var receiverPhoneNumber: String? = receiverPhoneNumber
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(27)
                validateDeliveryInfo()
            }
        }

    var isValidDeliveryInfo: Boolean = isValidDeliveryInfo
        set(value) {
            // This setter never revalidates; validateDeliveryInfo is what assigns this value.
            if (field != value) {
                field = value
                notifyPropertyChanged(34)
            }
        }

    /**
     * Only for countryId "2" with a non-empty number does this return the extracted digit runs. In
     * every other case it returns the number unchanged, including null.
     */
    val formattedReceiverPhone: String?
        get() {
            return if ("2" == countryId &&
                !receiverPhoneNumber.isNullOrEmpty()
            ) {
                extractDigits(receiverPhoneNumber!!)
            } else receiverPhoneNumber
        }

    /**
     * Joins every match of an optional plus followed by digits and drops everything else. Example:
     * "+977 98-123" yields "+97798123".
     */
    private fun extractDigits(raw: String): String {
        return Regex("\\+?[0-9]+")
            .findAll(raw)
            .map { it.value }
            .joinToString("")
    }

    private fun isValidNepaliPhone(raw: String): Boolean {
        val digitsOnly = extractDigits(raw)

        // A number with a plus needs one character more than the minimum. With the default of 10,
        // "9812345678" passes at exactly 10, "+981234567" fails at 10, and "+9779812345678" passes
        // at 14.
        return if (digitsOnly.contains("+")) {
            digitsOnly.length > minNepaliNumberLength
        } else {
            digitsOnly.length >= minNepaliNumberLength
        }
    }

    var category: Category? = category

    var disclaimerText: String? = disclaimerText

    var price: String? = price
    var willPay: String? = willPay
    var paymentMethod: PaymentMethod? = paymentMethod

    fun validateDeliveryInfo() {
        val pickupAddress = pickupAddress?.addressName
        val deliveryAddress = deliveryAddress?.addressName
        val receiverName = receiverName
        val receiverPhoneNumber = receiverPhoneNumber

        // The result is false when an address, the name or the phone is missing, or when the name
        // holds only spaces and control characters. Otherwise country "1" uses
        // AppUtils.isValidPhoneNumber, "2" uses the length rules and any other country id gives
        // false.
        isValidDeliveryInfo = when {
            deliveryAddress.isNullOrEmpty() ||
                    pickupAddress.isNullOrEmpty() ||
                    receiverName.isNullOrEmpty() ||
                    receiverPhoneNumber.isNullOrEmpty() ||
                    receiverName.trim { it <= ' ' }.isEmpty() -> false

            "1" == countryId -> AppUtils.isValidPhoneNumber(receiverPhoneNumber)
            "2" == countryId -> {
                // This length check runs on the raw input. "98-123-4567" passes it at 11
                // characters, then extracts to 9 digits and fails.
                if (receiverPhoneNumber!!.length >= minNepaliNumberLength) {
                    isValidNepaliPhone(receiverPhoneNumber)
                } else false
            }

            else -> false
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Parcelable is written as a 1/0 presence flag, followed by its data only
        // when present. The reader checks the flag before calling the matching CREATOR.
        dest.writeInt(pickupAddress?.let { 1 } ?: 0)
        pickupAddress?.writeToParcel(dest, flags)
        dest.writeInt(deliveryAddress?.let { 1 } ?: 0)
        deliveryAddress?.writeToParcel(dest, flags)
        dest.writeString(flatAddress)
        dest.writeString(receiverName)
        dest.writeString(receiverPhoneNumber)
        dest.writeInt(if (isValidDeliveryInfo) 1 else 0)
        dest.writeString(countryId)
        dest.writeInt(minNepaliNumberLength)
        dest.writeInt(category?.let { 1 } ?: 0)
        category?.writeToParcel(dest, flags)
        dest.writeString(disclaimerText)
        dest.writeString(price)
        dest.writeString(willPay)
        dest.writeInt(paymentMethod?.let { 1 } ?: 0)
        paymentMethod?.writeToParcel(dest, flags)

    }

    /**
     * Compares all thirteen properties, including the derived isValidDeliveryInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelDeliveryDetailsInfo) return false

        if (pickupAddress != other.pickupAddress) return false
        if (deliveryAddress != other.deliveryAddress) return false
        if (flatAddress != other.flatAddress) return false
        if (receiverName != other.receiverName) return false
        if (receiverPhoneNumber != other.receiverPhoneNumber) return false
        if (isValidDeliveryInfo != other.isValidDeliveryInfo) return false
        if (countryId != other.countryId) return false
        if (minNepaliNumberLength != other.minNepaliNumberLength) return false
        if (category != other.category) return false
        if (disclaimerText != other.disclaimerText) return false
        if (price != other.price) return false
        if (willPay != other.willPay) return false
        if (paymentMethod != other.paymentMethod) return false
        return true
    }

    /**
     * Combines the same thirteen properties with multiply-by-31, and nulls count as 0. Every
     * property is mutable, so the hash changes when the object is edited while it sits in a
     * hash-based collection.
     */
    override fun hashCode(): Int {
        var result = pickupAddress?.hashCode() ?: 0
        result = 31 * result + (deliveryAddress?.hashCode() ?: 0)
        result = 31 * result + (flatAddress?.hashCode() ?: 0)
        result = 31 * result + (receiverName?.hashCode() ?: 0)
        result = 31 * result + (receiverPhoneNumber?.hashCode() ?: 0)
        result = 31 * result + (if (isValidDeliveryInfo) 1 else 0)
        result = 31 * result + countryId.hashCode()
        result = 31 * result + minNepaliNumberLength
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (disclaimerText?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (willPay?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "ParcelDeliveryDetailsInfo(_pickupAddress=$pickupAddress, _deliveryAddress=$deliveryAddress, " +
                "_flatAddress=$flatAddress, _receiverName=$receiverName, _receiverPhoneNumber=$receiverPhoneNumber, " +
                "_isValidDeliveryInfo=$isValidDeliveryInfo, countryId=$countryId, " +
                "minNepaliNumberLength=$minNepaliNumberLength, category=$category, disclaimerText=$disclaimerText, " +
                "price=$price, willPay=$willPay, paymentMethod=$paymentMethod)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelDeliveryDetailsInfo> =
            ParcelDeliveryDetailsInfoCreator()
    }

    class ParcelDeliveryDetailsInfoCreator : Parcelable.Creator<ParcelDeliveryDetailsInfo> {
        /**
         * Values are read in the order writeToParcel wrote them and passed by position, so the
         * constructor's parameter order matters too. Building the object this way skips the
         * setters and keeps the parcelled isValidDeliveryInfo.
         */
        override fun createFromParcel(`in`: Parcel): ParcelDeliveryDetailsInfo =
            ParcelDeliveryDetailsInfo(
                if (`in`.readInt() == 0) null else LocationData.CREATOR!!.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else LocationData.CREATOR!!.createFromParcel(`in`),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readInt(),
                if (`in`.readInt() == 0) null else Category.CREATOR.createFromParcel(`in`),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else PaymentMethod.CREATOR.createFromParcel(`in`),
            )

        override fun newArray(size: Int): Array<ParcelDeliveryDetailsInfo?> = arrayOfNulls(size)
    }
}
