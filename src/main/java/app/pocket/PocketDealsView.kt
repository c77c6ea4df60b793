/*
 * Screen callbacks driven by the deals presenter: the deal list, empty, error and retry states,
 * two separate progress indicators, a search hint and categories.
 */
package app.pocket

import app.common.callback.MvpView
import com.ixdenix.user.entities.pocket.Deal
import food.model.FoodPromo

interface PocketDealsView : MvpView {
    fun showDeals(deals: List<Deal>)

    fun showError(errorMessage: String)

    fun showEmptyView()

    fun showRetry()

    fun showProgressBar()

    fun hideProgressBar()

    fun showDealsProgress()

    fun hideDealsProgress()

    fun showSearchHint(hint: String)

    fun showCategories(categories: ArrayList<FoodPromo>)
}
