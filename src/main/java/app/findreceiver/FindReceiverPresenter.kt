/*
 * Declares the presenter contract for picking a receiver: loading, searching, adding one by phone
 * number, clearing the search, and selecting one with a no-argument callback.
 */
package app.findreceiver

import app.mvp.base.MvpPresenter
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

interface FindReceiverPresenter : MvpPresenter<FindReceiverView> {

    fun selectReceiver(receiverInfo: ReceiverInfo, callback: Function0<Unit>)

    fun loadReceivers()

    fun searchReceivers(query: String)

    fun addReceiverByPhone(phoneNumber: String)

    fun clearSearch()
}
