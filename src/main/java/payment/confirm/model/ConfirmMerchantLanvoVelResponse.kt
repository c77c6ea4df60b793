/*
 * Gson model for a merchant confirmation reply, mapping its data object and network_code field.
 */
package payment.confirm.model

import com.google.gson.annotations.SerializedName

data class ConfirmMerchantLanvoVelResponse(
    @SerializedName("data")
    val confirmAtomResponseData: ConfirmMerchantLanvoVelResponseData,
    @SerializedName("network_code")
    val networkCode: Int
)
