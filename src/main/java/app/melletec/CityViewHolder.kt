/*
 * Binds one City row: its name, a separator that is hidden on the last row, and a click that
 * passes the original item to the listener.
 */
package app.melletec

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CitySearchItemBinding
import com.ixdenix.user.entities.zenlevik.City

class CityViewHolder<T>(
    private val binding: CitySearchItemBinding,
    private val itemClickListener: CityAdapter.OnItemClickListener<T>
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: T, isLastItem: Boolean) {
        val city = item as City
        binding.separatorView.isVisible = !isLastItem
        binding.cityNameText.text = city.name
        itemView.setOnClickListener { itemClickListener.onClick(item) }
    }
}
