package app.search.model

import android.content.Context
import app.address6.SuggestedAddress
import app.cards.AppCardEntity
import com.ixdenix.user.entities.LocalisedText
import com.google.gson.annotations.SerializedName

/**
 * The places that match a location search.
 * The same request with a placement id answers with the placement's app cards: the card list
 * screen reads the cards, their total and the tag groups; the pocket screen reads the banners and
 * the first section's layout.
 */
data class SearchLocationsResponse(
    @SerializedName("data")
    val locations: ArrayList<SuggestedAddress>,
    // key guessed
    @SerializedName("app_cards")
    val drasaVio: ArrayList<AppCardEntity>,
    // key guessed
    @SerializedName("total_count")
    val totalCount: Int,
    // key guessed
    @SerializedName("car_service_data")
    val carServiceData: CarServiceData,
    // key guessed
    @SerializedName("content")
    val content: Content,
    // key guessed
    @SerializedName("banners")
    val banners: List<AppCardEntity?>
) {
    /**
     * The tag groups of the cards; selectedId names the group shown first.
     */
    data class CarServiceData(
        // key guessed
        @SerializedName("car_services")
        val carServices: ArrayList<CarService>?,
        // key guessed
        @SerializedName("selected_id")
        val selectedId: String?
    )

    data class CarService(
        // key guessed
        @SerializedName("id")
        val id: String,
        // key guessed
        @SerializedName("name")
        val name: LocalisedText?,
        // key guessed
        @SerializedName("description")
        val description: Description
    ) {
        /**
         * The name in the app's language; "" when the card group has no name.
         */
        fun getLocalizedName(context: Context): String = name?.localize(context) ?: ""
    }

    data class Description(
        // key guessed
        @SerializedName("text")
        val text: String?
    )

    data class Content(
        // key guessed
        @SerializedName("sections")
        val sections: List<Section>?
    )

    data class Section(
        // key guessed
        @SerializedName("settings")
        val settings: Settings
    )

    data class Settings(
        // key guessed
        @SerializedName("layout")
        val layout: String
    )
}
