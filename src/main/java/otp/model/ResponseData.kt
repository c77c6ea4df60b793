/*
 * Gson model that holds the boolean success flag of an OTP response.
 */
package otp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseData(
    @SerializedName("success")
    val success: Boolean
): Serializable
