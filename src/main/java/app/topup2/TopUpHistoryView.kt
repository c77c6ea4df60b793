/*
 * Callbacks for a top-up history screen: entries, loading and paging states, errors, an empty
 * message, refresh state and request error details.
 */
package app.topup2

import app.topup.model.RequestError
import base.ui.LoadingState
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity

interface TopUpHistoryView {
    fun showTopUpHistory(list: List<TopUpHistoryEntity>)
    fun showLoading()
    fun hideLoading()
    fun showState(state: LoadingState)
    fun showError()
    fun showEmptyMessage()
    fun setRefreshing(isRefreshing: Boolean)
    fun showTopUpDetails(requestError: RequestError)
}
