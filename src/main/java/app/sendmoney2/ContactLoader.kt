package app.sendmoney2

import android.content.ContentResolver
import io.reactivex.rxjava3.disposables.Disposable as c_2

/**
 * Both loads report through the callback and return a c_2 to the caller.
 */
interface ContactLoader {
    fun loadContactsByName(resolver: ContentResolver, name: String, callback: ContactLoadCallback): c_2

    fun loadContactsById(resolver: ContentResolver, id: Int, callback: ContactLoadCallback): c_2

}
