package app.extensions

import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/** Shows "first/second", each part in its own colour (atom's daily limit: used of the total). */
fun TextView.setPriceText(first: String, second: String, firstColor: Int, secondColor: Int) {
    val text = SpannableStringBuilder(first)
    text.setSpan(ForegroundColorSpan(firstColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val start = text.length
    text.append("/").append(second)
    text.setSpan(ForegroundColorSpan(secondColor), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
}

/** Tints the text's icons with the colour resource and sets their padding to [size] pixels. */
fun TextView.setTextViewIcon(colorRes: Int, size: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    compoundDrawablePadding = size
}
