/*
 * Gson model of a country's rules: min and max bounds plus an optional allow list.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

class CountryRules(
    @field:SerializedName("min") val min: Int,
    @field:SerializedName("max") val max: Int,
    @field:SerializedName("allow") val allow: List<String>?
)
