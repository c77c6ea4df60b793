/*
 * Fills one category row with the entity's name and sends taps on the row layout to the callback's
 * onPriceChanged with that entity and the position given at bind time. setSelectedStyle and
 * setUnselectedStyle switch the row between bold black text with the check mark shown and plain
 * grey text with it hidden.
 */
package app.ui.category2

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.address6.CategoryEntity
import app.ui.binding.CategoryCellBinding
import zenlevik.contract.CourierInfoCallback

class CategoryViewHolder(
        private val binding: CategoryCellBinding,
        private val onCategoryClickListener: CourierInfoCallback
) : RecyclerView.ViewHolder(binding.root) {

    fun setSelectedStyle() {
        binding.categoryName.setTypeface(Typeface.DEFAULT_BOLD)
        binding.categoryName.setTextColor(Color.BLACK)
        binding.checkMark.visibility = View.VISIBLE
    }

    private val inactiveColor = "#5A6872"

    /**
     * The click lambda captures position as passed here, so the callback receives a stale index if
     * items move without bind being called again.
     */
    fun bind(categoryEntity: CategoryEntity, position: Int) {
        binding.categoryName.text = categoryEntity.name
        binding.categoryLayout.setOnClickListener {
            onCategoryClickListener.onPriceChanged(categoryEntity, position)
        }
    }

    fun setUnselectedStyle() {
        binding.categoryName.setTypeface(Typeface.DEFAULT)
        binding.categoryName.setTextColor(Color.parseColor(inactiveColor))
        // GONE rather than INVISIBLE, so the hidden check mark also gives up its layout space.
        binding.checkMark.visibility = View.GONE
    }
}
