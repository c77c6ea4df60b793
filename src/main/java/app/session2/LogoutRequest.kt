package app.session2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Body of v2/auth/logout and v2/auth/logout/all: the device being signed out (its Android id) and
 * the wallet phone number signed in on it.
 */
data class LogoutRequest(
    @c_2("android_id") val androidId: String,
    @c_2("phone") val phone: String
)
