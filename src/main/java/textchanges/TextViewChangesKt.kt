package textchanges

import android.widget.TextView
import com.jakewharton.rxbinding4.InitialValueObservable

/**
 * Create observable of [TextView.getText] of `this`.
 */
fun TextView.textChanges(): InitialValueObservable<CharSequence> {
  // Every subscription adds its own watcher to this view.
  return TextViewChangesObservable(this)
}
