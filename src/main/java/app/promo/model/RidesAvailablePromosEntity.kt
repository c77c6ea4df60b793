/*
 * Gson wrapper for the applied available codes list, which may be null.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class RidesAvailablePromosEntity(
    @SerializedName("applied_available_codes")
    val appliedAvailableCodes: ArrayList<AppliedRidesAvailableCode>?
)
