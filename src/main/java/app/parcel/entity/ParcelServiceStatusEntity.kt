package app.parcel.entity

import com.google.gson.annotations.SerializedName as c_2

/**
 * success is a non-null Boolean, so callers need no null check.
 */
data class ParcelServiceStatusEntity(
    @c_2("success")
    val success: Boolean
)
