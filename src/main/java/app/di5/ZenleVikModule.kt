package app.di5

import app.api.services.OrderRepository
import caldevel.CaldeVelPresenter
import courierdeliveryimpl.CaldeVelPresenterImpl
import intercitybooking.IntercityBookingPresenter
import intercitybooking.IntercityQuotePresenter
import intercitybookingimpl.IntercityBookingPresenterImpl
import intercitybookingimpl.IntercityQuotePresenterImpl
import intercitycancel.IntercityCancelPresenter
import intercitycancelimpl.IntercityCancelPresenterImpl
import intercitydispatch.IntercityDispatchPresenter
import intercitydispatchimpl.IntercityDispatchPresenterImpl
import intercitydriver.IntercityDriverPresenter
import intercitydriverimpl.IntercityDriverPresenterImpl
import intercityfare.IntercityFarePresenter
import intercityfareimpl.IntercityFarePresenterImpl
import intercityhistory.IntercityHistoryPresenter
import intercityhistoryimpl.IntercityHistoryPresenterImpl
import intercitynotification.IntercityNotificationPresenter
import intercitynotificationimpl.IntercityNotificationPresenterImpl
import intercitypayment.IntercityPaymentPresenter
import intercitypaymentimpl.IntercityPaymentPresenterImpl
import intercityreview.IntercityReviewPresenter
import intercityreviewimpl.IntercityReviewPresenterImpl
import intercityroute.IntercityRoutePresenter
import intercityrouteimpl.IntercityRoutePresenterImpl
import intercitysupport.IntercitySupportPresenter
import intercitysupportimpl.IntercitySupportPresenterImpl
import intercitytracking.IntercityTrackingPresenter
import intercitytrackingimpl.IntercityTrackingPresenterImpl
import intercityvehicle.IntercityVehiclePresenter
import intercityvehicleimpl.IntercityVehiclePresenterImpl

/**
 * Every provider here builds a new presenter on each call and caches nothing, so sharing one
 * instance is up to the caller. All take the disposable first and an OrderRepository second, and
 * pass both through unchanged and in that order.
 */
class ZenleVikModule {
    fun provideIntercityQuote(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityQuotePresenter {
        return IntercityQuotePresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityBooking(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityBookingPresenter {
        return IntercityBookingPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityPayment(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityPaymentPresenter {
        return IntercityPaymentPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityFare(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityFarePresenter {
        return IntercityFarePresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercitySupport(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercitySupportPresenter {
        return IntercitySupportPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityVehicle(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityVehiclePresenter {
        return IntercityVehiclePresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityTracking(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityTrackingPresenter {
        return IntercityTrackingPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    /**
     * This is the only non-intercity presenter in the class. It still takes OrderRepository, the
     * same type as its neighbours, not the CourierRepository that CourierModule uses. Despite its
     * parameter name, it gets whatever OrderRepository the caller supplies.
     */
    fun provideCaldeVel(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        courierApiRepository: OrderRepository
    ): CaldeVelPresenter {
        return CaldeVelPresenterImpl(compositeDisposable, courierApiRepository)
    }

    fun provideIntercityHistory(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityHistoryPresenter {
        return IntercityHistoryPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityNotification(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityNotificationPresenter {
        return IntercityNotificationPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    /**
     * Cancel, driver, route, review and dispatch receive the very repository object passed in.
     * Whatever state it holds is seen by every presenter built from that same object.
     */
    fun provideIntercityCancel(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityCancelPresenter {
        return IntercityCancelPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityDriver(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityDriverPresenter {
        return IntercityDriverPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityRoute(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityRoutePresenter {
        return IntercityRoutePresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityReview(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityReviewPresenter {
        return IntercityReviewPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityDispatch(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        zenleVikApiRepository: OrderRepository
    ): IntercityDispatchPresenter {
        // Constructor arguments are positional. A new provider must match its Impl's parameter
        // order, disposable before repository.
        return IntercityDispatchPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }
}
