package app.session

import payment5.LimitRootResponse
import app.pay.status.JalsaVio

/**
 * A contract describing user session data persisted on the device.
 */
interface SessionStore {
    /**
     * Each property is read from and written to persistent storage on every access, so clear()
     * must reset every one of them.
     */
    var loggedIn: Boolean
    var fundSourceDataUpdated: Boolean
    var accessToken: String
    var accessTokenExpiredAtMilli: Long
    var phoneNumber: String
    var refreshToken: String
    var refreshTokenExpiredAtMilli: Long
    var userName: String
    var perTransactionLimit: LimitRootResponse?
    var serverCurrentDateTime: String
    var userProfilePicture: String
    var profilePictureUpdated: Boolean
    var jalsaVio: JalsaVio?

    /** Marks whether the wallet's session is in use (the wallet home sets it inactive as it opens). */
    fun setSessionActive(active: Boolean)

    /** Clear every stored value. */
    fun clear()
}
