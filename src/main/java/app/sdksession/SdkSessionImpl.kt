package app.sdksession

import android.content.SharedPreferences
import app.model2.AtomData
import app.model2.DeeplinkParams
import com.google.gson.Gson

/**
 * SdkSession stored in the SDK's encrypted preferences (see StorageModule.createEncryptedPreferences).
 */
class SdkSessionImpl(private val preferences: SharedPreferences, private val gson: Gson) : SdkSession {

    override fun getUserId(): String = preferences.getString(USER_ID, null) ?: ""

    override fun getMobileNumber(): String = preferences.getString(MOBILE_NUMBER, null) ?: ""

    override fun setClientType(clientType: Int) = preferences.edit().putInt(CLIENT_TYPE, clientType).apply()

    override fun getAppMode(): Int = preferences.getInt(CLIENT_TYPE, 0)

    override fun getFcmToken(): String = preferences.getString(FCM_TOKEN, null) ?: ""

    override fun setFcmToken(token: String) = preferences.edit().putString(FCM_TOKEN, token).apply()

    override fun isFcmTokenSynced(): Boolean = preferences.getBoolean(FCM_TOKEN_SYNCED, false)

    override fun setFcmTokenSynced(synced: Boolean) = preferences.edit().putBoolean(FCM_TOKEN_SYNCED, synced).apply()

    override fun saveAtomData(atomData: AtomData) = preferences.edit().putString(ATOM_DATA, gson.toJson(atomData)).apply()

    override fun atomData(): AtomData? = preferences.getString(ATOM_DATA, null)?.let { gson.fromJson(it, AtomData::class.java) }

    override fun saveStaticData(staticData: DeeplinkParams) = preferences.edit().putString(STATIC_DATA, gson.toJson(staticData)).apply()

    override fun getStaticData(): DeeplinkParams? = preferences.getString(STATIC_DATA, null)?.let { gson.fromJson(it, DeeplinkParams::class.java) }

    override fun clear() = preferences.edit().clear().apply()

    companion object {
        private const val USER_ID = "user_id"
        private const val MOBILE_NUMBER = "mobile_number"
        private const val CLIENT_TYPE = "client_type"
        private const val FCM_TOKEN = "fcm_token"
        private const val FCM_TOKEN_SYNCED = "is_fcm_token_synced"
        private const val ATOM_DATA = "atom_data"
        private const val STATIC_DATA = "static_data"
    }
}
