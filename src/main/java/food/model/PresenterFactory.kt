package food.model

import app.mvp.base2.Presenter
import app.parcel.transit.ParcelTransitPresenter
import app.parcel.transit2.TransitInfoView
import di.createWalletProvider
import parcel2.OnTransitPresenter
import parcel.category.CategoryPresenterContract

/**
 * The parcel screens' presenters, from the parcel component (di.createWalletProvider, on the
 * Application's MainProvider as ParcelHistoryFragment builds it). Each call builds a new
 * component, so each screen gets its own presenter.
 */
class PresenterFactory private constructor() {

    fun getPrireToPresenter(): TransitInfoView =
        createWalletProvider().getWalletCardApi()

    fun getParcelTransitPresenter(): ParcelTransitPresenter =
        createWalletProvider().getWalletTransferApi()

    fun getParcelReportPresenter(): Presenter =
        createWalletProvider().getWalletSecurityApi()

    fun getParcelTrackingPresenter(): OnTransitPresenter =
        createWalletProvider().getWalletHistoryApi()

    val categoryPresenter: CategoryPresenterContract
        get() = createWalletProvider().getWalletBalanceApi()

    companion object {
        @JvmStatic
        fun getInstance(): PresenterFactory = PresenterFactory()
    }
}

/** The parcel component's presenters (the parcel form's category list). */
fun getPresenterComponent(): PresenterFactory = PresenterFactory.getInstance()
