/*
 * Holds suggestion settings for one vertical: a show flag and a nullable distance threshold in
 * meters. It has no equals override, so instances compare by identity.
 */
package app.config

import com.google.gson.annotations.SerializedName

class VerticalSuggestionConfig(
    @SerializedName("vertical")
    val vertical: String? = null,
    @SerializedName("show_suggestion")
    val showSuggestion: Boolean = false,
    @SerializedName("threshold_distance_in_meter")
    val thresholdDistanceInMeter: Int? = null,
)
