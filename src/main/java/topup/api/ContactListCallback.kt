/*
 * Receives the outcome of a contact query, either the loaded list or the error that stopped it.
 */
package topup.api

import com.ixdenix.sdk.topup.data.model.Contact

interface ContactListCallback {
    fun onContactsLoaded(contacts: MutableList<Contact>)
    fun onContactsError(throwable: Throwable)
}
