/*
 * View side of the place list screen, covering the loader, empty, retry and error states, and
 * showing or clearing places.
 */
package place

import app.common.callback.MvpView
import app.promos.CategoryItem

interface PlaceListView : MvpView {
    fun showEmptyState()
    fun showLoader()
    fun hideLoader()
    fun showRetry()
    fun showError()
    fun showPlaces(places: List<String>, fullCategories: List<CategoryItem>)
    fun clearPlaces()
}
