/*
 * Gson request body that carries the challenge code as "challenge_code".
 */
package drarino

data class DrariNoVerifyOtpRequest(

	@field:com.google.gson.annotations.SerializedName("challenge_code")
	val challengeCode: String
)
