/*
 * Shows restaurant collections in a RecyclerView. Each row inflates the collection layout and is
 * bound with its collection, the total count and the shared home listener.
 */
package app.food.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.CollectionItemViewHolder
import com.ixdenix.user.R
import food.model.RestaurantCollection

class CollectionAdapter(private val collectionList: List<RestaurantCollection>, private val listener: FoodHomeAdapter.FoodHomeListener?) : RecyclerView.Adapter<CollectionItemViewHolder>() {

    override fun onBindViewHolder(holder: CollectionItemViewHolder, position: Int) {
        // The list size is passed so the holder can lay out its item relative to the whole list.
        holder.bind(collectionList[position], collectionList.size, listener)
    }

    override fun getItemCount(): Int {
        return collectionList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionItemViewHolder {
        return CollectionItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_food_collection_list, parent, false))
    }
}
