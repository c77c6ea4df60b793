package app.keyvalue

import com.google.gson.reflect.TypeToken

/**
 * Typed key-value storage behind SessionStore. A key never written reads as false, "", 0 or null.
 */
interface KeyValueStore {
    fun getBoolean(key: String): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun getString(key: String): String
    fun putString(key: String, value: String)
    fun getLong(key: String): Long
    fun putLong(key: String, value: Long)
    fun <T> getObject(key: String, type: TypeToken<T>): T?
    /** A null value removes the key. */
    fun <T> putObject(key: String, value: T?)
    fun clear()
}
