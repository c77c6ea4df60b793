/*
 * Gson-mapped reply wrapping the 2FA settings under "data", with a network code.
 */
package app.twofa

data class Get2FaResponse(

    @com.google.gson.annotations.SerializedName("data") val responseData: Get2FaResponseData,
    @com.google.gson.annotations.SerializedName("network_code") val networkCode: Int
)
