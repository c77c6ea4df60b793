package payment.confirm.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs the confirmation payload under data with its numeric network_code.
 */
data class ConfirmMerchantLanvoVelResponse(
    @c_2("data")
    val confirmAtomResponseData: ConfirmMerchantLanvoVelResponseData,
    @c_2("network_code")
    val networkCode: Int
)
