package app.extensions

import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/**
 * Shows "first/second", each part in its own colour (atom's daily limit, a limit row: used of the
 * total); [isSmall] shows it smaller, for a text that wraps.
 */
fun TextView.setPriceText(firstText: String, secondText: String, mainTextColor: Int, secondTextColor: Int,
    isSmall: Boolean = false) {
    val text = SpannableStringBuilder(firstText)
    text.setSpan(ForegroundColorSpan(mainTextColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val start = text.length
    text.append("/").append(secondText)
    text.setSpan(ForegroundColorSpan(secondTextColor), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (isSmall) text.setSpan(RelativeSizeSpan(0.8f), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
}

/** Tints the text's icons with the colour resource and sets their padding to [size] pixels. */
fun TextView.setTextViewIcon(colorRes: Int, size: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    compoundDrawablePadding = size
}
