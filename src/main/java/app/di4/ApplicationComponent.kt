/*
 * Declares one interface of parameterless accessors, each handing out one presenter, view, store
 * or contract object from many feature packages. An implementation of ApplicationComponent
 * supplies the objects, and callers pick an accessor by its return type, because the accessor
 * names do not track the types they return. Every type returned by the accessors from
 * rideDetailsPresenter onward is also returned by OfferProvider, so those types are reachable
 * through both interfaces.
 */
package app.di4

import app.courier.view.CourierLocationView
import app.order.rating.OrderRatingPresenter
import app.order.bidding.RideEstimateView
import app.order.bidding.RidesMapView2
import app.courier.views.CourierListView
import app.courier.views.CourierSearchView
import app.courier.views.CourierStatusView
import app.courier.confirm.CourierConfirmView
import app.presentation.pocket.PocketPresenter
import app.ui.payment.InvoicePaymentView
import app.ui.payment.ParcelPaymentView
import app.ui.payment.PaymentAmountView
import app.ui.payment.ProceedPaymentView
import app.ui.payment.RefundView
import app.address.picker.AddressPickerPresenter
import app.location4.LocationPresenter
import app.view.CarServiceView
import zenlevik.contract.CourierRequestPresenter
import delivery.DeliveryView
import app.ui.ongoing.OngoingOrdersView as FeatureApi
import notification.NotificationStore
import app.location.view.LocationView
import settings.SettingsHandle
import notification.NotificationSettingsStore
import banner.BannerStore
import orderdetail.contract.OrderDetailPresenter
import pickupview.PickupView
import place.PlaceListContract
import social.SocialAuth
import rewards.RewardsStore
import map.MapPresenter
import security.SecurityStore
import ui.contract.PocketWalletPresenter
import app.ui.confirm.ConfirmView

interface ApplicationComponent {
    /**
     * FeatureApi is an import alias, so this accessor returns app.ui.ongoing.OngoingOrdersView.
     */
    fun getFeatureApi(): FeatureApi
    fun getRewardsApi(): BannerStore
    fun getSupportApi(): CourierListView
    fun getAccountApi(): CourierLocationView
    fun getBillingApi(): OrderDetailPresenter
    fun getBeneficiaryApi(): DeliveryView
    fun getDeviceApi(): RefundView
    fun getAuthApi(): PlaceListContract
    fun getSessionApi(): InvoicePaymentView
    fun getProfileApi(): PickupView
    fun getKycApi(): NotificationSettingsStore
    fun getCommissionApi(): PocketPresenter
    fun getConfigApi(): ProceedPaymentView
    fun getNotificationSettingsApi(): NotificationStore
    fun getMerchantApi(): CourierRequestPresenter
    fun getLocationApi(): ParcelPaymentView
    fun getTicketApi(): SocialAuth
    fun getLanguageApi(): PaymentAmountView
    fun getPromotionApi(): MapPresenter
    fun getSecurityApi(): SettingsHandle
    fun getStorageApi(): CourierStatusView
    fun getSyncApi(): RewardsStore
    fun getAnalyticsApi(): LocationView
    fun getLoggingApi(): SecurityStore
    fun getTrackingApi(): LocationPresenter
    fun getAdsApi(): AddressPickerPresenter
    fun getPushApi(): CarServiceView
    fun getLinkApi(): CourierConfirmView
    fun getDeepLinkApi(): CourierSearchView
    fun dealDetailsPresenter(): PocketWalletPresenter
    /**
     * Returns the CancellationFeePresenter from package cancellationfee2. cancellationFeePresenter
     * below returns the type of the same simple name from package cancellationfee, so the two are
     * not interchangeable.
     */
    fun rideDetailsPresenter(): cancellationfee2.CancellationFeePresenter
    fun presenter(): app.sybevio.SybeVioPresenter
    fun cancellationFeePresenter(): cancellationfee.CancellationFeePresenter
    fun vellaNorPresenter(): app.vellanor.VellaNorView
    fun orderRatingPresenter(): OrderRatingPresenter
    fun rideRequestPresenter(): RidesMapView2
    fun stopsPresenter(): RideEstimateView
    /**
     * getPresenter and presenter are separate accessors. This one returns
     * app.ui.confirm.ConfirmView, while presenter returns app.sybevio.SybeVioPresenter.
     */
    fun getPresenter(): ConfirmView
    fun promosPresenter(): promos.PromosPresenter
    fun activeRidePresenter(): app.order.bidding.RideCancelView


}
