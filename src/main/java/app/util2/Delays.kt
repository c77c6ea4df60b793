package app.util2

import android.os.Handler
import android.os.Looper

/** Runs the block on the main thread after the delay (ms). */
fun runWithDelay(block: () -> Unit, delayMillis: Long) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}
