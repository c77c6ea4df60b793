/*
 * Shows several kinds of search results in one list. setItems replaces the list and sorts it by
 * priority, and getItemViewType returns each item's own viewType. onCreateViewHolder maps that
 * code to a layout and holder, and onBindViewHolder casts the item's data to what its holder
 * needs. The listener fields and restaurantViewHolderModel must be set before holders are created
 * or restaurant rows are bound.
 */
package app.food.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import food.checkout.RecyclerItem
import searchresult.FoodSearchResultView
import searchresult.SearchResultActionListener
import app.food.shared.RestaurantViewHolderModel
import app.food.viewholder.RestaurantViewHolder
import app.ui.restaurant.RestaurantListener
import app.search.ui.SearchEmptyResultViewHolder
import app.search.ui.SearchResultHeaderViewHolder
import app.search.ui.SearchedRestaurantViewHolder
import app.search.ui.SimpleViewHolder
import app.util2.ListUtils
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import food.model.SearchedItem
import food.search2.SearchEmptyResultData
import food.search2.SearchHeaderModel

class SearchResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * When the row this many positions before the end is bound, the load-more callback fires.
	 */
	private val loadMoreThreshold = 5
	private val items = mutableListOf<RecyclerItem<*>>()
	var itemListener: FoodSearchResultView? = null
	var loadMoreListener: RestaurantListener? = null
	var headerListener: SearchResultActionListener? = null
	/**
	 * Must be assigned before any restaurant row is bound, or reading it throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var restaurantViewHolderModel: RestaurantViewHolderModel

	fun clearItems() {
		items.clear()
		notifyDataSetChanged()
	}

	fun setItems(newItems: List<RecyclerItem<*>>) {
		this.items.clear()
		items.addAll(newItems)
		// sortWith is stable, so items with the same priority keep the order they arrived in.
		if (items.size > 1) {
			items.sortWith(compareBy { it.priority })
		}
		notifyDataSetChanged()
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is RestaurantViewHolder -> {
				holder.bind((items[position].data as Restaurant), restaurantViewHolderModel)
			}
			is SearchEmptyResultViewHolder -> {
				holder.bind((items[position].data as SearchEmptyResultData))
			}
			is SearchResultHeaderViewHolder -> {
				holder.bind((items[position].data as SearchHeaderModel))
			}
			is SearchedRestaurantViewHolder -> {
				holder.bind((items[position].data as SearchedItem))
			}
		}

		// With 20 items the callback fires when position 15 is bound. With exactly 5 items the
		// threshold is 0, so it fires at position 0. With fewer than 5 the threshold is negative,
		// so it never fires.
		val threshold = itemCount - loadMoreThreshold
		if (!ListUtils.isEmpty(items) && position == threshold) {
			loadMoreListener?.onLoadFailed()
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		when (viewType) {
			3001 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_restaurant, parent, false)
				return RestaurantViewHolder(view, loadMoreListener)
			}
			3002 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_searched_item, parent, false)
				return SearchedRestaurantViewHolder(view, itemListener)
			}
			// Types 3003 and 3004 share the header layout. Types 3005 and 3006 both use
			// SearchEmptyResultViewHolder but with different layouts.
			3003 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_search_list_header, parent, false)
				return SearchResultHeaderViewHolder(view, headerListener)
			}
			3004 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_search_list_header, parent, false)
				return SearchResultHeaderViewHolder(view, headerListener)
			}
			3005 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_restaurant_not_found, parent, false)
				return SearchEmptyResultViewHolder(view, headerListener)
			}
			3006 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dish_not_found, parent, false)
				return SearchEmptyResultViewHolder(view, headerListener)
			}
			3007 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_divider, parent, false)
				return SimpleViewHolder(view)
			}
		}

		// Any viewType outside 3001 to 3007 ends here.
		throw IllegalStateException("Unknown ViewType $viewType")
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun getItemViewType(position: Int): Int {
		return items[position].viewType
	}
}
