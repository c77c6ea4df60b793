package app.extensions

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Makes the first occurrence of [part] in the text bold. */
fun TextView.makeBoldSpan(part: String) = setBoldSubstring(this, text.toString(), part)

/** Draws [divider] between the rows of a vertical list. */
fun RecyclerView.addDividerDecoration(divider: Drawable?) {
    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    divider?.let { decoration.setDrawable(it) }
    addItemDecoration(decoration)
}

/** Shows the pager's page [position] at once. */
fun ViewPager2.switchToPage(position: Int) = setCurrentItem(position, false)
