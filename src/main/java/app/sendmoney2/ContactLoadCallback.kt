/*
 * Callback that receives either the loaded Contact list or the failure Throwable.
 */
package app.sendmoney2

import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

interface ContactLoadCallback {
    fun onContactsLoaded(contacts: List<Contact>)
    fun onLoadFailed(t: Throwable)
}
