package support

import com.google.gson.annotations.SerializedName

/** Who a new ticket is from. */
class RequesterInfo {
    @SerializedName("name") var name: String? = null
    @SerializedName("phone") var phone: String? = null // key guessed
    @SerializedName("email") var email: String? = null
}
