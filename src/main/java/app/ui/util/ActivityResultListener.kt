/*
 * Declares a callback for receiving an activity's request code, result code and optional data.
 */
package app.ui.util

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?)
}
