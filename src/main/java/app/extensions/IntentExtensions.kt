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

/** Bundle.getParcelable on every API level (the typed form from API 33 on). */
fun <T : android.os.Parcelable> android.os.Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        clazz.cast(getParcelable(key))
    }
