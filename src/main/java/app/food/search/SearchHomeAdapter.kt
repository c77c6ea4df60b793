/*
 * Builds the search home screen from a mixed list of SearchHomeItem entries. getItemViewType maps
 * each entry's class to one of three view types, and onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder then picks the bind call by holder class and casts the entry
 * at that position to the type that holder expects.
 */
package app.food.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import searchresult.SearchListActionsListener
import app.search.ui.CuisineListViewHolder
import app.search.ui.TrendyKeywordsViewHolder
import com.ixdenix.user.R
import food.search2.SearchCuisineListItem
import food.search2.SearchHomeItem
import food.search2.SearchHorizontalListItem
import food.search2.SearchItemsHolder

class SearchHomeAdapter(private val searchHomeData: ArrayList<SearchHomeItem>,
		private val listener: SearchListActionsListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


	override fun getItemViewType(position: Int): Int {
		// SearchItemsHolder becomes the trending row and SearchCuisineListItem the cuisine row.
		// Every other entry falls to the collection type, so onBindViewHolder needs it to be a
		// SearchHorizontalListItem.
		return when (searchHomeData[position]) {
			is SearchItemsHolder -> ITEM_TYPE_TRENDING
			is SearchCuisineListItem -> ITEM_TYPE_CUISINE
			else -> ITEM_TYPE_COLLECTION
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is CuisineListViewHolder -> holder.bindCuisines((searchHomeData[position] as SearchCuisineListItem).cuisines, listener)
			is CollectionViewHolder -> holder.bind((searchHomeData[position] as SearchHorizontalListItem).collectionEntity)
			is TrendyKeywordsViewHolder -> holder.bind(searchHomeData[position] as SearchItemsHolder, listener)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			ITEM_TYPE_TRENDING -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_trendy_keyword_list, parent, false)
				TrendyKeywordsViewHolder(view)
			}

			ITEM_TYPE_CUISINE -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_cuisine_list, parent, false)
				CuisineListViewHolder(view)
			}
			else -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_horizontal_list_type, parent, false)
				CollectionViewHolder(view)
			}
		}
	}

	override fun getItemCount(): Int {
		return searchHomeData.size
	}

	/**
	 * These numbers only keep the three view types apart within this adapter.
	 */
	companion object {
		private const val ITEM_TYPE_TRENDING = 1
		private const val ITEM_TYPE_CUISINE = 2
		private const val ITEM_TYPE_COLLECTION = 3
	}

}
