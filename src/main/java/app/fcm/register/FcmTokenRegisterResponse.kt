/*
 * Gson response wrapper whose JSON data object deserializes into FcmTokenRegisterData.
 */
package app.fcm.register

import com.google.gson.annotations.SerializedName

data class FcmTokenRegisterResponse(

	@SerializedName("data")
	val fcmTokenRegisterData: FcmTokenRegisterData
)
