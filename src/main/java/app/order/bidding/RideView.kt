/*
 * View contract for ride screens showing driver, price, finish and messages; showMessage13 accepts
 * null.
 */
package app.order.bidding

import app.common.callback.MvpView
import ride2.RideAddressEdit

interface RideView : MvpView {
    fun showDriver(result: RideAddressEdit)
    fun showPrice(result: RideAddressEdit)
    fun showRideFinished()
    fun showMessage13(message: String?)
}
