package app.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Shows a long text in a TextView folded to its first lines, with a link that unfolds it and
 * another that folds it again.
 */
class ReadMoreText private constructor(private val b: Builder) {

    private var expanded = false

    fun bind(textView: TextView, text: String) {
        textView.movementMethod = if (b.clickable) LinkMovementMethod.getInstance() else null
        render(textView, text)
    }

    private fun render(textView: TextView, text: String) {
        textView.maxLines = if (expanded) Int.MAX_VALUE else b.maxLines
        textView.minLines = b.minLines
        val link = if (expanded) b.readLessText else b.readMoreText
        val color = if (expanded) b.readLessColor else b.readMoreColor
        val span = SpannableStringBuilder(text).append(" ")
        val start = span.length
        span.append(link)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                expanded = !expanded
                render(textView, text)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = b.underline
            }
        }, start, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = span
    }

    class Builder(private val context: Context) {
        internal var maxLines = 2
        internal var minLines = 1
        internal var readMoreText = ""
        internal var readLessText = ""
        internal var readMoreColor = 0
        internal var readLessColor = 0
        internal var underline = false
        internal var clickable = true

        fun setMaxLines(lines: Int) = apply { maxLines = lines }
        fun setMinLines(lines: Int) = apply { minLines = lines }
        fun setReadMoreText(text: String) = apply { readMoreText = text }
        fun setReadLessText(text: String) = apply { readLessText = text }
        fun setReadMoreColor(color: Int) = apply { readMoreColor = color }
        fun setReadLessColor(color: Int) = apply { readLessColor = color }
        fun setUnderline(underline: Boolean) = apply { this.underline = underline }
        fun setClickable(clickable: Boolean) = apply { this.clickable = clickable }
        fun build() = ReadMoreText(this)
    }
}
