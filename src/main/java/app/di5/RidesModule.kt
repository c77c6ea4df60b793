package app.di5

import app.api.services.FoodRepository
import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.api.services.RidesApi
import ridebooking.RideBookingPresenter
import ridebookingimpl.RideBookingPresenterImpl
import ridecancel.RideCancelPresenter
import ridecancelimpl.RideCancelPresenterImpl
import ridecheckout.RideCheckoutPresenter
import ridecheckoutimpl.RideCheckoutPresenterImpl
import ridedriver.RideDriverPresenter
import ridedriverimpl.RideDriverPresenterImpl
import ridefoodorder.RideFoodOrderPresenter
import ridefoodorderimpl.RideFoodOrderPresenterImpl
import ridehistory.RideHistoryPresenter
import ridehistoryimpl.RideHistoryPresenterImpl
import riderating.RideRatingPresenter
import rideratingimpl.RideRatingPresenterImpl
import rides.RideEstimatePresenter
import rides.RideFoodPresenter
import rides.RideTrackingPresenter
import ridesimpl.RideEstimatePresenterImpl
import ridesimpl.RideFoodPresenterImpl
import ridesimpl.RideTrackingPresenterImpl

/**
 * Each provider builds a fresh presenter per call. All start from the disposable and RidesApi, in
 * that order, and most need nothing else.
 */
class RidesModule {
    fun provideRideFood(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideFoodPresenter {
        return RideFoodPresenterImpl(compositeDisposable, ridesApiRepository)
    }

    fun provideRideBooking(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideBookingPresenter {
        return RideBookingPresenterImpl(compositeDisposable, ridesApiRepository)
    }

    fun provideRideHistory(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideHistoryPresenter {
        return RideHistoryPresenterImpl(compositeDisposable, ridesApiRepository)
    }

    fun provideRideRating(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideRatingPresenter {
        return RideRatingPresenterImpl(compositeDisposable, ridesApiRepository)
    }

    fun provideRideTracking(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideTrackingPresenter {
        return RideTrackingPresenterImpl(compositeDisposable, ridesApiRepository)
    }

    fun provideRideCancel(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideCancelPresenter {
        return RideCancelPresenterImpl(compositeDisposable, ridesApiRepository)
    }

    fun provideRideDriver(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideDriverPresenter {
        return RideDriverPresenterImpl(compositeDisposable, ridesApiRepository)
    }

    fun provideRideEstimate(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi
    ): RideEstimatePresenter {
        return RideEstimatePresenterImpl(compositeDisposable, ridesApiRepository)
    }

    /**
     * Checkout is the only presenter here that needs three repositories. The order is rides, then
     * profile, then the RideInfoApi that PocketModule also injects under the same parameter name.
     * The positional order must follow RideCheckoutPresenterImpl's constructor.
     */
    fun provideRideCheckout(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi,
        userApiRepository: ProfileApi,
        pocketApiRepository: RideInfoApi
    ): RideCheckoutPresenter {
        return RideCheckoutPresenterImpl(compositeDisposable, ridesApiRepository,userApiRepository,pocketApiRepository)
    }

    /**
     * Food ordering combines RidesApi with FoodRepository, with FoodRepository passed second.
     */
    fun provideRideFoodOrder(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi,
        foodApiRepository: FoodRepository
    ): RideFoodOrderPresenter {
        return RideFoodOrderPresenterImpl(compositeDisposable, ridesApiRepository,foodApiRepository)
    }

}
