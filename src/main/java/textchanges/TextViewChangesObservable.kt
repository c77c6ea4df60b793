/*
 * Observable that emits a TextView's text on each change, with the current text as its initial
 * value. Each subscription gets one ChangeListener, which is both the TextWatcher and the
 * Disposable. Disposing the subscription removes the watcher from the view.
 */
package textchanges

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.rxjava3.android.MainThreadDisposable
import com.jakewharton.rxbinding4.InitialValueObservable
import io.reactivex.rxjava3.core.Observer

internal class TextViewChangesObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {

  override fun subscribeListener(observer: Observer<in CharSequence>) {

    val listener = ChangeListener(view, observer)

    // The observer gets the Disposable before the watcher is added, so it can dispose before any
    // text event.
    observer.onSubscribe(listener)

    view.addTextChangedListener(listener)
  }

  override val initialValue: CharSequence get() {
    // Reads the text at subscription time, not a copy taken at construction.
    return view.text
  }

  private class ChangeListener(private val view: TextView, private val observer: Observer<in CharSequence>)
    : MainThreadDisposable(), TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      // Drops changes that arrive after disposal but before the watcher has been removed.
      if (!isDisposed) observer.onNext(s)
    }

    override fun afterTextChanged(s: Editable) {}

    /**
     * MainThreadDisposable runs this on the main thread, even when dispose is called from another
     * thread.
     */
    override fun onDispose() = view.removeTextChangedListener(this)
  }

}
