/*
 * Gson-mapped promo offer holding an original and a discounted amount, both in integer cents.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class RideInstantPromoOffer(@SerializedName("offer_amount") val offerAmountInCent : Int,
                                 @SerializedName("discounted_offer_amount") val discountedOfferAmountInCent : Int)
