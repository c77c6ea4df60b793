package drarino

import app.model2.UserProfile

/**
 * Extends UserProfile, so it can be passed wherever a UserProfile is expected.
 */
data class DrariNoVerifyOtpResponse(

	@field:m9.c_2("data")
	val responseData: FoodSettings,

	@field:m9.c_2("network_code")
	val networkCode: Int,

	) : UserProfile()
