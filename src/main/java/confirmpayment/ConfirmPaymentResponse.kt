/*
 * Payment confirmation response that extends UserProfile and holds a data payload, which Gson
 * fills and other code can only read.
 */
package confirmpayment

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

class ConfirmPaymentResponse : UserProfile() {

    @SerializedName("data")
     var successData: ConfirmPaymentSuccessData? = null
        private set

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ConfirmPaymentResponse) return false

        // Only successData is compared, so fields inherited from UserProfile affect neither
        // equality nor the hash.
        if (successData != other.successData) return false
        return true
    }


    override fun hashCode(): Int {
        // A null successData hashes to 0.
        return successData?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ConfirmPaymentResponse(successData=$successData)"
    }
}
