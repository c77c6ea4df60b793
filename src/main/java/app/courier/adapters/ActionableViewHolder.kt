/*
 * Wraps a row view and reports every tap anywhere on the row to the listener's onItemAction,
 * without saying which row was tapped.
 */
package app.courier.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ActionableViewHolder(view: View, private val listener: ItemActionListener) : RecyclerView.ViewHolder(view), View.OnClickListener {
    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        listener.onItemAction()
    }

    interface ItemActionListener {
        fun onItemAction()
    }
}
