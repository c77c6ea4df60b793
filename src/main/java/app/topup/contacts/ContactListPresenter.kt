/*
 * Presenter contract for the contact list: once attached with a view and preselected contact, it
 * loads, pages and filters contacts.
 */
package app.topup.contacts

import base.ui.StatefulOwner
import com.ixdenix.sdk.topup.data.model.Contact

interface ContactListPresenter : StatefulOwner {
    fun attach(view: ContactListView, selectedContact: Contact?)
    fun loadContacts()
    fun loadMore()
    fun filterContacts(text: String?)
}
