package app.twofa

/**
 * Wrapper whose data key carries the per-action 2FA flags.
 */
data class Get2FaResponse(

    @m9.c_2("data") val responseData: Get2FaResponseData,
    @m9.c_2("network_code") val networkCode: Int
)
