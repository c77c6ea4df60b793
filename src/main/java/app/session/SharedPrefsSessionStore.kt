/*
 * Implements SessionStore by reading and writing each property straight through KeyValueStore
 * under a fixed key, with no value kept in memory. Plain values use the typed get and put calls.
 * The two object properties pass a TypeToken subclass to getObject so the stored data is read back
 * as the right type. clear hands the whole wipe to the store.
 */
package app.session

import app.keyvalue.KeyValueStore
import com.google.gson.reflect.TypeToken
import payment5.LimitRootResponse
import app.pay.status.JalsaVio

/** [SessionStore] backed by [KeyValueStore]. */
class SharedPrefsSessionStore(private val keyValueDataStore: KeyValueStore) : SessionStore {

    /**
     * This flag is write-only here: its key is written inline, is not among the companion
     * constants, and no getter in this class reads it back.
     */
    override fun setSessionActive(active: Boolean) = keyValueDataStore.putBoolean("is_session_active", active)

    /**
     * Every read goes to the store, so a value written through another holder of the same store is
     * seen on the next access.
     */
    override var loggedIn: Boolean
        get() = keyValueDataStore.getBoolean(IS_LOGGED_IN)
        set(value) = keyValueDataStore.putBoolean(IS_LOGGED_IN, value)

    override var fundSourceDataUpdated: Boolean
        get() = keyValueDataStore.getBoolean(IS_FUND_SOURCE_DATA_UPDATED)
        set(value) = keyValueDataStore.putBoolean(IS_FUND_SOURCE_DATA_UPDATED, value)

    override var accessToken: String
        get() = keyValueDataStore.getString(ACCESS_TOKEN)
        set(value) = keyValueDataStore.putString(ACCESS_TOKEN, value)

    /**
     * Stored as a raw Long under its own key; this class never compares it with the current time.
     */
    override var accessTokenExpiredAtMilli: Long
        get() = keyValueDataStore.getLong(ACCESS_TOKEN_EXPIRED_AT_MILLIS)
        set(value) = keyValueDataStore.putLong(ACCESS_TOKEN_EXPIRED_AT_MILLIS, value)

    override var phoneNumber: String
        get() = keyValueDataStore.getString(PHONE_NUMBER)
        set(value) = keyValueDataStore.putString(PHONE_NUMBER, value)

    override var refreshToken: String
        get() = keyValueDataStore.getString(REFRESH_TOKEN)
        set(value) = keyValueDataStore.putString(REFRESH_TOKEN, value)

    override var refreshTokenExpiredAtMilli: Long
        get() = keyValueDataStore.getLong(REFRESH_TOKEN_EXPIRED_AT_MILLIS)
        set(value) = keyValueDataStore.putLong(REFRESH_TOKEN_EXPIRED_AT_MILLIS, value)

    override var userName: String
        get() = keyValueDataStore.getString(USER_NAME)
        set(value) = keyValueDataStore.putString(USER_NAME, value)

    /**
     * Object values need a TypeToken subclass so the generic type argument is kept in the class
     * signature and survives erasure at runtime.
     */
    override var perTransactionLimit: LimitRootResponse?
        get() = keyValueDataStore.getObject(PER_TRANSACTION_LIMIT, FundSourceLimitTypeToken())
        set(value) = keyValueDataStore.putObject(PER_TRANSACTION_LIMIT, value)

    override var serverCurrentDateTime: String
        get() = keyValueDataStore.getString(SERVER_CURRENT_DATE_TIME)
        set(value) = keyValueDataStore.putString(SERVER_CURRENT_DATE_TIME, value)

    override var userProfilePicture: String
        get() = keyValueDataStore.getString(USER_PROFILE_PICTURE)
        set(value) = keyValueDataStore.putString(USER_PROFILE_PICTURE, value)

    override var profilePictureUpdated: Boolean
        get() = keyValueDataStore.getBoolean(PROFILE_PICTURE_UPDATED)
        set(value) = keyValueDataStore.putBoolean(PROFILE_PICTURE_UPDATED, value)

    /**
     * Stored under the pay_app_settings key, so the property name and the key name differ;
     * renaming either one must keep the key string, or saved data is no longer found.
     */
    override var jalsaVio: JalsaVio?
        get() = keyValueDataStore.getObject(PAY_APP_SETTINGS, JalsaVioTypeToken())
        set(value) = keyValueDataStore.putObject(PAY_APP_SETTINGS, value)

    /**
     * Delegates the wipe to the store in one call rather than resetting each property.
     */
    override fun clear() = keyValueDataStore.clear()

    /**
     * A new token instance is built on every read of perTransactionLimit; the subclass holds no
     * state.
     */
    private class FundSourceLimitTypeToken : TypeToken<LimitRootResponse>()

    private class JalsaVioTypeToken : TypeToken<JalsaVio>()

    /**
     * Each constant is the key a value is stored under, so changing a string leaves values saved
     * under the old key unread.
     */
    companion object {
        private const val IS_LOGGED_IN = "is_logged_in"
        private const val IS_FUND_SOURCE_DATA_UPDATED = "is_fund_source_data_updated"
        private const val ACCESS_TOKEN = "access_token"
        private const val ACCESS_TOKEN_EXPIRED_AT_MILLIS = "access_token_expired_at_milli"
        private const val PHONE_NUMBER = "phone_number"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val REFRESH_TOKEN_EXPIRED_AT_MILLIS = "refresh_token_expired_at_milli"
        private const val USER_NAME = "user_name"
        private const val PER_TRANSACTION_LIMIT = "per_transaction_limit"
        private const val SERVER_CURRENT_DATE_TIME = "server_current_date_time"
        private const val PAY_APP_SETTINGS = "pay_app_settings"
        private const val USER_PROFILE_PICTURE = "user_profile_picture"
        private const val PROFILE_PICTURE_UPDATED = "is_profile_picture_updated"
    }
}
