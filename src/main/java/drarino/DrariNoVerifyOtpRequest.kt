package drarino

/**
 * Carries only the challenge code, with no other identifying field.
 */
data class DrariNoVerifyOtpRequest(

	@field:m9.c_2("challenge_code")
	val challengeCode: String
)
