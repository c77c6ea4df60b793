package app.model2

import com.google.gson.annotations.SerializedName

/**
 * The "data" object of CommonSuccessResponse; status is "success" when the call worked.
 */
data class ResponseData(@SerializedName("status") val status: String?)
