/*
 * Wraps a list of promo messages, and the list itself may be null.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class PromoLabelEntity(
        @SerializedName("messages") val promoMessages: ArrayList<String>?
)
