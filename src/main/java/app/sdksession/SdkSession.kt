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

    /** Clear every stored value. */
    fun clear()
}
