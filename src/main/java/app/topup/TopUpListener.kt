/*
 * Listener that receives named top-up events with a Bundle of extras.
 */
package app.topup

import android.os.Bundle

interface TopUpListener {
    fun onEvent(eventName: String, bundle: Bundle)
}
