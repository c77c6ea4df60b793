/*
 * Row tap callbacks; the base list fragment implements both and registers itself as the adapter's
 * item listener.
 */
package searchresult

import food.model.SearchedItem
import food.model.SearchedItemDish

interface FoodSearchResultView {
    fun onDishClicked(searchedItem: SearchedItem, searchedItemDish: SearchedItemDish)
    fun onRestaurantClicked(searchedItem: SearchedItem)
}
