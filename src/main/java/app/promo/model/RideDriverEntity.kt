/*
 * Describes the driver on a ride-history row; name and number are declared non-null, while the
 * picture and rating may be absent.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class RideDriverEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("profile_pic")
    val profilePic: String?,
    @SerializedName("rating")
    val rating: String?
)
