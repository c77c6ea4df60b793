package withdrawresult

import nagad.NagadVerifyOtpResponse
import app.model5.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * A confirmed Nagad withdrawal: its invoice.
 * Extends UserProfile so a challenge token read from the headers lands in token. Keys guessed, as
 * in ConfirmBankWithdrawResponse.
 */
data class ConfirmWithdrawResponse(
    @SerializedName("data") var data: NagadVerifyOtpResponse,
    @SerializedName("network_code") var networkCode: Int = 0
) : UserProfile()
