/*
 * Folds a TextView's text to the builder's maxLines, ending in an ellipsis and a tappable link,
 * and switches between folded and full text when the link is tapped. bind sets the movement method
 * and renders. render picks link, colour and text for the current state and builds a spannable
 * whose span flips expanded and renders again. fold binary-searches the longest prefix that still
 * fits beside the link. The expanded flag belongs to the instance, so TextViews bound through one
 * ReadMoreText share it.
 */
package app.dialog

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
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
        // Without LinkMovementMethod the ClickableSpan is still drawn in its colour, but taps on
        // it do nothing.
        textView.movementMethod = if (b.clickable) LinkMovementMethod.getInstance() else null
        render(textView, text)
        // Before layout the width is 0 and fold returns the text uncut, so the text is rendered
        // again once the view has been measured.
        if (textView.width == 0) textView.post { render(textView, text) }
    }

    private fun fold(textView: TextView, text: String, link: String): String {
        // Compound padding also covers any compound drawables, so this is the width the text
        // itself can use.
        val width = textView.width - textView.compoundPaddingLeft - textView.compoundPaddingRight
        if (width <= 0) return text
        fun fits(s: String) = StaticLayout(s, textView.paint, width,
            Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).lineCount <= b.maxLines
        // When the whole text plus the link already fits, nothing is cut and no ellipsis is added.
        if (fits("$text $link")) return text
        var low = 0
        var high = text.length
        while (low < high) {
            // Mid rounds up so that low = mid always moves forward (low 4, high 5 gives mid 5),
            // and the loop cannot stall. low ends as the longest prefix whose ellipsis-and-link
            // form fits.
            val mid = (low + high + 1) / 2
            if (fits(text.substring(0, mid).trimEnd() + "\u2026 $link")) low = mid else high = mid - 1
        }
        // When even an empty prefix does not fit, low stays 0 and only the ellipsis is returned.
        return text.substring(0, low).trimEnd() + "\u2026"
    }

    private fun render(textView: TextView, text: String) {
        // Folded, the cap still holds when fold returned the text uncut because the width was
        // unknown.
        textView.maxLines = if (expanded) Int.MAX_VALUE else b.maxLines
        textView.minLines = b.minLines
        val link = if (expanded) b.readLessText else b.readMoreText
        val color = if (expanded) b.readLessColor else b.readMoreColor
        val shown = if (expanded) text else fold(textView, text, link)
        // The single space matches the space fold measured with, so the rendered line count agrees
        // with the measurement.
        val span = SpannableStringBuilder(shown).append(" ")
        val start = span.length
        span.append(link)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Re-renders the same text, so the link swaps between the read-more and read-less
                // text and colour.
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
