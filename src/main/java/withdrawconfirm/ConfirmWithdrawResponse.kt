package withdrawconfirm

import com.google.gson.annotations.SerializedName

/**
 * Reply to a Nagad withdraw confirm.
 */
data class ConfirmWithdrawResponse(
    @SerializedName("network_code") val networkCode: Int
)
