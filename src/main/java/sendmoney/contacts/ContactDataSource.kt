/*
 * Reads phone contacts from the Android contacts provider and hands them to a ContactLoadCallback.
 * Each public load builds a Single whose body runs a provider query, passes it through
 * PayUtils.applySchedulers, subscribes, and returns the Disposable so the caller can cancel it. A
 * name or number search returns at most 100 rows, while the unfiltered listing returns pages of 50
 * rows. Both queries read only the number and display name columns, sort by display name, and map
 * each row to a Contact.
 */
package sendmoney.contacts

import android.content.ContentResolver
import android.provider.ContactsContract
import android.text.TextUtils
import app.extensions.PayUtils
import app.sendmoney2.ContactLoadCallback
import app.sendmoney2.ContactLoader
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable

class ContactDataSource : ContactLoader {
    override fun loadContactsByName(
        contentResolver: ContentResolver,
        partialNumber: String,
        contactListCallBack: ContactLoadCallback
    ): Disposable {
        // The cap of 100 rows reaches the LIMIT clause through createSearchObservable; a result
        // goes to onContactsLoaded and any exception emitted by the query goes to onContactsError.
        return PayUtils.applySchedulers(createSearchObservable(contentResolver, partialNumber, 100))
            .subscribe({ x -> onContactsLoaded(contactListCallBack, x) }, {
                onContactsError(
                    contactListCallBack,
                    it
                )
            })
    }

    /**
     * Single.create defers the query until subscription, so the provider is not touched before
     * loadContactsByName subscribes.
     */
    private fun createSearchObservable(resolver: ContentResolver, s: String, limit: Int): Single<List<Contact>> {
        return Single.create {
            queryContacts(s, resolver, limit, it)
        }
    }

    /**
     * Pages are zero-based: page 2 with pageSize 50 becomes offset 100, which yields rows 101 to
     * 150 in display-name order.
     */
    private fun createPageObservable(resolver: ContentResolver, page: Int, pageSize: Int): Single<List<Contact>> {
        return Single.create {
            queryContactsPage(resolver, pageSize, page * pageSize, it)
        }
    }

    override fun loadContactsById(
        contentResolver: ContentResolver,
        page: Int,
        contactListCallBack: ContactLoadCallback
    ): Disposable {
        // The page size of 50 must match the 50 that ContactNumberPresenter compares against when
        // it decides that paging has ended.
        return PayUtils.applySchedulers(createPageObservable(contentResolver, page, 50))
            .subscribe({ x -> onPageLoaded(contactListCallBack, x) }, {
                onPageError(
                    contactListCallBack,
                    it
                )
            })
    }

    companion object {
        /**
         * Matches the search text anywhere inside the phone number or normalized number, and also
         * inside the display name when the text is not all digits. It delivers either the full
         * list or the exception through the emitter.
         */
        private fun queryContacts(
            searchQuery: String,
            contentResolver: ContentResolver,
            limit: Int,
            emitter: SingleEmitter<List<Contact>>
        ) {
            try {
                val mPhoneNumberList = java.util.ArrayList<Contact>()
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                )
                val strBuilder = StringBuilder()
                // The search text is passed as selection arguments, one per "like ?" placeholder.
                val likePattern = "%$searchQuery%"
                // There are two arguments for the two number placeholders appended next, and the
                // count must stay equal to the number of ? marks in the selection.
                val selectionArgs = arrayListOf(likePattern, likePattern)
                strBuilder.append("${ContactsContract.CommonDataKinds.Phone.NUMBER} like ? OR ${ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER} like ?")
                // For "ann" the name clause is added and the array grows to three arguments; for
                // "0712" it stays at two, so a digit-only query never matches on names.
                if (!TextUtils.isDigitsOnly(searchQuery)) {
                    strBuilder.append(" OR ${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} like ?")
                    selectionArgs.add(likePattern)
                }
                val people = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection,
                    strBuilder.toString(),
                    selectionArgs.toTypedArray(),
                    "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC LIMIT $limit"
                )
                // If query returns null, the !! throws, and the catch below reports it through
                // emitter.onError rather than emitting an empty list.
                while (people?.moveToNext()!!) {
                    val primaryDialerName =
                        people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val contactName =
                        people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    mPhoneNumberList.add(Contact(primaryDialerName, contactName, null))
                }
                people?.close()
                // This is reached only after every row is read, so the Single emits one complete
                // list, and an empty cursor yields an empty list.
                emitter.onSuccess(mPhoneNumberList)
            } catch (ex: Exception) {
                emitter.onError(ex)
            }
        }

        /**
         * Uses the same row mapping as queryContacts but with no selection, listing every phone
         * row one page at a time.
         */
        private fun queryContactsPage(
            contentResolver: ContentResolver,
            limit: Int,
            offset: Int,
            emitter: SingleEmitter<List<Contact>>
        ) {
            try {
                val mPhoneNumberList = java.util.ArrayList<Contact>()
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                )

                val people = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection,
                    null,
                    null,
                    "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC LIMIT $limit offset $offset"
                )

                // Unlike the search query, a null cursor here ends the loop and emits an empty
                // list instead of an error.
                while (people?.moveToNext() == true) {
                    val primaryDialerName =
                        people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val contactName =
                        people.getString(people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    mPhoneNumberList.add(Contact(primaryDialerName, contactName, null))
                }
                people?.close()
                emitter.onSuccess(mPhoneNumberList)
            } catch (ex: Exception) {
                emitter.onError(ex)
            }
        }

        /**
         * The four helpers only forward to the callback, and search and page results share
         * onContactsLoaded and onLoadFailed, so the receiver cannot tell them apart by method.
         */
        private fun onContactsLoaded(contactListCallBack: ContactLoadCallback, x: List<Contact>) {
            contactListCallBack.onContactsLoaded(x)
        }

        private fun onContactsError(contactListCallBack: ContactLoadCallback, x: Throwable) {
            contactListCallBack.onLoadFailed(x)
        }

        private fun onPageLoaded(contactListCallBack: ContactLoadCallback, x: List<Contact>) {
            contactListCallBack.onContactsLoaded(x)
        }

        private fun onPageError(contactListCallBack: ContactLoadCallback, x: Throwable) {
            contactListCallBack.onLoadFailed(x)
        }
    }
}
