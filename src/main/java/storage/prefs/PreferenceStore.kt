/*
 * Base for typed settings stores: subclasses read and write SharedPreferences through these
 * protected helpers, and objects are kept as Gson JSON strings under a key.
 */
package storage.prefs

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

abstract class PreferenceStore(
      private val preferences: SharedPreferences,
      private val gson: Gson
) {

    protected fun putString(key: String, value: String) {
        // commit writes synchronously, unlike the apply calls used for ints and booleans;
        // putObject also writes through here.
        preferences.edit().putString(key, value).commit()
    }

    protected fun getNonNullString(key: String): String {
        return preferences.getString(key, "") ?: ""
    }

    /**
     * A missing key returns -1, which cannot be told apart from a stored -1.
     */
    protected fun getInt(key: String): Int {
        return preferences.getInt(key, -1)
    }

    protected fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    protected fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    protected fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    /**
     * Parses the stored string into the generic type captured by typeToken.
     */
    protected fun <T> getObject(key: String, typeToken: TypeToken<T>): T {
        val value = getNonNullString(key)
        return gson.fromJson<T>(value, typeToken.getType())
    }

    protected fun putObject(key: String, o: Any?) {
        putString(key, gson.toJson(o))
    }
}
