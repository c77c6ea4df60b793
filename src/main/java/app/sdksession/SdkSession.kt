package app.sdksession

import app.model2.AtomData
import app.model2.DeeplinkParams

/**
 * The wallet SDK's data kept on the device: the signed-in user, the client type the SDK runs in
 * and the FCM token with whether the server has it.
 */
interface SdkSession {
    fun getUserId(): String

    fun getPayUserId(): String = getUserId()

    fun getMobileNumber(): String

    /** 1 = pay app, 2 = user app, 3 = driver app (see PayManager.switchTab). */
    fun setClientType(clientType: Int)

    fun getAppMode(): Int

    fun getFcmToken(): String

    fun setFcmToken(token: String)

    fun isFcmTokenSynced(): Boolean

    fun setFcmTokenSynced(synced: Boolean)

    /** Keeps the atom flags read from the app settings. */
    fun saveAtomData(atomData: AtomData)

    /** The atom flags last saved, or null before the app settings were first read. */
    fun atomData(): AtomData?

    /** Keeps the static settings last fetched. */
    fun saveStaticData(staticData: DeeplinkParams)

    /** The static settings last saved, or null before the first fetch. */
    fun getStaticData(): DeeplinkParams?

    /** The signed-in user's mobile number; it also stays as the number the login screen offers. */
    var phoneNumber: String

    /** The wallet user's device-bound id, which is the user id (getUserId) that home hands back. */
    var deviceId: String

    /** The number of the account last signed in on this device ("" before the first sign-in). */
    val savedPhoneNumber: String get() = phoneNumber

    /** The signed-in user's first name. */
    val userName: String

    /** The signed-in user's picture ("" when none). */
    val profilePicUrl: String

    /** How far the user came in signing in (0 none, 1 an account is known, 2 after sign-up). */
    val loginStep: Int

    fun setFirstName(firstName: String)

    /** The SDK token of the signed-in user's session. */
    fun setSdkToken(token: String)

    fun getToken(): String

    fun setLoggedIn(loggedIn: Boolean)

    /** 1 while the SDK session is signed in. */
    fun getAuthState(): Int

    /** Clear every stored value. */
    fun clear()

    /** The client type the host app runs the SDK as (2: inside the user app). */
    val accountType: Int get() = getAppMode()

    /** No wallet user is stored. */
    fun isEmpty(): Boolean = getUserId().isEmpty()

    /** The SDK token that the device registration is sent with. */
    fun getStoredValue(): String = getToken()

    fun setStoredValue(token: String) = setSdkToken(token)

    fun isTooltipSeen(): Boolean

    fun setTooltipShown(shown: Boolean)

    fun isPromptShown(): Boolean

    fun setQuickAuthPromptShown(shown: Boolean)

    /** The quick auth private key, encrypted behind the device's biometric ("" when none). */
    fun setEncryptedKey(key: String)

    fun getEncryptedPrivateKey(): String

    /** The IV that the quick auth key was encrypted with. */
    fun setEncryptionIv(iv: String)

    val initializationVector: String

    fun setNextPending(pending: Boolean)
}
