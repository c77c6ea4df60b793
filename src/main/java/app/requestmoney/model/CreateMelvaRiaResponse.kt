/*
 * Gson-parsed reply holding the created request data under "data" and an integer "network_code".
 */
package app.requestmoney.model

import com.google.gson.annotations.SerializedName

data class CreateMelvaRiaResponse(
    @SerializedName("data")
    val createRequestData: CreateRequestData,
    @SerializedName("network_code")
    val networkCode: Int
)
