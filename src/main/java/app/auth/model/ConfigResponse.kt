/*
 * Gson model for a config reply: a country list, a time value and the social login flags.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

class ConfigResponse(
	@field:SerializedName("data") val data: List<Country>?,
	@field:SerializedName("time") val time: Int?,
	@field:SerializedName("social_login") val socialLogin: SocialLogin?
)
