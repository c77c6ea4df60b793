/*
 * Builds the parcel presenters from a CompositeDisposable and a ParcelApi supplied by the caller.
 * Each is returned under a declared type that differs from the class it builds, so callers pick a
 * presenter by that type. No state is kept here.
 */
package app.di5

import app.api.services.ParcelApi
import app.mvp.base2.Presenter
import app.parcel.issue.ParcelIssuePresenter
import app.parcel.transit.ParcelTransitPresenter
import app.parcel.transit2.TransitInfoView
import app.parcel.details2.PrireToPresenter
import parcellabel.ParcelLabelPresenter
import io.reactivex.disposables.CompositeDisposable
import parcel.category.CategoryPresenter
import parcel.category.CategoryPresenterContract
import parcel.history.ParcelHistoryPresenter
import parcel2.OnTransitPresenter
import galsatix.GalsaTixPresenter

/**
 * All six providers take the same CompositeDisposable and ParcelApi pair and return a new presenter on each call.
 */
class ParcelModule {

    fun provideParcelTrackingStore(
        compositeDisposable: CompositeDisposable,
        parcelApiRepository: ParcelApi
    ): CategoryPresenterContract {
        return CategoryPresenter(compositeDisposable, parcelApiRepository)
    }

    fun provideParcelBookingStore(
        compositeDisposable: CompositeDisposable,
        parcelApiRepository: ParcelApi
    ): TransitInfoView {
        // Uses the imported app.parcel.details2.PrireToPresenter, typed as TransitInfoView.
        return PrireToPresenter(compositeDisposable, parcelApiRepository)
    }

    fun provideParcelPricingStore(
        compositeDisposable: CompositeDisposable,
        parcelApiRepository: ParcelApi
    ): ParcelTransitPresenter {
        // Names app.prireto.PrireToPresenter in full because the short name PrireToPresenter
        // already refers to the app.parcel.details2 class imported above; dropping the package
        // prefix would switch this provider to that other class.
        return app.prireto.PrireToPresenter(compositeDisposable, parcelApiRepository)
    }

    /**
     * ParcelIssuePresenter is returned under the general app.mvp.base2.Presenter type, so callers
     * reach only what that type declares.
     */
    fun provideParcelHistoryStore(
        compositeDisposable: CompositeDisposable,
        parcelApiRepository: ParcelApi
    ): Presenter {
        return ParcelIssuePresenter(compositeDisposable, parcelApiRepository)
    }

    fun provideParcelLabelStore(
        compositeDisposable: CompositeDisposable,
        parcelApiRepository: ParcelApi
    ): OnTransitPresenter {
        return ParcelLabelPresenter(compositeDisposable, parcelApiRepository)
    }

    fun provideParcelPickupStore(
        compositeDisposable: CompositeDisposable,
        parcelApiRepository: ParcelApi
    ): ParcelHistoryPresenter {
        // Two calls give two separate GalsaTixPresenter objects, even when the arguments are
        // shared.
        return GalsaTixPresenter(compositeDisposable, parcelApiRepository)
    }
}
