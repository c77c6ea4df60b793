package app.sendmoney2

import android.content.ContentResolver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Both loads report through the callback and return a Disposable to the caller.
 */
interface ContactLoader {
    fun loadContactsByName(resolver: ContentResolver, name: String, callback: ContactLoadCallback): Disposable

    fun loadContactsById(resolver: ContentResolver, id: Int, callback: ContactLoadCallback): Disposable

}
