/*
 * Loads pages of recent deliveries: loadPage starts a repository request with this presenter as
 * its callback, and the reply comes back through onSuccess or onError to the view, if one is
 * attached.
 */
package caldevel

import app.api.services.CourierRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.courier.recent.RecentDeliveriesPresenter
import app.courier.recent.RecentDeliveriesView
import app.error.model.ApiError
import com.ixdenix.user.entities.courier.RecentDeliveryBaseEntity
import io.reactivex.disposables.CompositeDisposable

class RecentDeliveryPresenter(
    compositeDisposable: CompositeDisposable,
    private val courierApiRepository: CourierRepository
) :
    BasePresenter<RecentDeliveriesView>(compositeDisposable),
    RecentDeliveriesPresenter,
    ResultCallback<RecentDeliveryBaseEntity> {

    override fun onError(error: ApiError) {
        // The error reaches the view only when handleError returns false.
        if (!handleError(error)) {
            view?.showError(error)
        }
    }

    override fun onSuccess(response: RecentDeliveryBaseEntity) {
        view?.showDeliveries(response)
    }

    override fun loadPage(page: Int) {
        // The request's disposable is added to the shared container passed to the constructor.
        compositeDisposable.add(courierApiRepository.getRecentDelivery(page, this))
    }
}
