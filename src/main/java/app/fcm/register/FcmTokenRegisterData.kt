package app.fcm.register

import com.google.gson.annotations.SerializedName as c_2

/**
 * Payload of a token registration reply. Both fields are non-nullable.
 */
data class FcmTokenRegisterData(

	@c_2("device_id")
	val deviceId: String,

	@c_2("success")
	val success: Boolean
)
