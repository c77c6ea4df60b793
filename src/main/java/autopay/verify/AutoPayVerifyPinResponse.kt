/*
 * Gson-mapped response that extends UserProfile, reading a "data" object into PreAuthVerifyData
 * and an integer "network_code"; when built in code, the defaults are an empty data object and
 * code 0.
 */
package autopay.verify

import app.model2.UserProfile
import com.google.gson.annotations.SerializedName

data class AutoPayVerifyPinResponse(@SerializedName("data")
                                        var preAuthVerifyData: PreAuthVerifyData = PreAuthVerifyData(),
                               @SerializedName("network_code") var networkCode:Int= 0): UserProfile() {


}
