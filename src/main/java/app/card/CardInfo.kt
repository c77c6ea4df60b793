/*
 * Plain card details that Gson maps to the snake_case keys card_number, card_expiry and cvv.
 */
package app.card

import com.google.gson.annotations.SerializedName

data class CardInfo(@SerializedName("card_number") val cardNumber: String,
                          @SerializedName("card_expiry") val cardExpiry: String,
                          @SerializedName("cvv") val cvv:String)
