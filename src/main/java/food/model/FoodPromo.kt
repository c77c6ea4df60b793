/*
 * Gson model of a promo code with its display message, its expiry message and whether the code has
 * been added.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class FoodPromo(
    @SerializedName("promo_code")
    val promoCode: String,
    @SerializedName("promo_message")
    val promoMessage: String,
    @SerializedName("expire_message")
    val expireMessage: String,
    @SerializedName("added")
    val added: Boolean
)
