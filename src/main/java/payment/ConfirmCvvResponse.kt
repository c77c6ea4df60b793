/*
 * A Gson response wrapper: a public data payload plus a private network_code.
 */
package payment

import com.google.gson.annotations.SerializedName

data class ConfirmCvvResponse(
    @SerializedName("data")
    var confirmCvvResponseData: ConfirmCvvResponseData,
    @SerializedName("network_code")
    private var networkCode: Int
)
