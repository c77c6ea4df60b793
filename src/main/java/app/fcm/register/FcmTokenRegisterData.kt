/*
 * Gson model of the data object: a device id and a success flag.
 */
package app.fcm.register

import com.google.gson.annotations.SerializedName

data class FcmTokenRegisterData(

	@SerializedName("device_id")
	val deviceId: String,

	@SerializedName("success")
	val success: Boolean
)
