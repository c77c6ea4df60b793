/*
 * Shows the dishes of one SearchedItem, with one row per dish. Each SearchedDishViewHolder gets
 * the whole item and the listener, not only its own dish.
 */
package app.food.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import searchresult.FoodSearchResultView
import app.search.ui.SearchedDishViewHolder
import com.ixdenix.user.R
import food.model.SearchedItem

class SearchedItemAdapter(private val searchedItem: SearchedItem, private val listener: FoodSearchResultView?) : RecyclerView.Adapter<SearchedDishViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchedDishViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.food_item_search, parent, false)
		return SearchedDishViewHolder(view)
	}

	override fun onBindViewHolder(holder: SearchedDishViewHolder, position: Int) {
		holder.bind(searchedItem, listener)
	}

	override fun getItemCount(): Int {
		// An empty dishes list gives zero rows.
		return searchedItem.dishes.size
	}
}
