package app.pocket

import app.common.callback.MvpPresenter

/**
 * keyword may be null. Category selection is keyed by a plain string.
 */
interface PocketDealsPresenter : MvpPresenter<PocketDealsView> {
    fun loadDeals()
    fun searchDeals(keyword: String?)
    fun selectCategory(category: String)
}
