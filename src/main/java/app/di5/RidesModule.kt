/*
 * Supplies ten presenters, each built fresh per call from the caller's CompositeDisposable and a
 * RidesApi. provideRideCheckout also passes ProfileApi and RideInfoApi, and provideRideFoodOrder
 * also passes FoodRepository. Nothing is cached, so two calls give two presenters that share the
 * same disposable container and repositories. Some types are written fully qualified because
 * classes with the same simple name exist in different packages.
 */
package app.di5

import app.api.services.FoodRepository
import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.api.services.RidesApi
import app.order.bidding.RideCancelView
import app.order.bidding.RideEstimateView
import app.order.bidding.RidesMapView2
import app.order.rating.OrderRatingPresenter
import app.ride4.RideHomePresenter
import app.rides.RidesHistoryPresenter
import app.ui.confirm.ConfirmView
import app.vellanor.VellaNorView
import app.vellanor.presenter.VellaNorPresenter
import promos.PromosPresenter
import ride.issue.RideIssuePresenter
import ride.presenter.ActiveRidePresenter
import ride.presenter.RideAddressEditPresenter
import ride.presenter.RideRequestPresenter
import ridebookingimpl.RideBookingPresenterImpl

class RidesModule {
    fun provideRideFood(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): ConfirmView {
        // The object is ride.issue.RideIssuePresenter, and callers see only ConfirmView's members.
        return RideIssuePresenter(compositeDisposable, ridesApiRepository)
    }

    fun provideRideBooking(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): cancellationfee2.CancellationFeePresenter {
        // The declared type is cancellationfee2.CancellationFeePresenter, while provideRideRating
        // declares cancellationfee.CancellationFeePresenter. These are distinct types, so callers
        // must ask for the matching one.
        return RideBookingPresenterImpl(compositeDisposable, ridesApiRepository)
    }

    fun provideRideHistory(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): app.sybevio.SybeVioPresenter {
        // Both sides use the simple name SybeVioPresenter, so both are qualified: the object is
        // from app.rides.rating and the declared type is from app.sybevio.
        return app.rides.rating.SybeVioPresenter(compositeDisposable, ridesApiRepository)
    }

    fun provideRideRating(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): cancellationfee.CancellationFeePresenter {
        // Constructs app.rides.cancellationfee.CancellationFeePresenter, a third package path that
        // differs from both declared CancellationFeePresenter types in this class.
        return app.rides.cancellationfee.CancellationFeePresenter(compositeDisposable, ridesApiRepository)
    }

    fun provideRideTracking(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideEstimateView {
        return RideAddressEditPresenter(compositeDisposable, ridesApiRepository)
    }

    fun provideRideCancel(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): OrderRatingPresenter {
        return RidesHistoryPresenter(compositeDisposable, ridesApiRepository)
    }

    fun provideRideDriver(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RidesMapView2 {
        return RideRequestPresenter(compositeDisposable, ridesApiRepository)
    }

    fun provideRideEstimate(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideCancelView {
        return ActiveRidePresenter(compositeDisposable, ridesApiRepository)
    }

    fun provideRideCheckout(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi,
        userApiRepository: ProfileApi,
        pocketApiRepository: RideInfoApi
    ): PromosPresenter {
        // Here RideHomePresenter resolves to app.ride4.RideHomePresenter. It receives the
        // disposable, RidesApi, ProfileApi and RideInfoApi in the same order as this method's
        // parameters.
        return RideHomePresenter(compositeDisposable, ridesApiRepository,userApiRepository,pocketApiRepository)
    }

    fun provideRideFoodOrder(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi,
        foodApiRepository: FoodRepository
    ): VellaNorView {
        // VellaNorPresenter receives RidesApi before FoodRepository, matching the order of this
        // method's parameters.
        return VellaNorPresenter(compositeDisposable, ridesApiRepository,foodApiRepository)
    }

}
