/*
 * Gson-mapped "success" flag, which is false when the object is built in code.
 */
package autopay.verify

import com.google.gson.annotations.SerializedName

data class PreAuthVerifyData(@SerializedName("success")
                            var success:Boolean= false)
