package app.requestmoney.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * networkCode is carried next to the payload rather than inside it.
 */
data class CreateMelvaRiaResponse(
    @c_2("data")
    val createRequestData: CreateRequestData,
    @c_2("network_code")
    val networkCode: Int
)
