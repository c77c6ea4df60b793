package app.request2

import app.promo.SlugRequest
import app.session2.UserMeta
import com.google.gson.annotations.SerializedName as c_2

/**
 * autoPay and userMetaData are private and default to null; only userMetaData can change after
 * construction.
 */
data class RQPlaceFoodOrder(
        @c_2("restaurant")
        val restaurantId: String,

        @c_2("payment_mode")
        val paymentMode: String,

        @c_2("delivery_mode")
        val deliveryMode: String,

        @c_2("drop_off_lat")
        val latitude: Double,

        @c_2("drop_off_lon")
        val longitude: Double,

        @c_2("drop_off_place_id")
        val placeId: Long?,

        @c_2("address")
        val address: String,

        @c_2("additional_info")
        val additionalInfo: String?,

        @c_2("city")
        val cityId: Int,

        @c_2("images")
        val images: ArrayList<String>?,

        @c_2("promo_code")
        val promoCode: String?,

        @c_2("pay_later_promo_code")
        val payLaterPromoCode: String?,

        @c_2("items")
        val items: ArrayList<PlaceOrderItems>,

        @c_2("auto_pay")
        private var autoPay: SlugRequest? = null,

        @c_2("user_meta")
        private var userMetaData: UserMeta? = null
) {
        /**
         * userMetaData is a constructor property, so setting it changes equals and hashCode.
         */
        fun setUserMetaData(userMetaData: UserMeta?) {
                this.userMetaData = userMetaData
        }
}
