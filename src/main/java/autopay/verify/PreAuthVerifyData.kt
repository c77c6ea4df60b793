package autopay.verify

import com.google.gson.annotations.SerializedName as c_2

/**
 * success starts false, so only an explicit true marks a pass.
 */
data class PreAuthVerifyData(@c_2("success")
                            var success:Boolean= false)
