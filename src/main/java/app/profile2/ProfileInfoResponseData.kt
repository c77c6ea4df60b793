/*
 * Holds a profile record parsed with Gson; each property is bound to the JSON key named in its
 * SerializedName annotation.
 */
package app.profile2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Serializable, so the record can be passed through Java serialization; every field, including the
 * time and date values, is a plain non-null String.
 */
data class ProfileInfoResponseData (
    @SerializedName("account_status")
    val accountStatus : String,

    @SerializedName("current_time")
    val currentTime : String,

    @SerializedName("dob")
    val dob : String,

    @SerializedName("gender")
    val gender : String,

    @SerializedName("join_date")
    val joinDate : String,

    @SerializedName("mobile")
    val mobile : String,

    @SerializedName("name")
    val name : String,

    @SerializedName("operator_code")
    val operatorCode : String,

    @SerializedName("profile_url")
    val profileUrl : String,

    @SerializedName("qr_url")
    val qrUrl : String
) : Serializable
