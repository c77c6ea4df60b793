package app.profile2

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is a non-null String; Serializable allows passing it through Java serialization,
 * such as in a Bundle.
 */
data class ProfileInfoResponseData (
    @c_2("account_status")
    val accountStatus : String,

    @c_2("current_time")
    val currentTime : String,

    @c_2("dob")
    val dob : String,

    @c_2("gender")
    val gender : String,

    @c_2("join_date")
    val joinDate : String,

    @c_2("mobile")
    val mobile : String,

    @c_2("name")
    val name : String,

    @c_2("operator_code")
    val operatorCode : String,

    @c_2("profile_url")
    val profileUrl : String,

    @c_2("qr_url")
    val qrUrl : String
) : Serializable
