/*
 * Clickable span that applies the default link styling and then sets the underline from the
 * constructor flag. Clicks are forwarded to an optional listener; with a null listener, clicks do
 * nothing.
 */
package app.extensions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UnderlinedClickableSpan(
    private val listener: SpanClickListener?,
    private val underlined: Boolean
) :
    ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = underlined
    }

    override fun onClick(widget: View) {
        listener?.onSpanClick()
    }

    interface SpanClickListener {
        fun onSpanClick()
    }
}
