package app.fcm.register

import com.google.gson.annotations.SerializedName as c_2

/**
 * Body sent to register a push token. Keys are snake_case, including "pcm_token".
 */
data class FcmTokenRegisterRequest(

	@c_2("app_type")
	val appType: Int,

	@c_2("device_id")
	val deviceId: String,

	@c_2("pcm_token")
	val pcmToken: String,

	@c_2("platform_type")
	val platformType: Int,

	@c_2("user_type")
	val userType: Int
)
