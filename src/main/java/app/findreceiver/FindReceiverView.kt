/*
 * Declares what the receiver-picking screen must give its presenter: a ContentResolver, lists of
 * receivers and search results, a dialog for one ReceiverInfoResponse, messages, toasts and hiding
 * progress.
 */
package app.findreceiver

import android.content.ContentResolver
import app.mvp.base.MvpView
import app.receiver.ReceiverInfoResponse
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

interface FindReceiverView : MvpView {

    fun getContentResolver(): ContentResolver

    fun showReceivers(receivers: List<ReceiverInfo>)

    fun showSearchResults(contacts: ArrayList<ReceiverInfo>, query: String)

    fun showDialog(contact: ReceiverInfoResponse)

    fun showMessage(message: String)

    fun showToast(message: String)

    fun hideProgress()
}
