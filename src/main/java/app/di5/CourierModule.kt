/*
 * Maps each factory method to a concrete presenter that is built fresh on every call. Each
 * presenter is returned under a declared supertype from another package, so callers depend only on
 * that type. To swap an implementation, use another subtype of the same declared type.
 */
package app.di5

import app.api.services.CourierRepository
import app.courier.recent.RecentDeliveriesPresenter
import app.feedback2.FeedbackPresenter
import app.quasalia.ConsignmentView
import caldevel.RecentDeliveryPresenter
import courier.details.QuasaLiaPresenter
import selection.contract.SelectionPresenter

/**
 * All three presenters take the disposable and CourierRepository. Unlike ZenleVikModule,
 * nothing here uses OrderRepository.
 */
class CourierModule {
    fun provideCourierOrder(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        courierApiRepository: CourierRepository
    ): ConsignmentView {
        // The object is courier.details.QuasaLiaPresenter, while ZenleVikModule imports a
        // different QuasaLiaPresenter from courier.details2.
        return QuasaLiaPresenter(compositeDisposable, courierApiRepository)
    }

    fun provideCourierStatus(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        courierApiRepository: CourierRepository
    ): SelectionPresenter {
        // The declared type is selection.contract.SelectionPresenter, which is separate from the
        // selection.SelectionPresenter that UserCoreModule returns.
        return FeedbackPresenter(compositeDisposable, courierApiRepository)
    }

    fun provideCourierRoute(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        courierApiRepository: CourierRepository
    ): RecentDeliveriesPresenter {
        // The object is caldevel.RecentDeliveryPresenter, with a singular name, and the declared
        // type is app.courier.recent.RecentDeliveriesPresenter, with a plural one.
        return RecentDeliveryPresenter(compositeDisposable, courierApiRepository)
    }
}
