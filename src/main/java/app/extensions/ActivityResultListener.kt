/*
 * Callback that receives a request code and an optional result Intent, with no result code.
 */
package app.extensions

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, data: Intent?)
}
