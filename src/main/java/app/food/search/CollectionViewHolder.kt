/*
 * Binds one restaurant collection as a titled horizontal row. bind hides the loading shimmer, sets
 * the name, shows a See all link only when the collection has a section id, and builds a nested
 * horizontal RecyclerView backed by RestaurantCollectionAdapter. The See all click opens the
 * collection through FoodNavigator.
 */
package app.food.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.food.home.RestaurantCollectionAdapter
import app.food.shared.FoodNavigator
import app.food.shared.RestaurantViewHolderModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.CollectionEntity
import com.ixdenix.user.entities.food.Restaurant

class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	private val collectionName = itemView.findViewById<TextView>(R.id.tvCollectionName)
	private val seeAll = itemView.findViewById<TextView>(R.id.tvSeeAll)
	private val restaurantsList = itemView.findViewById<RecyclerView>(R.id.rvRestaurants)
	private val shimmer = itemView.findViewById<ShimmerFrameLayout>(R.id.sfShimmer)
	private val context = itemView.context

	private fun onSeeAllClicked(collection: CollectionEntity, view: View) {
		 FoodNavigator.openCollection(context, collection.sectionName, collection.sectionId, null, 18)
	}

	fun bind(collectionEntity: CollectionEntity) {
		// With no results, bind returns at once. The shimmer keeps running and a recycled holder
		// keeps its earlier content, so an empty collection looks like it is still loading.
		if (collectionEntity.results.isNullOrEmpty()) return
		shimmer.stopShimmer()
		shimmer.visibility = View.GONE
		collectionName.text = collectionEntity.sectionName

		if (collectionEntity.sectionId.isNullOrEmpty()) {
			seeAll.visibility = View.GONE
		} else {
			seeAll.visibility = View.VISIBLE
			seeAll.setOnClickListener { view -> onSeeAllClicked(collectionEntity, view) }
		}

		restaurantsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		// The cast needs results to be an ArrayList at runtime. A new layout manager and a new
		// adapter are built on every bind.
		val model = RestaurantViewHolderModel((collectionEntity.results as ArrayList<Restaurant>),
				1, 18, collectionEntity.sectionName, collectionEntity.sectionId)
		restaurantsList.adapter = RestaurantCollectionAdapter(context, model)
		itemView.findViewById<View>(R.id.vEmptyBottom).visibility = View.VISIBLE
	}
}
