/*
 * Gson-mapped wrapper that holds the JSON "data" field as a LatLngInterpolator.
 */
package app.address6

import com.google.gson.annotations.SerializedName

data class AddAddressEntity(@SerializedName("data") private var data: LatLngInterpolator)
