package textchanges

import android.widget.TextView
import com.jakewharton.rxbinding4.InitialValueObservable as a_2

/**
 * Create observable of [TextView.getText] of `this`.
 */
fun TextView.textChanges(): a_2<CharSequence> {
  // Every subscription adds its own watcher to this view.
  return TextViewChangesObservable(this)
}
