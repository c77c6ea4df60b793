/*
 * View contract driven by RidePresenter: progress toggles, error and retry states, route display
 * and location updates.
 */
package app.ride2

import app.common.callback.MvpView
import app.zenlevik.ZenleVikWeightUpdate

interface RideView : MvpView {
    fun showProgress5()
    fun hideProgress7()
    fun showErrorMessage()
    fun showRetry()
    fun showRoute()
    fun showLocation(d: Double, update: ZenleVikWeightUpdate)
}
