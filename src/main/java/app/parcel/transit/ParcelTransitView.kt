/*
 * Callbacks the parcel transit screen implements so its presenter can show messages, transit info
 * and details, request an app review with a progress value, and drive loading and refreshing
 * state.
 */
package app.parcel.transit

import app.common.callback.MvpView
import com.ixdenix.user.entities.parcel.OnTransitInfo

interface ParcelTransitView : MvpView {
    fun showTransitMessage(message: String)
    fun showTransitInfo(transitInfo: OnTransitInfo)

    fun updateTransitInfo(transitInfo: OnTransitInfo?)

    fun showDetails(transitInfo: OnTransitInfo)

    fun requestAppReview(progress: Int)

    fun isLoading(): Boolean
    fun hideLoading()

    fun setRefreshing(refreshing: Boolean)
}
