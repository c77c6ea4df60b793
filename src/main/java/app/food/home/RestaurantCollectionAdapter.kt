/*
 * Renders a strip of restaurants taken from a RestaurantViewHolderModel, giving every card one
 * width that is fixed when the adapter is built.
 */
package app.food.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView
import app.food.activeorder.RestaurantViewHolder
import app.food.shared.RestaurantViewHolderModel
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant

class RestaurantCollectionAdapter(
    context: Context,
    private val restaurantViewHolderModel: RestaurantViewHolderModel
) : RecyclerView.Adapter<RestaurantViewHolder>() {

    /**
     * The same for every holder and computed once in init, so items added to restaurantList later
     * keep the width chosen for the original count.
     */
    private val itemWidth: Int

    init {
        // The base is three quarters of the screen. On a 1080 px screen that is 810, minus 81 for
        // a tenth of it and minus the default_16dp size, say 48 px, giving 681 px per card.
        val screenWidth = (AppUtils.getScreenWidth() * 0.75).toInt()
        // && binds tighter than ||, so the full-width case is one row holding one item or two rows
        // holding at most two. An empty list in a two-row layout also gets MATCH_PARENT.
        val width = context.resources.getDimensionPixelSize(R.dimen.default_16dp)
        // A lone item (or up to two in a two-row layout) fills the parent width
        itemWidth = if (restaurantViewHolderModel.rowCount == 1 && itemCount == 1
            || restaurantViewHolderModel.rowCount == 2 && itemCount <= 2
        )
            MATCH_PARENT
        else (screenWidth - screenWidth / 10 - width)
    }

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        // Each entry is cast to Restaurant, so an element of any other type throws here.
        val restaurant = restaurantViewHolderModel.restaurantList[position] as Restaurant
        holder.bind(
            restaurant, restaurantViewHolderModel,
            restaurantViewHolderModel.restaurantList.size
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        return RestaurantViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_food_restaurant_collection, parent, false), itemWidth
        )
    }

    override fun getItemCount(): Int = restaurantViewHolderModel.restaurantList.size

}
