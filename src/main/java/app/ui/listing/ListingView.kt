/*
 * View contract that shows ZenleVikHistory items with a total count, plus empty, loading and retry
 * states.
 */
package app.ui.listing

import app.common.callback.MvpView
import app.zenlevik.ZenleVikHistory

interface ListingView : MvpView {
    fun showEmpty(isEmpty: Boolean)
    fun showLoading(shouldShow: Boolean)
    fun showItems(items: ArrayList<ZenleVikHistory>, totalItemCount: Long)
    fun showRetry()
}
