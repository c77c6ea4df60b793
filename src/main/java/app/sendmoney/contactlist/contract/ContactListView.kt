package app.sendmoney.contactlist.contract

import android.content.ContentResolver
import app.mvp.base.MvpView
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

/** The contact list's view: the phone's contacts for the typed text, a next page, and where they are read. */
interface ContactListView : MvpView {
    fun filterContacts(phoneContacts: MutableList<Contact>, filterText: String)
    fun showContacts2(phoneContacts: MutableList<Contact>)
    fun getContentResolver(): ContentResolver
}
