/*
 * Describes a repeatable past order read from JSON: restaurant details, ordered items, total
 * payable amount, promo code and payment mode. The cuisines stay private and are read only through
 * cuisineList.
 */
package food.model

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.food.CuisineEntity

data class RepeatableOrder(
        @SerializedName("cuisines") private val cuisines: List<CuisineEntity>?,
        @SerializedName("logo") val logo: String?,
        @SerializedName("banner") val banner: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("items") val items: List<RepeatableOrderItems>,
        @SerializedName("total_payable_amount") val totalPayableAmount: Double,
        @SerializedName("id") val id: String,
        @SerializedName("currency_symbol") val currencySymbol: String?,
        @SerializedName("restaurant_id") val restaurantId: String,
        @SerializedName("promo_code") val promoCode: String?,
        @SerializedName("payment_mode") val paymentMode: String?
){
    /**
     * Falls back to a new empty list on every read while cuisines is null, for example when the
     * key is absent.
     */
    val cuisineList: List<CuisineEntity>
        get() = cuisines ?: arrayListOf()
}
