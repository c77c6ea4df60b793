/*
 * Gson response whose data field holds ConfirmData, extending UserProfile.
 */
package confirm

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

data class MerchantPaymentConfirmResponse(
    @SerializedName("data") val confirmData: ConfirmData) : UserProfile()
