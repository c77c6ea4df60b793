/*
 * Declares contact lookups by name or numeric id, each reporting through a ReceiverListCallback
 * and returning a Disposable the caller can dispose.
 */
package app.findreceiver

import android.content.ContentResolver
import io.reactivex.rxjava3.disposables.Disposable

interface ContactLoader {
    fun loadByName(contentResolver: ContentResolver, name: String, contactListCallback: ReceiverListCallback): Disposable
    fun loadById(contentResolver: ContentResolver, id: Int, contactListCallback: ReceiverListCallback): Disposable
}
