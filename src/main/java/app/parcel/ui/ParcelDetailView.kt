/*
 * View contract for the parcel detail screen. It renders parcel info, categories, payment choice
 * and priced parcel lists, and toggles the loading and submit state.
 */
package app.parcel.ui

import app.common.callback.MvpView
import food.model.FilterCuisineEntity
import food.model.RestaurantList
import food.model.SearchedItem

interface ParcelDetailView : MvpView {
   fun showParcelInfo(infoResponse: FilterCuisineEntity)
   fun showEmptyState()
   fun showCategories(categories: ArrayList<String>)
   fun showPaymentOption(coupon: RestaurantList?, type: Int)
   fun setSubmitEnabled(enabled: Boolean)
   fun showParcels(parcels: ArrayList<SearchedItem>, price: Long)
   fun setLoading(loading: Boolean)
}
