package app.ride2

import app.common.callback.MvpView
import app.zenlevik.ZenleVikWeightUpdate

/**
 * Callbacks a RidePresenter uses to show loading, errors, retry, route and location.
 */
interface RideView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showErrorMessage()
    fun showRetry()
    fun showRoute()
    fun showLocation(d: Double, update: ZenleVikWeightUpdate)
}
