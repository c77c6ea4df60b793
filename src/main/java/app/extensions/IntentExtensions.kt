package app.extensions

import android.app.Activity
import android.content.Intent
import android.os.Build
import java.io.Serializable

/** Opens the given screen from this activity. */
fun Activity.navigateTo(target: Class<out Activity>) {
    startActivity(Intent(this, target))
}

/** Intent.getSerializableExtra on every API level (the typed form from API 33 on). */
fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getSerializableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.cast(intent.getSerializableExtra(key))
    }

/** The same read, called on the intent. */
@JvmName("getSerializableExtraCompatOf")
fun <T : Serializable> Intent.getSerializableExtraCompat(key: String, clazz: Class<T>): T? =
    getSerializableExtraCompat(this, key, clazz)

/** The Parcelable under key, read with the typed call where the platform has it. */
@Suppress("DEPRECATION")
fun <T : android.os.Parcelable> android.os.Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, clazz) else clazz.cast(getParcelable(key))

/** Runs action on the main thread once the screen has settled (300 ms, as the keyboard waits). */
fun runDelayed(action: () -> Unit) {
    android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(action, 300L)
}

/** The Parcelable extra under key, read with the typed call where the platform has it. */
@Suppress("DEPRECATION")
fun <T : android.os.Parcelable> Intent.getParcelableExtraCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableExtra(key, clazz) else clazz.cast(getParcelableExtra(key))
