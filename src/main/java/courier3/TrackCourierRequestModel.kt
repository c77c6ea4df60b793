/*
 * Gson request body that carries a consignment id and a phone number.
 */
package courier3

import com.google.gson.annotations.SerializedName

data class TrackCourierRequestModel(
    @SerializedName("consignment_id") private val consignmentId: String,
    @SerializedName("phone_no") private val mobileNumber: String
)
