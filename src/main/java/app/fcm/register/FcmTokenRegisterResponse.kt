package app.fcm.register

import m9.c_2

/**
 * Reply envelope. The payload sits under the "data" key and is non-nullable.
 */
data class FcmTokenRegisterResponse(

	@c_2("data")
	val fcmTokenRegisterData: FcmTokenRegisterData
)
