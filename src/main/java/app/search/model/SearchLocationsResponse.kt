package app.search.model

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Search results for the query parameters sent: banners and the result sections, kept as the
 * JSON the server sent for the search screens to lay out.
 */
data class SearchLocationsResponse(
    @SerializedName("banners") val banners: JsonArray?,
    @SerializedName("sections") val sections: JsonArray?,
)
