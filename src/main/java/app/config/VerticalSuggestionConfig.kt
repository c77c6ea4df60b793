package app.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Without equals or hashCode overrides, instances compare by identity.
 */
class VerticalSuggestionConfig(
    @c_2("vertical")
    val vertical: String? = null,
    @c_2("show_suggestion")
    val showSuggestion: Boolean = false,
    @c_2("threshold_distance_in_meter")
    val thresholdDistanceInMeter: Int? = null,
)
