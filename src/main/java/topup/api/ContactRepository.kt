/*
 * Defines contact lookups over a ContentResolver, either by a partial number or by page index.
 * Results go to the callback, and the returned Disposable cancels the work.
 */
package topup.api

import android.content.ContentResolver
import io.reactivex.disposables.Disposable

interface ContactRepository {
    fun searchContacts(
        contentResolver: ContentResolver,
        partialNumber: String,
        contactListCallBack: ContactListCallback
    ): Disposable

    fun fetchContacts(
        contentResolver: ContentResolver,
        page: Int,
        contactListCallBack: ContactListCallback
    ): Disposable
}
