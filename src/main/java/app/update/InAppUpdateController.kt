/*
 * Abstraction over in-app updates: start a flow, report its result code, and read an integer
 * state.
 */
package app.update

import android.app.Activity

interface InAppUpdateController {
    fun startUpdate(updateType: Int, activity: Activity?, intentSender: UpdateIntentSender)
    fun onResult(resultCode: Int)
    fun getState(): Int
}
