/*
 * Groups parameterless accessors returning presenters and views from city search, quotation,
 * kiosk, ride, listing and intercity packages. Two simple names each stand for two distinct types,
 * told apart only by package. ZenleVikView is app.courier.intercity3.ZenleVikView for
 * getPaymentStatusApi and zenlevik.ZenleVikView for getPaymentFeeApi. ZenleVikPresenter is
 * app.courier.intercity.ZenleVikPresenter for getPaymentRefundApi and talrafen.ZenleVikPresenter
 * for getPaymentLimitApi.
 */
package app.di4

import app.melletec.CitySearchPresenter
import app.melletec.CitySearchView
import app.courier.quotation.QuotationPresenter
import app.kiosk.KioskPresenter
import app.ride2.RidePresenter
import app.ui.listing.ListingRowView
import app.presentation.ListPresenter
import app.ui.courier.FenraLorListener
import courier2.FenraLorView
import courier.details2.QuasaLiaPresenter
import app.courier.intercity3.ZenleVikView
import app.courier.intercity.ZenleVikPresenter
import app.zenlevik.view.ZenleVikRequestView

interface PaymentProvider {
    fun getPaymentApi(): CitySearchPresenter
    fun getPaymentHistoryApi(): ListingRowView
    fun getPaymentMethodApi(): QuotationPresenter
    fun getPaymentScheduleApi(): KioskPresenter
    fun getPaymentRouteApi(): CitySearchView
    /**
     * ZenleVikView and ZenleVikFeeView come from zenlevik, while the
     * intercity presenters below come from app.courier.intercity.
     */
    fun getPaymentStatusApi(): ZenleVikView
    fun getPaymentReceiptApi(): RidePresenter
    /**
     * ZenleVikPresenter and ZenleVikPresenter2 are separate types; this getter and
     * getPaymentLimitApi return different ones.
     */
    fun getPaymentRefundApi(): ZenleVikPresenter
    /**
     * The name is fully qualified because an unqualified ZenleVikPresenter in this file resolves
     * to the app.courier.intercity import.
     */
    fun getPaymentLimitApi(): talrafen.ZenleVikPresenter
    fun getPaymentFeeApi(): zenlevik.ZenleVikView
    fun getPaymentTokenApi(): ListPresenter
    fun getPaymentGatewayApi(): FenraLorListener
    fun getPaymentDisputeApi(): FenraLorView
    fun getPaymentAuditApi(): QuasaLiaPresenter
    fun getPaymentCallbackApi(): ZenleVikRequestView
}
