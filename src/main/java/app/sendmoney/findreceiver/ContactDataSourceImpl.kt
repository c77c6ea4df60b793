package app.sendmoney.findreceiver

import android.content.ContentResolver
import android.provider.ContactsContract
import app.extensions.PayUtils
import app.findreceiver.ContactLoader
import app.findreceiver.ReceiverListCallback
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Reads phone contacts through a ContentResolver and reports them to a ReceiverListCallback; keep
 * the returned Disposable to cancel the request.
 */
class ContactDataSourceImpl : ContactLoader {
    override fun loadById(contentResolver: ContentResolver, page: Int, contactListCallBack: ReceiverListCallback): Disposable {
        // Fixed page size of 50; FindReceiverPresenterImpl treats a shorter page as the last one,
        // so both values must change together.
        return PayUtils.applySchedulers(getContactsObservable(contentResolver, page, 50))
                .subscribe({ members ->
                    notifyFetchedContacts(contactListCallBack, members)
                }, { throwable ->
                    notifyFetchedError(contactListCallBack, throwable)
                })
    }

    override fun loadByName(contentResolver: ContentResolver, partialNumber: String, contactListCallBack: ReceiverListCallback): Disposable {
        // Search results are capped at 100, with no paging.
        return PayUtils.applySchedulers(searchContactsObservable(contentResolver, partialNumber, 100))
                .subscribe({ contact ->
                    notifyContactsLoaded(contactListCallBack, contact)
                }, { throwable ->
                    notifyContactsError(contactListCallBack, throwable)
                })
    }

    private fun searchContactsObservable(contentResolver: ContentResolver, partialNumber: String, limit: Int): Single<List<ReceiverInfo>> {
        // The search runs only on subscription, not when this Single is built.
        return Single.create { emitter -> queryContactsBySearch(partialNumber, contentResolver, limit, emitter) }
    }

    private fun getContactsObservable(contentResolver: ContentResolver, page: Int, pageSize: Int): Single<List<ReceiverInfo>> {
        // Page 3 with pageSize 50 gives offset 150, so rows 150 to 199.
        val offset = pageSize * page
        return Single.create { emitter -> queryContacts(contentResolver, pageSize, offset, emitter) }
    }

    companion object {

        private fun queryContactsBySearch(partialNumber: String, contentResolver: ContentResolver, limit: Int, emitter: SingleEmitter<List<ReceiverInfo>>) {
            try {
                val contactList = PayUtils.searchContacts(partialNumber, contentResolver, limit)
                emitter.onSuccess(contactList)
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }

        private fun queryContacts(contentResolver: ContentResolver, limit: Int, offset: Int, emitter: SingleEmitter<List<ReceiverInfo>>) {
            try {
                val members = ArrayList<ReceiverInfo>()
                val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                // Paging is done through the sort order clause of the provider query
                val phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC LIMIT " + limit + " offset " + offset)

                // A null cursor ends the loop at once and emits an empty list rather than an
                // error.
                while (phones != null && phones.moveToNext()) {
                    val phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    members.add(ReceiverInfo(phoneNumber, name, null))
                }
                if (phones != null)
                    phones.close()
                emitter.onSuccess(members)
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }

        private fun notifyContactsLoaded(contactListCallBack: ReceiverListCallback, contact: List<ReceiverInfo>) {
            contactListCallBack.onReceiversLoaded(contact)
        }

        private fun notifyContactsError(contactListCallBack: ReceiverListCallback, throwable: Throwable) {
            contactListCallBack.onContactFetchError(throwable)
        }

        private fun notifyFetchedContacts(contactListCallBack: ReceiverListCallback, contact: List<ReceiverInfo>) {
            contactListCallBack.onReceiversLoaded(contact)
        }

        private fun notifyFetchedError(contactListCallBack: ReceiverListCallback, throwable: Throwable) {
            contactListCallBack.onContactFetchError(throwable)
        }
    }
}
