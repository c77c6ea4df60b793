package food.model

import app.di4.ReportComponentFactory
import app.mvp.base2.Presenter
import app.parcel.transit.ParcelTransitPresenter
import app.parcel.transit2.TransitInfoView
import di.getAppComponent
import parcel2.OnTransitPresenter
import parcel.category.CategoryPresenterContract

/**
 * The parcel screens' presenters, from the parcel component (app.di4.ReportComponentFactory, on
 * the Application's MainProvider as ParcelHistoryFragment builds it). Each call builds a new
 * component, so each screen gets its own presenter.
 */
class PresenterFactory private constructor() {

    fun getPrireToPresenter(): TransitInfoView =
        ReportComponentFactory.builder().setDependencies(getAppComponent()).build().getWalletCardApi()

    fun getParcelTransitPresenter(): ParcelTransitPresenter =
        ReportComponentFactory.builder().setDependencies(getAppComponent()).build().getWalletTransferApi()

    fun getParcelReportPresenter(): Presenter =
        ReportComponentFactory.builder().setDependencies(getAppComponent()).build().getWalletSecurityApi()

    fun getParcelTrackingPresenter(): OnTransitPresenter =
        ReportComponentFactory.builder().setDependencies(getAppComponent()).build().getWalletHistoryApi()

    val categoryPresenter: CategoryPresenterContract
        get() = ReportComponentFactory.builder().setDependencies(getAppComponent()).build().getWalletBalanceApi()

    companion object {
        @JvmStatic
        fun getInstance(): PresenterFactory = PresenterFactory()
    }
}

/** The parcel component's presenters (the parcel form's category list). */
fun getPresenterComponent(): PresenterFactory = PresenterFactory.getInstance()
