/*
 * Feeds a wheel picker a list that seems endless. getItemCount reports Int.MAX_VALUE, and each
 * position wraps onto the items with a modulo, so scrolling keeps cycling through them. Rows are
 * plain centred TextViews, 40dp high, built in code rather than inflated.
 */
package ui.looping

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model4.CapitalizedToggleItem
import app.model4.ToggleItem

/**
 * A wheel's rows without end: raw position p shows item p % size, each row a third of the wheel's
 * 120dp. Disabled items are grey, the selected one bold.
 */
class LoopingAdapter(
    private val context: Context,
    private val items: List<ToggleItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (40 * resources.displayMetrics.density).toInt()
            )
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The modulo wraps positions: with 5 items, position 12 shows items[2].
        val item = items[position % items.size]
        (holder.itemView as TextView).apply {
            // Capitalized items show capitalizedValue, falling back to value when that is null.
            text = (item as? CapitalizedToggleItem)?.capitalizedValue ?: item.value
            setTextColor(if (item.isEnabled) Color.BLACK else Color.LTGRAY)
            setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * An empty list reports 0 rows, so onBindViewHolder never takes a modulo by zero.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE
}
