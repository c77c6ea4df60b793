package util

import android.util.Log

/** Debug logging for the screens that name it: writes the message to logcat. */
object LogUtils {
    fun log(message: String?) {
        Log.d("LogUtils", message ?: "")
    }
}
