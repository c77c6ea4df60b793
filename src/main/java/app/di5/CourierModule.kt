package app.di5

import app.api.services.CourierRepository
import courierorder.CourierOrderPresenter
import courierorderimpl.CourierOrderPresenterImpl
import courierroute.CourierRoutePresenter
import courierrouteimpl.CourierRoutePresenterImpl
import courierstatus.CourierStatusPresenter
import courierstatusimpl.CourierStatusPresenterImpl

/**
 * All three presenters take the disposable and CourierRepository. Unlike ZenleVikModule,
 * nothing here uses OrderRepository.
 */
class CourierModule {
    fun provideCourierOrder(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        courierApiRepository: CourierRepository
    ): CourierOrderPresenter {
        return CourierOrderPresenterImpl(compositeDisposable, courierApiRepository)
    }

    fun provideCourierStatus(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        courierApiRepository: CourierRepository
    ): CourierStatusPresenter {
        return CourierStatusPresenterImpl(compositeDisposable, courierApiRepository)
    }

    fun provideCourierRoute(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        courierApiRepository: CourierRepository
    ): CourierRoutePresenter {
        return CourierRoutePresenterImpl(compositeDisposable, courierApiRepository)
    }
}
