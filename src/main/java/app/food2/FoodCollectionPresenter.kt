/*
 * Declares what a presenter bound to FoodCollectionView can do: load, search, refresh, select and
 * open food collections, and load collections near delivery coordinates.
 */
package app.food2

import app.common.callback.MvpPresenter
import food.search2.FoodSearch

interface FoodCollectionPresenter : MvpPresenter<FoodCollectionView> {
    fun loadCollections()
    fun selectCollection(collectionRequest: FoodSearch)
    fun loadNearbyCollections(deliveryLatitude: Double, deliveryLongitude: Double)
    fun openCollection(request: FoodSearch)
    fun searchCollections(query: String)
    fun refreshCollections()
}
