/*
 * View contract that shows a fee or appeal info from RideDetails, confirms an appeal and shows
 * messages.
 */
package cancellationfee2

import app.common.callback.MvpView
import app.promo.model.RideDetails

interface CancellationFeeView : MvpView {
    fun showFee(rideDetails: RideDetails)

    fun showAppealSubmitted()

    fun showAppealInfo(rideDetails: RideDetails)

    override fun showMessage(message: String)
}
