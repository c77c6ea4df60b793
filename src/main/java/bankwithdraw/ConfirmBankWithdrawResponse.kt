package bankwithdraw

import com.google.gson.annotations.SerializedName as c_2
import app.model2.UserProfile

/**
 * Extends UserProfile, so it carries that type's members besides these two fields.
 */
data class ConfirmBankWithdrawResponse(
    @c_2("data") var withdrawResponseData: WithdrawResponseData,
    @c_2("network_code") var networkCode: Int
): UserProfile()
