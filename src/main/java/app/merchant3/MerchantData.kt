/*
 * Immutable merchant record read by Gson. Each String property is bound by SerializedName to a
 * snake_case JSON key. Implementing Serializable lets the whole object be written with Java
 * serialization.
 */
package app.merchant3

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MerchantData(
    @SerializedName("account_status")
    val accountStatus: String,
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("operator_code")
    val operatorCode: String,
    @SerializedName("profile_url")
    val profileUrl: String,
    @SerializedName("short_address")
    val shortAddress: String,
    @SerializedName("terminal_id")
    val terminalId: String
) : Serializable
