/*
 * Shows recent search terms through ListAdapter. It diffs each submitted list with
 * FoodItemDiffCallback off the main thread and updates only the rows that changed. Callers go
 * through submitSearches, which orders the terms before submitting them.
 */
package app.food.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import app.food.events.RecentSearch
import app.search.ui.SearchInputViewHolder
import app.ui.binding.TextBinding
import com.ixdenix.user.R
import food.diff.FoodItemDiffCallback

class RecentSearchAdapter(private val listener: SearchInputViewHolder.SearchListener) :
		ListAdapter<RecentSearch, SearchInputViewHolder>(FoodItemDiffCallback()) {

	override fun onBindViewHolder(holder: SearchInputViewHolder, position: Int) {
		// Each item's data is cast to String, so a RecentSearch that carries any other type fails
		// here.
		holder.setSearchText(getItem(position).data as String)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchInputViewHolder {
		val binding = DataBindingUtil.inflate<TextBinding>(LayoutInflater.from(parent.context), R.layout.item_recent_search, parent, false)
		return SearchInputViewHolder(binding, listener)
	}

	fun submitSearches(recentSearches: List<RecentSearch>) {
		// Newest searches first
		submitList(recentSearches.sortedWith(compareByDescending { it.timestamp }))
	}
}
