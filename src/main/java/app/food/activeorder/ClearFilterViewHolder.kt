/*
 * Holds the row whose red button clears the food home filters, reporting each tap through
 * onFilterCleared on the listener passed to bind.
 */
package app.food.activeorder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.food.home.FoodHomeAdapter
import com.ixdenix.lib.uikit.button.CustomRedButton
import com.ixdenix.user.R

class ClearFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(listener: FoodHomeAdapter.FoodHomeListener?) {
        val button = itemView.findViewById<CustomRedButton>(R.id.btnClearFilter)
        button.setOnClickListener { listener?.onFilterCleared() }
    }
}
