/*
 * Each return type here is also returned by one of ApplicationComponent's accessors from
 * rideDetailsPresenter onward, under another name.
 */
package app.di4

import app.order.bidding.RideCancelView
import app.order.bidding.RideEstimateView
import app.order.bidding.RidesMapView2
import app.order.rating.OrderRatingPresenter
import app.vellanor.VellaNorView
import app.ui.confirm.ConfirmView
import app.sybevio.SybeVioPresenter
import cancellationfee.CancellationFeePresenter
import promos.PromosPresenter

interface OfferProvider {
    fun getOfferApi(): RideCancelView
    fun getCampaignApi(): PromosPresenter
    fun getVoucherApi(): SybeVioPresenter
    fun getCashbackApi(): RideEstimateView
    /**
     * This is the imported cancellationfee.CancellationFeePresenter. getTierApi returns the
     * cancellationfee2 type of the same simple name.
     */
    fun getGiftApi(): CancellationFeePresenter
    fun getCouponApi(): ConfirmView
    fun getRewardApi(): OrderRatingPresenter
    fun getPointsApi(): RidesMapView2
    fun getBadgeApi(): VellaNorView
    fun getTierApi(): cancellationfee2.CancellationFeePresenter
}
