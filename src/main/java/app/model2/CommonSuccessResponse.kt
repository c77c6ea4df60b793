/*
 * Wraps Gson-parsed data and reports success only when its status exactly equals "success".
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CommonSuccessResponse(@SerializedName("data") private val responseData: ResponseData) {
    val isSuccess: Boolean
        get() = responseData.status == "success"

    companion object
}
