package cancellationfee2

import mvp.MvpView
import app.promo.model.RideDetails

interface CancellationFeeView : MvpView {
    /**
     * showFee and showAppealInfo both render from one RideDetails type.
     */
    fun showFee(rideDetails: RideDetails)

    fun showAppealSubmitted()

    fun showAppealInfo(rideDetails: RideDetails)

    fun showMessage(message: String)
}
