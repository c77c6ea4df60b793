package app.fcm.register

import com.google.gson.annotations.SerializedName as c_2

/**
 * Reply envelope. The payload sits under the "data" key and is non-nullable.
 */
data class FcmTokenRegisterResponse(

	@c_2("data")
	val fcmTokenRegisterData: FcmTokenRegisterData
)
