/*
 * Gson model for a verification email send response: nullable success flag and message, returned
 * without defaults.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class VerificationEmailSendEntity(
    @SerializedName("success")
    private var success: Boolean? = null,
    @SerializedName("message")
    private var message: String? = null
) {
    fun getMessage(): String? {
        return message
    }

    fun getSuccess(): Boolean? {
        return success
    }
}
