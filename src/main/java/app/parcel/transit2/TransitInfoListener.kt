package app.parcel.transit2

import app.common.callback.MvpView
import com.ixdenix.user.entities.parcel.OnTransitInfo

interface TransitInfoListener : MvpView {
    fun showProgress(show: Int)
    fun showTransitDetails(res: OnTransitInfo)
    fun showErrorMessage(errorMessage: String)
    /**
     * Takes a nullable result, unlike showTransitDetails, so callers may pass null.
     */
    fun showTransitStatus(res: OnTransitInfo?)
}
