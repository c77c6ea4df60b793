package ordercontract

import app.common.callback.MvpView
import com.google.gson.JsonObject

/**
 * Screen contract of the paged order history that security.SecurityStore loads: pagination and
 * full-screen progress are separate calls, items arrive as the server sent them.
 */
interface NotificationView : MvpView {
    fun setPaginationEnabled(enabled: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun hideLoading()
    fun showHistory(items: ArrayList<JsonObject>)
    fun showEmptyState()
}
