package app.extensions

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Makes the first occurrence of [part] in the text bold. */
fun TextView.makeBoldSpan(part: String) {
    val current = text.toString()
    val start = current.indexOf(part)
    if (start < 0) return
    text = SpannableString(current).apply {
        setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** Draws [divider] between the rows of a vertical list. */
fun RecyclerView.addDividerDecoration(divider: Drawable?) {
    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    divider?.let { decoration.setDrawable(it) }
    addItemDecoration(decoration)
}

/** Shows the pager's page [position] at once. */
fun ViewPager2.switchToPage(position: Int) = setCurrentItem(position, false)
