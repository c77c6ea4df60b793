/*
 * Lists what a view shows for food collections: restaurants, collections, tags, the items of a
 * collection by id, a single list entry at a position, filter details, and the loading and
 * refreshing states.
 */
package app.food2

import app.common.callback.MvpView
import com.ixdenix.user.entities.food.CollectionEntity
import food.model.FilterCuisineEntity
import food.model.RestaurantList
import food.model.SearchedItem
import food.search2.SearchResultItem

interface FoodCollectionView : MvpView {
    fun showRestaurants(data: ArrayList<SearchResultItem>)
    fun showCollections(collections: ArrayList<CollectionEntity>)
    fun showTags(list: ArrayList<String>)
    fun showCollectionItems(collections: ArrayList<SearchedItem>, id: Long)
    fun showCollectionItem(listCollection: RestaurantList, position: Int)
    fun showCollectionDetails(list: FilterCuisineEntity)
    fun hideCollectionsLoading()
    /**
     * Takes a flag, so one call both starts and stops the refresh indicator.
     */
    fun setRefreshing(refreshing: Boolean)
}
