/*
 * Builds a nested grid of service tiles inside one row of the food home list. The row's untyped
 * item list is used only when every element is a ServiceModel; a grid layout manager and a
 * ServiceTileAdapter are then set on the inner RecyclerView.
 */
package app.food.activeorder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.food.home.FoodHomeAdapter
import app.food.home.ServiceTileAdapter
import app.ride.service.ServiceModel
import com.ixdenix.user.R

class CollectionTileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val collectionList: RecyclerView = itemView.findViewById(R.id.rvFoodCollectionTile)

    fun bindCollections(
        items: ArrayList<*>?,
        listener: FoodHomeAdapter.FoodHomeListener?
    ) {
        // The cast-free check compares sizes: with 3 items of which one is not a ServiceModel, 2
        // != 3 gives null. A null items list also gives null, and in both cases the inner list
        // keeps whatever layout manager and adapter it already had.
        val collections: ArrayList<ServiceModel>? =
            items?.filterIsInstance<ServiceModel>()?.let {
                if (it.size == items.size) {
                    ArrayList(it)
                } else {
                    null
                }
            }
        collections?.let {
            // One column for a single tile so it spans the full width, otherwise two.
            // GridLayoutManager extends LinearLayoutManager, which allows this declared type.
            val layoutManager: LinearLayoutManager = GridLayoutManager(
                itemView.context,
                if (it.size > 1) 2 else 1
            )
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            collectionList.layoutManager = layoutManager
            // A new layout manager and adapter are created on every bind.
            collectionList.adapter = ServiceTileAdapter(it, listener)
        }
    }
}
