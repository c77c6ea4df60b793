package app.model

import com.google.gson.annotations.SerializedName

/**
 * Range of a slider filter: from min to max in steps of step, priced in currencySymbol.
 */
data class FilterAttributes(
    @SerializedName("min") val min: Float,
    @SerializedName("max") val max: Float,
    @SerializedName("step") val step: Float,
    @SerializedName("currency_symbol") val currencySymbol: String?
) {
    /** The value the user slid to, kept while the filter sheet is open. */
    var currentValue: Double = 0.0
}
