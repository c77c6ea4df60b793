/*
 * Gson model that holds the data payload and a network code only this class can read.
 */
package rennenix

import com.google.gson.annotations.SerializedName

data class RenneNixResponseRoot(@SerializedName("data") val renneNixData:RenneNixData,
                                       @SerializedName("network_code") private val networkCode: Int
)
