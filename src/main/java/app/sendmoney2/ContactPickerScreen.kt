/*
 * MVP view that lists contacts, either all or for a search query, and shows retry, empty and
 * permission-denied states. It opens payment and supplies a ContentResolver that may be null.
 */
package app.sendmoney2

import android.content.ContentResolver
import app.mvp.base.MvpView
import app.receiver.ReceiverInfoResponse
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

interface ContactPickerScreen: MvpView {
    fun showRetry()
    fun showContactsForQuery(contactSublist: List<Contact>, query: String)
    fun showContacts(contactSublist: List<Contact>)
    fun showEmptyState()
    fun showPermissionDenied()
    fun showPaymentScreen(receiverInfo: ReceiverInfoResponse)
    fun getContentResolver(): ContentResolver?
}
