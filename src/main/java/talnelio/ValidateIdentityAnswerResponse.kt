/*
 * Gson response that holds a ResponseData under data and a private network_code, extending
 * UserProfile.
 */
package talnelio

import com.google.gson.annotations.SerializedName
import app.model2.UserProfile

data class ValidateIdentityAnswerResponse(
    @SerializedName("data")
    var data: ResponseData,

    @SerializedName("network_code")
    private var networkCode: Int
) : UserProfile()
