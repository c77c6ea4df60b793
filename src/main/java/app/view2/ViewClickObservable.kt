/*
 * Turns a view's click events into an Observable that emits Unit for each click. Subscribing
 * installs a listener that is also the observer's disposable, and disposing it removes the view's
 * click listener.
 */
package app.view2

import android.view.View
import app.threading.ensureMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ViewClickObservable(private val view: View)
    : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!ensureMainThread(observer)) return

        val listener = ClickListener(view, observer)
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    private class ClickListener(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            // Clicks that arrive after disposal but before onDispose has run are dropped.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() = view.setOnClickListener(null)
    }
}
