package app.search.model

import app.address6.SuggestedAddress
import com.google.gson.annotations.SerializedName

/**
 * The places that match a location search.
 */
data class SearchLocationsResponse(
    @SerializedName("data")
    val locations: ArrayList<SuggestedAddress>
)
