/*
 * Mutable Gson model of a phone number split into country prefix, national number and country id.
 */
package login

import com.google.gson.annotations.SerializedName

class PhoneNumber {
    @SerializedName("country_prefix")
    var countryPrefix: String? = null
    @SerializedName("national_number")
    var nationalNumber: String? = null
    @SerializedName("country_id")
    var countryId: Int? = null
}
