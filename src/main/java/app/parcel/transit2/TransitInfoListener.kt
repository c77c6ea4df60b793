/*
 * View contract for parcel transit screens: takes progress state, transit details or status, and
 * error text.
 */
package app.parcel.transit2

import app.common.callback.MvpView
import com.ixdenix.user.entities.parcel.OnTransitInfo

interface TransitInfoListener : MvpView {
    fun showProgress(show: Int)
    fun showTransitDetails(res: OnTransitInfo?)
    fun showErrorMessage(errorMessage: String)
    fun showTransitStatus(res: OnTransitInfo)
}
