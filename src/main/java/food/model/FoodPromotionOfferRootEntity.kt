/*
 * Gson wrapper that holds the list of promo banners under the results key.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class FoodPromotionOfferRootEntity(
    @SerializedName("results")
    val results: ArrayList<PromoBanner>
)
