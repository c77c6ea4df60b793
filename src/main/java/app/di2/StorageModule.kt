/*
 * Creates the storage behind the two sessions: a concurrent key-value store for SessionStore, and
 * encrypted SharedPreferences for SdkSession. The encrypted preferences need a master key, so
 * createMasterKey must run first. Both methods are synchronized on the module instance, so
 * concurrent calls on one instance run one at a time.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.keyvalue.ConcurrentKeyValueStore
import app.keyvalue.KeyValueStore
import app.sdksession.SdkSession
import app.sdksession.SdkSessionImpl
import app.session.SessionStore
import app.session.SharedPrefsSessionStore
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class StorageModule {

    /**
     * Each call passes in a new ConcurrentHashMap, so separate calls do not share a map.
     */
    fun createKeyValueDataStore(): KeyValueStore {
        return ConcurrentKeyValueStore(ConcurrentHashMap())
    }

    @Synchronized
    fun createMasterKey(context: Context): MasterKey {
        return MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    @Synchronized
    fun createEncryptedPreferences(context: Context, masterKey: MasterKey): SharedPreferences {
        // The second argument names the preferences file. Changing it opens a different file, so
        // values stored under the old name are no longer read.
        return EncryptedSharedPreferences.create(
            context,
            "afdd0ea628384c6aa3b5633ff8c943988b3b",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun createLoggedInSession(keyValueDataStore: KeyValueStore): SessionStore {
        return SharedPrefsSessionStore(keyValueDataStore)
    }

    fun createSdkSession(
        preferences: SharedPreferences,
        gson: Gson,
    ): SdkSession {
        return SdkSessionImpl(preferences, gson)
    }

}
