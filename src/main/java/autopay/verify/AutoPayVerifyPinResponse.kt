package autopay.verify

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName as c_2

/**
 * Without values, data defaults to an unsuccessful result and network code to 0.
 */
data class AutoPayVerifyPinResponse(@c_2("data")
                                        var preAuthVerifyData: PreAuthVerifyData = PreAuthVerifyData(),
                               @c_2("network_code") var networkCode:Int= 0): UserProfile() {


}
