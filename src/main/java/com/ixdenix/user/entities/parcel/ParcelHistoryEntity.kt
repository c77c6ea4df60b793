/*
 * Holds one parcel order from the history list, decoded by Gson from the JSON keys in the
 * @SerializedName annotations and carried between Android components as a Parcelable.
 * writeToParcel and ParcelHistoryEntityCreator.createFromParcel walk the 25 constructor properties
 * in the same order. The nullable category, itemPrice, ratingToRider and parcelRider are each
 * preceded by an int flag, 0 for absent and 1 for present. Category, ParcelRider and
 * ParcelPaymentInfo write their own fields inline into the same parcel, so each of them must also
 * read back exactly what it wrote. equals, hashCode and toString all cover the same 25 properties.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import app.ui.ongoing.HistoryListItem
import com.ixdenix.user.ui.parcels.home.model.Category
import com.google.gson.annotations.SerializedName

/**
 * Coordinates, charge and createdAt are kept as the raw strings from the JSON and are not parsed
 * anywhere in this class, while itemPrice and ratingToRider arrive as nullable doubles.
 */
class ParcelHistoryEntity(@SerializedName("order_id") val orderId: String,
                          @SerializedName("hashed_id") val hashedId: String,
                          @SerializedName("pickup_address_text") val pickupAddressText: String,
                          @SerializedName("receiver_name") val receiverName: String,
                          @SerializedName("receiver_phone_number") val receiverPhoneNumber: String,
                          @SerializedName("receiver_address_text") val receiverAddressText: String,
                          @SerializedName("parcel_status") val parcelStatus: String,
                          @SerializedName("charge") val charge: String,
                          @SerializedName("created_at") val createdAt: String,
                          @SerializedName("category_v2") val category: Category?,
                          @SerializedName("currency_symbol") val currencySymbol: String,
                          @SerializedName("item_name") val itemName: String?,
                          @SerializedName("detailed_address") val detailedAddress: String?,
                          @SerializedName("category_description") val categoryDescription: String,
                          @SerializedName("category_icon") val categoryIcon: String,
                          @SerializedName("estimated_pickup_latitude") val estimatedPickupLatitude: String?,
                          @SerializedName("estimated_pickup_longitude") val estimatedPickupLongitude: String?,
                          @SerializedName("estimated_dropoff_latitude") val estimatedDropOffLatitude: String?,
                          @SerializedName("estimated_dropoff_longitude") val estimatedDropOffLongitude: String?,
                          @SerializedName("limit") val limit: Int,
                          @SerializedName("item_price") val itemPrice: Double?,
                          @SerializedName("rating_to_rider") val ratingToRider: Double?,
                          @SerializedName("rider") val parcelRider: ParcelRider?,
                          @SerializedName("will_pay") val willPay: String?,
                          @SerializedName("payment_info") val paymentInfo: ParcelPaymentInfo)
    : Parcelable, HistoryListItem {

    // View type of parcel entries in the history list
    override fun getViewType(): Int = 6

    // True only when all four estimated coordinates are non-null and non-empty. For example,
    // pickup "23.8"/"90.4" with a drop-off latitude of "" gives false. The strings are not checked
    // as numbers, so "abc" in every field still gives true.
    fun hasEstimatedLocations(): Boolean = !estimatedPickupLatitude.isNullOrEmpty() && !estimatedPickupLongitude.isNullOrEmpty() && !estimatedDropOffLatitude.isNullOrEmpty() && !estimatedDropOffLongitude.isNullOrEmpty()

    companion object {
        // Android finds the creator through a static field named CREATOR, and @JvmField exposes it
        // as that plain static field rather than as a getter on the companion.
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelHistoryEntity> = ParcelHistoryEntityCreator()
    }

    class ParcelHistoryEntityCreator : Parcelable.Creator<ParcelHistoryEntity> {
        override fun createFromParcel(parcel: Parcel): ParcelHistoryEntity {
            // Reads in exactly the order writeToParcel writes. Each `readInt() == 0` check
            // consumes a presence flag and skips the value when it is 0. If itemPrice was null,
            // the writer emitted only a 0, so the next int read is ratingToRider's flag and not a
            // double. The readInt for limit is the value itself, not a flag.
            return ParcelHistoryEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else ParcelRider.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    ParcelPaymentInfo.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls sized by the caller, to be filled with instances from
         * createFromParcel.
         */
        override fun newArray(size: Int): Array<ParcelHistoryEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        // 0 reports no file descriptors, and the nested objects' describeContents results are not
        // combined in.
        return 0
    }

    // Two entities are equal only when all 25 properties match, with nested category, rider and
    // payment info compared through their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelHistoryEntity) return false

        if (orderId != other.orderId) return false
        if (hashedId != other.hashedId) return false
        if (pickupAddressText != other.pickupAddressText) return false
        if (receiverName != other.receiverName) return false
        if (receiverPhoneNumber != other.receiverPhoneNumber) return false
        if (receiverAddressText != other.receiverAddressText) return false
        if (parcelStatus != other.parcelStatus) return false
        if (charge != other.charge) return false
        if (createdAt != other.createdAt) return false
        if (category != other.category) return false
        if (currencySymbol != other.currencySymbol) return false
        if (itemName != other.itemName) return false
        if (detailedAddress != other.detailedAddress) return false
        if (categoryDescription != other.categoryDescription) return false
        if (categoryIcon != other.categoryIcon) return false
        if (estimatedPickupLatitude != other.estimatedPickupLatitude) return false
        if (estimatedPickupLongitude != other.estimatedPickupLongitude) return false
        if (estimatedDropOffLatitude != other.estimatedDropOffLatitude) return false
        if (estimatedDropOffLongitude != other.estimatedDropOffLongitude) return false
        if (limit != other.limit) return false
        if (itemPrice != other.itemPrice) return false
        if (ratingToRider != other.ratingToRider) return false
        if (parcelRider != other.parcelRider) return false
        if (willPay != other.willPay) return false
        if (paymentInfo != other.paymentInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the same properties equals uses, so equal entities give
        // equal hashes. A null nullable property adds 0, and limit is added as its raw int value.
        var result = orderId.hashCode()
        result = 31 * result + hashedId.hashCode()
        result = 31 * result + pickupAddressText.hashCode()
        result = 31 * result + receiverName.hashCode()
        result = 31 * result + receiverPhoneNumber.hashCode()
        result = 31 * result + receiverAddressText.hashCode()
        result = 31 * result + parcelStatus.hashCode()
        result = 31 * result + charge.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + currencySymbol.hashCode()
        result = 31 * result + (itemName?.hashCode() ?: 0)
        result = 31 * result + (detailedAddress?.hashCode() ?: 0)
        result = 31 * result + categoryDescription.hashCode()
        result = 31 * result + categoryIcon.hashCode()
        result = 31 * result + (estimatedPickupLatitude?.hashCode() ?: 0)
        result = 31 * result + (estimatedPickupLongitude?.hashCode() ?: 0)
        result = 31 * result + (estimatedDropOffLatitude?.hashCode() ?: 0)
        result = 31 * result + (estimatedDropOffLongitude?.hashCode() ?: 0)
        result = 31 * result + limit
        result = 31 * result + (itemPrice?.hashCode() ?: 0)
        result = 31 * result + (ratingToRider?.hashCode() ?: 0)
        result = 31 * result + (parcelRider?.hashCode() ?: 0)
        result = 31 * result + (willPay?.hashCode() ?: 0)
        result = 31 * result + paymentInfo.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every property in declaration order, with nested objects rendered by their own
        // toString.
        return "ParcelHistoryEntity(orderId=$orderId, hashedId=$hashedId, pickupAddressText=$pickupAddressText, receiverName=$receiverName, receiverPhoneNumber=$receiverPhoneNumber, receiverAddressText=$receiverAddressText, parcelStatus=$parcelStatus, charge=$charge, createdAt=$createdAt, category=$category, currencySymbol=$currencySymbol, itemName=$itemName, detailedAddress=$detailedAddress, categoryDescription=$categoryDescription, categoryIcon=$categoryIcon, estimatedPickupLatitude=$estimatedPickupLatitude, estimatedPickupLongitude=$estimatedPickupLongitude, estimatedDropOffLatitude=$estimatedDropOffLatitude, estimatedDropOffLongitude=$estimatedDropOffLongitude, limit=$limit, itemPrice=$itemPrice, ratingToRider=$ratingToRider, parcelRider=$parcelRider, willPay=$willPay, paymentInfo=$paymentInfo)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Adding or moving a property requires the same change at the same position in
        // createFromParcel; otherwise every later read is shifted.
        out.writeString(orderId)
        out.writeString(hashedId)
        out.writeString(pickupAddressText)
        out.writeString(receiverName)
        out.writeString(receiverPhoneNumber)
        out.writeString(receiverAddressText)
        out.writeString(parcelStatus)
        out.writeString(charge)
        out.writeString(createdAt)
        // Flag 0 alone marks a missing category. Flag 1 is followed by the category's own fields.
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The category writes inline with the same flags, so Category.CREATOR picks up at this
            // exact point when reading.
            category.writeToParcel(out, flags)
        }
        out.writeString(currencySymbol)
        out.writeString(itemName)
        out.writeString(detailedAddress)
        out.writeString(categoryDescription)
        out.writeString(categoryIcon)
        out.writeString(estimatedPickupLatitude)
        out.writeString(estimatedPickupLongitude)
        out.writeString(estimatedDropOffLatitude)
        out.writeString(estimatedDropOffLongitude)
        // limit is a non-null Int, so it is written bare with no flag.
        out.writeInt(limit)
        // Same flag-then-value pattern as category. For a price of 12.5 this writes int 1 then
        // double 12.5, and for null only int 0.
        if (itemPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(itemPrice)
        }
        if (ratingToRider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(ratingToRider)
        }
        // A present rider writes flag 1, then its ten strings via ParcelRider.writeToParcel.
        if (parcelRider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            parcelRider.writeToParcel(out, flags)
        }
        // willPay needs no flag because writeString records a null string itself.
        out.writeString(willPay)
        // paymentInfo is non-null, so it is written last with no presence flag and read back by
        // ParcelPaymentInfo.CREATOR as the final step.
        paymentInfo.writeToParcel(out, flags)
    }
}
