package withdrawresult

import nagad.NagadVerifyOtpResponse
import app.model5.UserProfile
import com.google.gson.annotations.SerializedName as c_2

/**
 * A confirmed Nagad withdrawal: its invoice.
 * Extends UserProfile so a challenge token read from the headers lands in token. Keys guessed, as
 * in ConfirmBankWithdrawResponse.
 */
data class ConfirmWithdrawResponse(
    @c_2("data") var data: NagadVerifyOtpResponse,
    @c_2("network_code") var networkCode: Int = 0
) : UserProfile()
