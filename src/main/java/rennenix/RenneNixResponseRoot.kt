package rennenix

import com.google.gson.annotations.SerializedName as c_2

/**
 * Filled from the JSON keys "data" and "network_code"; only the data is readable.
 */
data class RenneNixResponseRoot(@c_2("data") val renneNixData:RenneNixData,
                                       @c_2("network_code") private val networkCode: Int
)
