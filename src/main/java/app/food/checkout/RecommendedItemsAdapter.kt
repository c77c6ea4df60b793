/*
 * Shows recommended menu items. setRecommendedItems replaces the adapter's own list, each row is
 * bound with its item and the list size, and taps reach the RecommendedItemClickListener through
 * RecommendedItemViewHolder.
 */
package app.food.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.viewholders.RecommendedItemViewHolder
import com.ixdenix.user.R
import food.model.RestaurantMenuItem

class RecommendedItemsAdapter(private val listener: RecommendedItemClickListener) : RecyclerView.Adapter<RecommendedItemViewHolder>() {

	private var recommendedItems = ArrayList<RestaurantMenuItem>()

	/**
	 * Copies the given items into the adapter's existing list instead of keeping the caller's
	 * list, so later changes to the caller's list don't show up. Every call is followed by a full
	 * redraw.
	 */
	fun setRecommendedItems(recommendedMenuItemEntities: ArrayList<RestaurantMenuItem>) {
		this.recommendedItems.clear()
		this.recommendedItems.addAll(recommendedMenuItemEntities)
		notifyDataSetChanged()
	}

	override fun onBindViewHolder(holder: RecommendedItemViewHolder, position: Int) {
		holder.bind(recommendedItems[position], recommendedItems.size)
	}

	override fun getItemCount(): Int = recommendedItems.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedItemViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_food_recommendation, parent, false)
		return RecommendedItemViewHolder(view, listener)
	}

	interface RecommendedItemClickListener {
		fun onRecommendedItemClicked(item: RestaurantMenuItem)
	}
}
