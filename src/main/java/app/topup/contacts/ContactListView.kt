/*
 * Callbacks a contact-list presenter uses to push recent and phone contacts and loading state to
 * its screen, plus a ContentResolver that may be null.
 */
package app.topup.contacts

import android.content.ContentResolver
import com.ixdenix.sdk.topup.data.model.Contact

interface ContactListView {
    fun showPhoneContacts(phoneContacts: List<Contact>)

    fun showLoading()

    fun hideLoading()

    val contentResolver: ContentResolver?

    fun showContacts(recentContacts: List<Contact>, phoneContacts: List<Contact>, filterText: String)
}
