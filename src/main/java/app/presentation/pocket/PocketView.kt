/*
 * Display contract the pocket presenter drives: loading, shimmer, refresh and retry states,
 * offline and no-internet messages, and content for banners, categories and deals, including an
 * empty-deals state.
 */
package app.presentation.pocket

import app.cards.AppCardEntity
import app.common.callback.MvpView
import app.promos.CategoryItem
import com.ixdenix.user.entities.pocket.Deal

interface PocketView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun hideRefresh()
    fun showNoInternet()
    fun showRetry()
    fun hideRetry()
    fun showOffline()
    fun hideProgress2()
    fun showSnackbar()
    fun showShimmer()
    fun hideShimmer()
    fun showBanners(banners: List<AppCardEntity?>, music: String)
    fun showCategories(categories: List<CategoryItem>)
    fun showDeals(deals: List<Deal>)
    fun hideDeals()
    fun showDealsEmpty()
}
