package app.contracts

import app.common.callback.MvpPresenter

/**
 * Loads one page of a restaurant's reviews into RideActionView.
 */
interface RideActionPresenter : MvpPresenter<RideActionView> {
    fun showStatus(restaurantId: String, p: Int)
}
