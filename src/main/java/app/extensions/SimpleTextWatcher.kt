package app.extensions

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher with no-op callbacks; subclasses override only the ones they need.
 */
open class SimpleTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
