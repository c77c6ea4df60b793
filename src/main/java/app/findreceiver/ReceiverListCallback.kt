/*
 * Receives either the loaded receiver list or the error that stopped the contact fetch.
 */
package app.findreceiver

import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

interface ReceiverListCallback {
    fun onReceiversLoaded(contacts: List<ReceiverInfo>)

    fun onContactFetchError(error: Throwable)
}
