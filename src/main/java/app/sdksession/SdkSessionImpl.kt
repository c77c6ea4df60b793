/*
 * Backs SdkSession with one SharedPreferences file: each setter writes a single key with apply(),
 * and each getter reads that key back with a default. Several members share a key: phoneNumber,
 * getMobileNumber and loginStep all read MOBILE_NUMBER, and deviceId and getUserId both read
 * USER_ID. AtomData and DeeplinkParams are stored as Gson JSON strings and parsed again on every
 * read.
 */
package app.sdksession

import android.content.SharedPreferences
import app.model2.AtomData
import app.model2.DeeplinkParams
import com.google.gson.Gson

/**
 * SdkSession stored in the SDK's encrypted preferences (see StorageModule.createEncryptedPreferences).
 */
class SdkSessionImpl(private val preferences: SharedPreferences, private val gson: Gson) : SdkSession {

    /**
     * A null default plus the elvis operator turns a missing key into "", which the interface's
     * isEmpty() reports as true.
     */
    override fun getUserId(): String = preferences.getString(USER_ID, null) ?: ""

    override fun getMobileNumber(): String = preferences.getString(MOBILE_NUMBER, null) ?: ""

    override fun setClientType(clientType: Int) = preferences.edit().putInt(CLIENT_TYPE, clientType).apply()

    /**
     * Returns 0 until setClientType has run, and 0 is not one of the client types 1, 2 or 3.
     */
    override fun getAppMode(): Int = preferences.getInt(CLIENT_TYPE, 0)

    override fun getFcmToken(): String = preferences.getString(FCM_TOKEN, null) ?: ""

    /**
     * apply() updates the in-memory values at once and writes them to disk in the background, so
     * getFcmToken right after this call already returns the new token.
     */
    override fun setFcmToken(token: String) = preferences.edit().putString(FCM_TOKEN, token).apply()

    override fun isFcmTokenSynced(): Boolean = preferences.getBoolean(FCM_TOKEN_SYNCED, false)

    override fun setFcmTokenSynced(synced: Boolean) = preferences.edit().putBoolean(FCM_TOKEN_SYNCED, synced).apply()

    override fun saveAtomData(atomData: AtomData) = preferences.edit().putString(ATOM_DATA, gson.toJson(atomData)).apply()

    /**
     * Returns null when nothing was saved; the stored JSON is parsed into a new AtomData on every
     * call.
     */
    override fun atomData(): AtomData? = preferences.getString(ATOM_DATA, null)?.let { gson.fromJson(it, AtomData::class.java) }

    override fun saveStaticData(staticData: DeeplinkParams) = preferences.edit().putString(STATIC_DATA, gson.toJson(staticData)).apply()

    override fun getStaticData(): DeeplinkParams? = preferences.getString(STATIC_DATA, null)?.let { gson.fromJson(it, DeeplinkParams::class.java) }

    /**
     * Writes the same MOBILE_NUMBER key that getMobileNumber reads, so setting a non-empty number
     * moves loginStep from 0 to 1.
     */
    override var phoneNumber: String
        get() = getMobileNumber()
        set(value) = preferences.edit().putString(MOBILE_NUMBER, value).apply()

    /**
     * Shares the USER_ID key with getUserId.
     */
    override var deviceId: String
        get() = getUserId()
        set(value) = preferences.edit().putString(USER_ID, value).apply()

    override val userName: String get() = preferences.getString(FIRST_NAME, null) ?: ""

    override val profilePicUrl: String get() = preferences.getString(PROFILE_PIC_URL, null) ?: ""

    /**
     * Only 0 or 1 come from this code: an empty mobile number gives 0, and any stored number, such
     * as "9876", gives 1.
     */
    override val loginStep: Int get() = if (getMobileNumber().isEmpty()) 0 else 1

    override fun setFirstName(firstName: String) = preferences.edit().putString(FIRST_NAME, firstName).apply()

    override fun setSdkToken(token: String) = preferences.edit().putString(SDK_TOKEN, token).apply()

    override fun getToken(): String = preferences.getString(SDK_TOKEN, null) ?: ""

    override fun setLoggedIn(loggedIn: Boolean) = preferences.edit().putBoolean(LOGGED_IN, loggedIn).apply()

    /**
     * A LOGGED_IN flag that was never written counts as false, so this returns 0.
     */
    override fun getAuthState(): Int = if (preferences.getBoolean(LOGGED_IN, false)) 1 else 0

    /**
     * Removes every key, including the client type, FCM token and quick auth key, so the getters
     * fall back to "", 0, false or null.
     */
    override fun clear() = preferences.edit().clear().apply()

    override fun isTooltipSeen(): Boolean = preferences.getBoolean(TOOLTIP_SHOWN, false)

    override fun setTooltipShown(shown: Boolean) = preferences.edit().putBoolean(TOOLTIP_SHOWN, shown).apply()

    override fun isPromptShown(): Boolean = preferences.getBoolean(QUICK_AUTH_PROMPT_SHOWN, false)

    override fun setQuickAuthPromptShown(shown: Boolean) = preferences.edit().putBoolean(QUICK_AUTH_PROMPT_SHOWN, shown).apply()

    override fun setEncryptedKey(key: String) = preferences.edit().putString(ENCRYPTED_KEY, key).apply()

    override fun getEncryptedPrivateKey(): String = preferences.getString(ENCRYPTED_KEY, "") ?: ""

    override fun setEncryptionIv(iv: String) = preferences.edit().putString(ENCRYPTION_IV, iv).apply()

    override val initializationVector: String get() = preferences.getString(ENCRYPTION_IV, "") ?: ""

    override fun setNextPending(pending: Boolean) = preferences.edit().putBoolean(NEXT_PENDING, pending).apply()

    /**
     * These strings are the names stored on the device; renaming one leaves the value saved under
     * the old name unread.
     */
    companion object {
        private const val USER_ID = "user_id"
        private const val MOBILE_NUMBER = "mobile_number"
        private const val CLIENT_TYPE = "client_type"
        private const val FCM_TOKEN = "fcm_token"
        private const val FCM_TOKEN_SYNCED = "is_fcm_token_synced"
        private const val ATOM_DATA = "atom_data"
        private const val STATIC_DATA = "static_data"
        private const val FIRST_NAME = "first_name"
        private const val PROFILE_PIC_URL = "profile_pic_url"
        private const val SDK_TOKEN = "sdk_token"
        private const val LOGGED_IN = "logged_in"
        private const val TOOLTIP_SHOWN = "tooltip_shown"
        private const val QUICK_AUTH_PROMPT_SHOWN = "quick_auth_prompt_shown"
        private const val NEXT_PENDING = "next_pending"
        private const val ENCRYPTED_KEY = "quick_auth_key"
        private const val ENCRYPTION_IV = "quick_auth_iv"
    }
}
