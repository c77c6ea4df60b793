/*
 * Gson model for one country in the config reply's data list, pairing its id, name, code, dialling
 * prefix, currency and timezone text with optional CountryRules.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

class Country(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("code") val code: String?,
    @field:SerializedName("country_prefix") val countryPrefix: String?,
    @field:SerializedName("currency") val currency: String?,
    @field:SerializedName("currency_symbol") val currencySymbol: String?,
    @field:SerializedName("timezone") val timezone: String?,
    @field:SerializedName("time_offset") val timeOffset: String?,
    @field:SerializedName("rules") val rules: CountryRules?
)
