/*
 * Presenter contract for a place list: fetching places by a value, opening one and retrying.
 */
package place

import app.common.callback.MvpPresenter
import app.promos.CategoryItem

interface PlaceListContract : MvpPresenter<PlaceListView> {
    fun fetchPlaces(value: String?): List<CategoryItem>

    fun showPlace(item: CategoryItem)

    fun retry()
}
