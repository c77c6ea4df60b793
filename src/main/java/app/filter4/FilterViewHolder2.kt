/*
 * Binds a FlatFilterOptionModel to a recycled radio-button row and forwards check changes to an
 * optional FilterClickListener.
 */
package app.filter4

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.model.FlatFilterOptionModel
import com.ixdenix.user.R

class FilterViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val radioButton: RadioButton

    init {
        radioButton = itemView.findViewById(R.id.rbFilterName)
    }

    fun bind(filterName: FlatFilterOptionModel, listener: FilterClickListener?) {
        radioButton.text = filterName.name
        // Detaching the listener first keeps the isChecked assignment below from firing the
        // previous binding's callback when the row is reused.
        radioButton.setOnCheckedChangeListener(null)
        radioButton.isChecked = filterName.isSelected
        radioButton.setOnCheckedChangeListener { _, _ ->
            listener?.onFilterSelected(filterName)
        }
    }

    interface FilterClickListener {
        fun onFilterSelected(filterName: FlatFilterOptionModel)
    }
}
