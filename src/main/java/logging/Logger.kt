package logging

import android.util.Log

/**
 * Debug logging for the auth flows: writes to logcat under the caller's tag.
 */
object Logger {
    fun debug(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }
}
