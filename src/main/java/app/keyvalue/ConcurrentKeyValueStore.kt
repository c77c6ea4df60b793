/*
 * Implements KeyValueStore over a map the caller supplies. Every put goes through putObject.
 * getBoolean, getString and getLong cast the stored value and fall back to false, "" or 0 when the
 * key is missing or holds another type.
 */
package app.keyvalue

import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

/**
 * KeyValueStore kept in memory in the given map; values live as long as the store.
 */
class ConcurrentKeyValueStore(private val values: ConcurrentHashMap<String, Any>) : KeyValueStore {
    override fun getBoolean(key: String) = values[key] as? Boolean ?: false
    override fun putBoolean(key: String, value: Boolean) = putObject(key, value)
    override fun getString(key: String) = values[key] as? String ?: ""
    override fun putString(key: String, value: String) = putObject(key, value)
    /**
     * The safe cast needs a boxed Long, so putObject("n", 5) stores an Int and getLong("n") then
     * reads 0.
     */
    override fun getLong(key: String) = values[key] as? Long ?: 0L
    override fun putLong(key: String, value: Long) = putObject(key, value)

    @Suppress("UNCHECKED_CAST")
    override fun <T> getObject(key: String, type: TypeToken<T>): T? =
        values[key]?.takeIf { type.rawType.isInstance(it) } as T?

    override fun <T> putObject(key: String, value: T?) {
        // Null values must be removed rather than stored, because ConcurrentHashMap throws a
        // NullPointerException on a null value.
        if (value == null) values.remove(key) else values[key] = value
    }

    override fun clear() = values.clear()
}
