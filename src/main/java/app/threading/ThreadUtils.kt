/*
 * Returns true on the main looper; otherwise it sends the observer an empty result, then an error,
 * and returns false.
 */
package app.threading

import android.os.Looper
import reactive.Observer
import reactiveresults.EmptyResult

fun ensureMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onNext(EmptyResult.create())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}"))
        return false
    }
    return true
}
