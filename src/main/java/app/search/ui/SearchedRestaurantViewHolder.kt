package app.search.ui

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.FoodRatingModel
import app.city.AppSettings
import app.food.search.SearchedItemAdapter
import app.imageui.ImageLoader
import app.util2.RestaurantUtils
import food.model.SearchedItem
import searchresult.FoodSearchResultView

/**
 * Basic ViewHolder class, meant to be used to provide vie of a matched restaurant.
 *
 * Prerequisites: pass root view, listener to provide callbacks for matched display listeners.
 *
 * @see SearchedItemAdapter
 * @see SearchedDishViewHolder
 */
class SearchedRestaurantViewHolder constructor(
    itemView: View,
    private val listener : FoodSearchResultView?
): RecyclerView.ViewHolder(itemView) {

    private val nameTextView = itemView.findViewById<TextView>(R.id.tvRestaurantName)
    private val closedTextView = itemView.findViewById<TextView>(R.id.tvClosed)
    private val changeTextView = itemView.findViewById<TextView>(R.id.tvDeliveryCharge)
    private val logoImageView = itemView.findViewById<ShapeableImageView>(R.id.ivRestaurantLogo)
    private val dividerView = itemView.findViewById<View>(R.id.rating_divider)
    private val restaurantRating = itemView.findViewById<TextView>(R.id.tvRating)
    private val itemRecyclerView = itemView.findViewById<RecyclerView>(R.id.rvDishes)
    private val itemViewConstraintLayout = itemView.findViewById<RelativeLayout>(R.id.rlRestaurantInfo)


    /**
     * Adds recycler view to show dish or any other type of searched item.
     *
     * Prerequisites: pass [foodSearchedItemHolder] from where the restaurant belongs and the items which are provided
     * in this restaurant.
     */
    private fun bindDishes(foodSearchedItemHolder: SearchedItem) {
        // Rebuilt on each bind. Nested scrolling is turned off so this inner list does not join
        // nested scrolling with its parent.
        itemRecyclerView.layoutManager = LinearLayoutManager(itemView.context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        itemRecyclerView.isNestedScrollingEnabled = false
        itemRecyclerView.adapter =
            SearchedItemAdapter(foodSearchedItemHolder, listener)
    }


    /**
     * Updates the rating view.
     *
     * @param foodRatingModel consists of the data to be exposed when rating view is updated.
     *
     * @see FoodRatingModel
     */
    private fun bindRating(foodRatingModel: FoodRatingModel) {
        // This reads visibilities that must already be set: the divider shows only when both the
        // rating and the delivery fee are visible, so the fee text is set before this runs.
        dividerView.visibility = if (restaurantRating.visibility == View.GONE || changeTextView.visibility == View.GONE) View.GONE else View.VISIBLE
        restaurantRating.text = foodRatingModel.averageRatingText
        try {
            // parseColor throws on a malformed color string, and this catch falls back to
            // textColorNormal.
            restaurantRating.setTextColor(Color.parseColor(foodRatingModel.averageRatingColor))
        } catch (e: Exception) {
            restaurantRating.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorNormal))
        }
    }

    /**
     * Updates all the views corresponding to restaurant according to provided rstaurant data.
     * Threfore, if need to update the values of the viwes which are in restaurants, first replace the data
     * within the respective [foodSearchedItemHolder] and then call this method
     *
     * @param foodSearchedItemHolder consists of restaurant data to be exposed.
     *
     * @see [bindDishes]
     */
    fun bind(foodSearchedItemHolder: SearchedItem) {
        nameTextView.text = foodSearchedItemHolder.restaurantName
        // The closed label shows for any restaurant that is not open now.
        closedTextView.visibility = if (foodSearchedItemHolder.isOpenNow) View.GONE else View.VISIBLE
        ImageLoader.create(itemView.context).loadPath(foodSearchedItemHolder.logo)
            .placeholderId(R.drawable.food_restaurant_logo_placeholder)
            .errorId(R.drawable.food_restaurant_logo_placeholder)
            .into(logoImageView)
        bindDishes(foodSearchedItemHolder)
        val currencySymbol = AppSettings.getInstance(itemView.context).currencySymbol
        // This must run before bindRating, which reads this view's visibility to decide whether
        // the divider shows.
        RestaurantUtils.setDeliveryFeeText(changeTextView, foodSearchedItemHolder.deliveryFee, foodSearchedItemHolder.discountDeliveryFee, currencySymbol)
        bindRating(foodSearchedItemHolder.rating)
        // Only the info block opens the restaurant; taps on dishes are handled by the dish
        // adapter.
        itemViewConstraintLayout.setOnClickListener {
            listener?.onRestaurantClicked(foodSearchedItemHolder)
        }
    }

}
