package app.model5

import com.google.gson.annotations.SerializedName

/**
 * User part of a sign-in reply. success is false while the user still has a profile to complete.
 */
class ApiResponse {
    @JvmField
    @SerializedName("success")
    var success: Boolean? = null

    @JvmField
    @SerializedName("country_id")
    var countryId: Int? = null
}
