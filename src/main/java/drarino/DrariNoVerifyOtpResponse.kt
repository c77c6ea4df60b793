/*
 * Gson response holding "data" as FoodSettings and an integer "network_code", on top of
 * UserProfile.
 */
package drarino

import app.model2.UserProfile

data class DrariNoVerifyOtpResponse(

	@field:com.google.gson.annotations.SerializedName("data")
	val responseData: FoodSettings,

	@field:com.google.gson.annotations.SerializedName("network_code")
	val networkCode: Int,

	) : UserProfile()
