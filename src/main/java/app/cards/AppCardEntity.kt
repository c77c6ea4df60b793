package app.cards

import com.google.gson.annotations.SerializedName
import food.model.RestaurantDetail

/**
 * One app card (offer/banner card) as the card lists, the pocket banners and the order state hold it.
 * The card lists key cards by id and group them by tag.
 */
data class AppCardEntity(
    // key guessed
    @SerializedName("id") val id: String,
    // key guessed
    @SerializedName("tag") val tag: String?,
    // key guessed
    @SerializedName("image_url") val imageUrl: String?,
    // key guessed; an empty deeplink opens the restaurant instead
    @SerializedName("deeplink") val deeplink: String,
    // key guessed; null means open in the app
    @SerializedName("should_open_in_app") val shouldOpenInApp: Boolean?,
    // key guessed
    @SerializedName("restaurant") val restaurant: RestaurantDetail?
)
