/*
 * Models the JSON body for creating a parcel delivery: Gson maps each Kotlin property to a
 * snake_case key through @SerializedName, and the class supplies value semantics by hand. equals
 * compares all twenty properties, hashCode folds the same twenty in declaration order, and
 * toString prints them all. Every property is a var with a default, so a request can be built
 * empty and filled in field by field before it is serialized.
 */
package app.parcel.model

import app.promo.SlugRequest
import app.session2.UserMeta
import com.google.gson.annotations.SerializedName

class CreateParcelRequest (
        @SerializedName("pickup_address_text") var pickupAddress: String? = null,
        @SerializedName("pickup_address_latitude") var pickupLatitude: Double = 0.0,
        @SerializedName("pickup_address_longitude") var pickupLongitude: Double = 0.0,
        @SerializedName("pickup_address_place_id") var pickupPlaceId: Long? = null,
        @SerializedName("receiver_name") var receiverName: String? = null,
        @SerializedName("receiver_phone_number") var receiverPhoneNumber: String? = null,
        @SerializedName("receiver_address_text") var receiverAddress: String? = null,
        @SerializedName("receiver_address_latitude") var receiverLatitude: Double = 0.0,
        @SerializedName("receiver_address_longitude") var receiverLongitude: Double = 0.0,
        @SerializedName("receiver_address_place_id") var receiverPlaceId: Long? = null,
        @SerializedName("parcel_type") var categoryId: String? = null,
        @SerializedName("parcel_comment") var additionalDetails: String? = null,
        @SerializedName("detailed_address") var detailedAddress: String? = null,
        @SerializedName("city_id") var cityId: String? = null,
        @SerializedName("will_pay") var payer: String? = null,
        @SerializedName("item_name") var itemName: String? = null,
        @SerializedName("item_price") var itemPrice: String? = null,
        @SerializedName("payment_method") var paymentMethod: String? = null,
        @SerializedName("user_meta") var userMetaData: UserMeta? = null,
        @SerializedName("auto_pay") var autoPay: SlugRequest? = null
) {
    // Returns true at once for the same instance. The class is final, so the is check admits only
    // CreateParcelRequest. userMetaData and autoPay are compared through their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateParcelRequest) return false

        if (pickupAddress != other.pickupAddress) return false
        if (pickupLatitude != other.pickupLatitude) return false
        if (pickupLongitude != other.pickupLongitude) return false
        if (pickupPlaceId != other.pickupPlaceId) return false
        if (receiverName != other.receiverName) return false
        if (receiverPhoneNumber != other.receiverPhoneNumber) return false
        if (receiverAddress != other.receiverAddress) return false
        if (receiverLatitude != other.receiverLatitude) return false
        if (receiverLongitude != other.receiverLongitude) return false
        if (receiverPlaceId != other.receiverPlaceId) return false
        if (categoryId != other.categoryId) return false
        if (additionalDetails != other.additionalDetails) return false
        if (detailedAddress != other.detailedAddress) return false
        if (cityId != other.cityId) return false
        if (payer != other.payer) return false
        if (itemName != other.itemName) return false
        if (itemPrice != other.itemPrice) return false
        if (paymentMethod != other.paymentMethod) return false
        if (userMetaData != other.userMetaData) return false
        if (autoPay != other.autoPay) return false

        return true
    }

    // Starts from pickupAddress, then for each later field in equals order multiplies by 31 and
    // adds that field's hash, counting null as 0. Because 0.0 also hashes to 0, a request left at
    // all defaults hashes to 0. Every field is a var, so changing one after the object is stored
    // in a hash-based collection changes its hash.
    override fun hashCode(): Int {
        var result = pickupAddress?.hashCode() ?: 0
        result = 31 * result + pickupLatitude.hashCode()
        result = 31 * result + pickupLongitude.hashCode()
        result = 31 * result + (pickupPlaceId?.hashCode() ?: 0)
        result = 31 * result + (receiverName?.hashCode() ?: 0)
        result = 31 * result + (receiverPhoneNumber?.hashCode() ?: 0)
        result = 31 * result + (receiverAddress?.hashCode() ?: 0)
        result = 31 * result + receiverLatitude.hashCode()
        result = 31 * result + receiverLongitude.hashCode()
        result = 31 * result + (receiverPlaceId?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (additionalDetails?.hashCode() ?: 0)
        result = 31 * result + (detailedAddress?.hashCode() ?: 0)
        result = 31 * result + (cityId?.hashCode() ?: 0)
        result = 31 * result + (payer?.hashCode() ?: 0)
        result = 31 * result + (itemName?.hashCode() ?: 0)
        result = 31 * result + (itemPrice?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (userMetaData?.hashCode() ?: 0)
        result = 31 * result + (autoPay?.hashCode() ?: 0)
        return result
    }

    // Lists every field in declaration order, including the receiver name and phone number, in the
    // same shape a data class prints.
    override fun toString(): String {
        return "CreateParcelRequest(pickupAddress=$pickupAddress, pickupLatitude=$pickupLatitude, pickupLongitude=$pickupLongitude, pickupPlaceId=$pickupPlaceId, receiverName=$receiverName, receiverPhoneNumber=$receiverPhoneNumber, receiverAddress=$receiverAddress, receiverLatitude=$receiverLatitude, receiverLongitude=$receiverLongitude, receiverPlaceId=$receiverPlaceId, categoryId=$categoryId, additionalDetails=$additionalDetails, detailedAddress=$detailedAddress, cityId=$cityId, payer=$payer, itemName=$itemName, itemPrice=$itemPrice, paymentMethod=$paymentMethod, userMetaData=$userMetaData, autoPay=$autoPay)"
    }


}
