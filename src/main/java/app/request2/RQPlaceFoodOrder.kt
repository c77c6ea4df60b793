/*
 * Gson body for placing an order, with the restaurant, payment and delivery modes, drop-off
 * location and address, city, promo codes and items. autoPay and userMetaData are private and
 * default to null. autoPay can only be given through the constructor, while userMetaData can also
 * be set later.
 */
package app.request2

import app.promo.SlugRequest
import app.session2.UserMeta
import com.google.gson.annotations.SerializedName

data class RQPlaceFoodOrder(
        @SerializedName("restaurant")
        val restaurantId: String,

        @SerializedName("payment_mode")
        val paymentMode: String,

        @SerializedName("delivery_mode")
        val deliveryMode: String,

        @SerializedName("drop_off_lat")
        val latitude: Double,

        @SerializedName("drop_off_lon")
        val longitude: Double,

        @SerializedName("drop_off_place_id")
        val placeId: Long?,

        @SerializedName("address")
        val address: String,

        @SerializedName("additional_info")
        val additionalInfo: String?,

        @SerializedName("city")
        val cityId: Int,

        @SerializedName("images")
        val images: ArrayList<String>?,

        @SerializedName("promo_code")
        val promoCode: String?,

        @SerializedName("pay_later_promo_code")
        val payLaterPromoCode: String?,

        @SerializedName("items")
        val items: ArrayList<PlaceOrderItems>,

        @SerializedName("auto_pay")
        private var autoPay: SlugRequest? = null,

        @SerializedName("user_meta")
        private var userMetaData: UserMeta? = null
) {
        /**
         * Replaces the stored metadata in place. Because it is a constructor property, this also
         * changes what equals, hashCode and copy see.
         */
        fun setUserMetaData(userMetaData: UserMeta?) {
                this.userMetaData = userMetaData
        }
}
