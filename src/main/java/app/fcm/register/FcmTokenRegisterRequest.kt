/*
 * Gson request body that sends a device id, the pcm_token string, and integer app, platform and
 * user type codes under snake_case keys.
 */
package app.fcm.register

import com.google.gson.annotations.SerializedName

data class FcmTokenRegisterRequest(

	@SerializedName("app_type")
	val appType: Int,

	@SerializedName("device_id")
	val deviceId: String,

	@SerializedName("pcm_token")
	val pcmToken: String,

	@SerializedName("platform_type")
	val platformType: Int,

	@SerializedName("user_type")
	val userType: Int
)
