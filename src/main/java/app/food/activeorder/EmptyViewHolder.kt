/*
 * Holder for a row that shows only its inflated layout, with nothing to bind.
 */
package app.food.activeorder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bind() {
        //nothing to bind
    }
}
