package app.pocket

import app.common.callback.MvpPresenter

/**
 * Deals are searched per restaurant. Category selection is keyed by a plain string.
 */
interface PocketDealsPresenter : MvpPresenter<PocketDealsView> {
    fun loadDeals()
    fun searchDeals(restaurantId: String)
    fun selectCategory(category: String)
}
