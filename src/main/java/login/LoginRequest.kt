/*
 * Mutable Gson login body holding phone number parts, a code, a token and a social token, all null
 * until set through their var properties.
 */
package login

import com.google.gson.annotations.SerializedName

class LoginRequest {
    @SerializedName("country_prefix")
    var countryPrefix: String? = null
    @SerializedName("national_number")
    var nationalNumber: String? = null
    @SerializedName("country_id")
    var countryId: Int? = null
    @SerializedName("code")
    var code: String? = null
    @SerializedName("token")
    var token: String? = null
    @SerializedName("social_token")
    var socialToken: String? = null
}
