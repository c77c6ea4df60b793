package app.request2

import com.google.gson.annotations.SerializedName as c_2

/**
 * The defaults let RQCancelOrder() be built without arguments: status CANCELED, method PATCH.
 */
data class RQCancelOrder(@c_2("status") val status: String = "CANCELED",
                         @c_2("_method") val method: String = "PATCH")
