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
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityQuotePresenter {
        return IntercityQuotePresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityBooking(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityBookingPresenter {
        return IntercityBookingPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityPayment(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityPaymentPresenter {
        return IntercityPaymentPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityFare(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityFarePresenter {
        return IntercityFarePresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercitySupport(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercitySupportPresenter {
        return IntercitySupportPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityVehicle(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityVehiclePresenter {
        return IntercityVehiclePresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityTracking(
        compositeDisposable: mi0.a_2,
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
        compositeDisposable: mi0.a_2,
        courierApiRepository: OrderRepository
    ): CaldeVelPresenter {
        return CaldeVelPresenterImpl(compositeDisposable, courierApiRepository)
    }

    fun provideIntercityHistory(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityHistoryPresenter {
        return IntercityHistoryPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityNotification(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityNotificationPresenter {
        return IntercityNotificationPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    /**
     * Cancel, driver, route, review and dispatch receive the very repository object passed in.
     * Whatever state it holds is seen by every presenter built from that same object.
     */
    fun provideIntercityCancel(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityCancelPresenter {
        return IntercityCancelPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityDriver(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityDriverPresenter {
        return IntercityDriverPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityRoute(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityRoutePresenter {
        return IntercityRoutePresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityReview(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityReviewPresenter {
        return IntercityReviewPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }

    fun provideIntercityDispatch(
        compositeDisposable: mi0.a_2,
        zenleVikApiRepository: OrderRepository
    ): IntercityDispatchPresenter {
        // Constructor arguments are positional. A new provider must match its Impl's parameter
        // order, disposable before repository.
        return IntercityDispatchPresenterImpl(compositeDisposable, zenleVikApiRepository)
    }
}
