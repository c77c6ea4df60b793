/*
 * Stores named booleans in a private SharedPreferences file, writing with apply and reading false
 * for keys never saved.
 */
package ixdenix.connect

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context) {

    // Returned for keys that were never saved
    private var defaultValue = false

    private val preferences: SharedPreferences = context
        .getSharedPreferences("IxdenixConnectPreference_V2", Context.MODE_PRIVATE)

    fun saveBoolean(keyName: String, value: Boolean) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(keyName, value)
        // apply writes to disk later, but later reads already see the value.
        editor.apply()
    }

    fun getBoolean(keyName: String): Boolean {
        return preferences.getBoolean(keyName, defaultValue)
    }
}
