package app.cards

import com.google.gson.annotations.SerializedName

/**
 * One app card (offer/banner card) as the card lists, the pocket banners and the order state hold it.
 * The card lists key cards by id and group them by tag.
 */
data class AppCardEntity(
    // key guessed
    @SerializedName("id") val id: String,
    // key guessed
    @SerializedName("tag") val tag: String?
)
