/*
 * Reads phone contacts from the device contacts provider, both for search and for paged listing.
 * Each public method wraps a blocking cursor query in a Single and applies
 * applyObservableSchedulers. It then forwards success or error to the ContactListCallback through
 * small private handlers. Both queries project number, display name and photo URI, sort by display
 * name, and map each row to a Contact. Search caps results at 100 rows, and paging reads 50 rows
 * per page.
 */
package topup.api

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import app.topup.util.applyObservableSchedulers
import com.ixdenix.sdk.topup.data.model.Contact
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable

class ContactRepositoryImpl() : ContactRepository {

    override fun searchContacts(
        contentResolver: ContentResolver,
        partialNumber: String,
        contactListCallBack: ContactListCallback
    ): Disposable {
        // Search results are capped at 100 contacts, sorted by display name.
        return createSearchObservable(contentResolver, partialNumber, 100)
            .applyObservableSchedulers()
            .subscribe({ contacts ->
                onSearchSuccess(contactListCallBack, contacts)
            }, { throwable ->
                onSearchError(contactListCallBack, throwable)
            })
    }

    override fun fetchContacts(
        contentResolver: ContentResolver,
        page: Int,
        contactListCallBack: ContactListCallback
    ): Disposable {
        // The page size is fixed at 50, and the page index is zero-based in the offset
        // calculation.
        return createPageObservable(contentResolver, page, 50)
            .applyObservableSchedulers()
            .subscribe({ contacts ->
                onPageSuccess(contactListCallBack, contacts)
            }, { throwable ->
                onPageError(contactListCallBack, throwable)
            })
    }

    private fun onSearchSuccess(contactListCallBack: ContactListCallback, contacts: MutableList<Contact>) {
        contactListCallBack.onContactsLoaded(contacts)
    }

    private fun onSearchError(contactListCallBack: ContactListCallback, throwable: Throwable) {
        contactListCallBack.onContactsError(throwable)
    }

    private fun onPageSuccess(contactListCallBack: ContactListCallback, contacts: MutableList<Contact>) {
        contactListCallBack.onContactsLoaded(contacts)
    }

    private fun onPageError(contactListCallBack: ContactListCallback, throwable: Throwable) {
        contactListCallBack.onContactsError(throwable)
    }

    private fun createSearchObservable(
        resolver: ContentResolver,
        query: String,
        limit: Int
    ): Single<MutableList<Contact>> {
        // Single.create defers the query until subscription, so nothing touches the resolver when
        // this method returns.
        return Single.create { querySearchContacts(query, resolver, limit, it) }
    }

    private fun createPageObservable(
        resolver: ContentResolver,
        page: Int,
        pageSize: Int
    ): Single<MutableList<Contact>> {
        // The offset is the number of rows to skip: page 0 starts at row 0, and page 3 with 50 per
        // page starts at row 150.
        val offset = page * pageSize
        return Single.create { queryContactsPage(resolver, pageSize, offset, it) }
    }


    private fun querySearchContacts(
        query: String,
        contentResolver: ContentResolver,
        limit: Int,
        emitter: SingleEmitter<MutableList<Contact>>
    ) {
        val contacts = mutableListOf<Contact>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        )

        // The search text is passed as selection arguments, one per placeholder
        val searchPattern = "%$query%"
        // The number and the normalized number are always matched, so the first two placeholders
        // take the pattern.
        val selectionArgs = mutableListOf(searchPattern, searchPattern)
        val selectionQuery =
            StringBuilder("${ContactsContract.CommonDataKinds.Phone.NUMBER} like ? OR ${ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER} like ?")
        // Names are searched only when the query contains a non-digit: "0171" matches numbers
        // only, while "ann" also matches display names and adds a third copy of the pattern. An
        // empty query counts as digits only, and "%%" then matches every non-null number.
        if (!TextUtils.isDigitsOnly(query)) {
            selectionQuery.append(" OR ${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} like ?")
            selectionArgs.add(searchPattern)
        }

        try {
            // The row cap is carried in the sort-order argument, appended as LIMIT after the
            // display-name ordering.
            val cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                selectionQuery.toString(),
                selectionArgs.toTypedArray(),
                "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC LIMIT $limit"
            )

            // cursor is asserted non-null, so a null cursor throws inside the try and reaches the
            // error path.
            while (cursor!!.moveToNext()) {
                val number =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val name =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val profilePicUri =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                // Blank or missing photo URIs become null, so each Contact carries either a parsed
                // Uri or nothing.
                val profileUri: Uri? =
                    if (!profilePicUri.isNullOrBlank()) Uri.parse(profilePicUri) else null

                contacts.add(Contact(number, name, profileUri))
            }
            cursor.close()
            emitter.onSuccess(contacts)
        } catch (e: Exception) {
            // Any query or column failure becomes onError, which the subscriber in searchContacts
            // routes to onContactsError.
            emitter.onError(e)
        }

    }

    /**
     * Works like querySearchContacts but without a filter: it uses the same projection and row
     * mapping, and carries both limit and offset in the sort-order string.
     */
    private fun queryContactsPage(
        contentResolver: ContentResolver,
        limit: Int,
        offset: Int,
        emitter: SingleEmitter<MutableList<Contact>>
    ) {
        try {
            val contacts = mutableListOf<Contact>()
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
            )

            val cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null,
                null,
                "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC LIMIT $limit offset $offset"
            )
            // Unlike the search query, a null cursor here yields an empty list rather than an
            // error.
            while (cursor != null && cursor.moveToNext()) {
                val number =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val name =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val profilePicUri =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                val profileUri: Uri? =
                    if (!profilePicUri.isNullOrBlank()) Uri.parse(profilePicUri) else null

                contacts.add(Contact(number, name, profileUri))
            }
            cursor?.close()
            emitter.onSuccess(contacts)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    companion object
}
