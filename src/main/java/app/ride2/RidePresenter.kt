/*
 * Presenter contract bound to RideView; coordinates arrive as strings, and scheadId is a nullable
 * Double.
 */
package app.ride2

import app.common.callback.MvpPresenter

interface RidePresenter : MvpPresenter<RideView> {
    fun showDistance(distance: String, previousDistance: Double)
    fun showAddressDetails(latitude: String, longitude: String, scheadId: Double?)
}
