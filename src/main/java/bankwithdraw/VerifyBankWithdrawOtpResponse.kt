package bankwithdraw

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike ConfirmBankWithdrawResponse, this does not extend UserProfile.
 */
data class VerifyBankWithdrawOtpResponse(
    @c_2("data") var responseData: ResponseData,
    @c_2("network_code") var networkCode: Int
)
