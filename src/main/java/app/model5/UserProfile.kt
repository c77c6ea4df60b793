package app.model5

import java.io.Serializable

/**
 * The signed-in user's profile and tokens, as AppSettings.loadAuthData/saveAuthData keep them in
 * preferences. Callers written against other versions use other names for the same values; those
 * names read and write the same fields (accessToken = token, expiry = expireTime,
 * picture = profilePicture, name = userName, id = userId, phone/mobile/phoneNumber = phoneNo).
 */
open class UserProfile : Serializable {
    var token: String? = null
    var refreshToken: String? = null
    var tokenType: String? = null
    var expireTime: Long = 0
    var phoneNo: String? = null
    var deviceAccessToken: String? = null
    var firstInstallPay: String? = null
    var mobileNumberVerified: String? = null
    var userName: String? = null
    var email: String? = null
    var profilePicture: String? = null
    var active: String? = null
    var gender: String? = null
    var userId: String? = null
    var countryId: String? = null

    var accessToken: String?
        get() = token
        set(value) { token = value }

    var expiry: Long
        get() = expireTime
        set(value) { expireTime = value }

    var verified: String?
        get() = mobileNumberVerified
        set(value) { mobileNumberVerified = value }

    var picture: String?
        get() = profilePicture
        set(value) { profilePicture = value }

    var name: String?
        get() = userName
        set(value) { userName = value }

    var id: String?
        get() = userId
        set(value) { userId = value }

    var phone: String?
        get() = phoneNo
        set(value) { phoneNo = value }

    val mobile: String?
        get() = phoneNo

    val phoneNumber: String?
        get() = phoneNo

    /**
     * A profile is complete once the user has given a name.
     */
    fun isComplete(): Boolean = !userName.isNullOrBlank()
}
