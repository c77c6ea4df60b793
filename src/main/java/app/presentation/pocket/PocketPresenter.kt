/*
 * Presenter contract for the pocket screen: category selection, back navigation and refresh.
 */
package app.presentation.pocket

import app.common.callback.MvpPresenter
import app.promos.CategoryItem

interface PocketPresenter : MvpPresenter<PocketView> {
    fun showCategory(category: CategoryItem)

    fun onBackPressed()

    fun onRefresh()
}
