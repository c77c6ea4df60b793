/*
 * Loads courier orders through the repository and shows the first page of them as list items.
 * retry shows loading, requests the orders, and adds the result to the shared CompositeDisposable
 * so it is disposed with the presenter's other subscriptions. Both callback paths hide loading,
 * and errors go to handleError.
 */
package zenlevik.presenter

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.ZenleVikOrderData
import app.error.model.ApiError
import app.presentation.ListPresenter
import app.presentation.ListView2
import app.util2.CourierMapper
import io.reactivex.disposables.CompositeDisposable

class ZenleVikPresenterImpl(
    compositeDisposable: CompositeDisposable,
    private val repository: OrderRepository
) : BasePresenter<ListView2>(compositeDisposable), ListPresenter {
    /**
     * Largest number of orders passed to the view per load.
     */
    private val pageSize = 5


    override fun retry() {
        view?.showLoading()
        compositeDisposable.add(
            repository.getOrders(true, callback = object :
                ResultCallback<ZenleVikOrderData> {
                override fun onSuccess(response: ZenleVikOrderData) {
                    // With no view attached, the response is dropped.
                    view?.apply {
                        hideLoading()
                        // A null or empty order list shows nothing after loading is hidden.
                        if (!response.courierOrders.isNullOrEmpty()) {
                            // With 8 orders, the first 5 are mapped and the more-items flag is
                            // true; with exactly 5, all are shown and the flag is false.
                            showItems(
                                CourierMapper.ordersToItems(
                                    if (response.courierOrders.size <= pageSize) response.courierOrders
                                    else ArrayList(response.courierOrders.take(pageSize))
                                ), response.courierOrders.size > pageSize
                            )
                        }
                    }

                }

                override fun onError(error: ApiError) {
                    view?.hideLoading()
                    handleError(error)
                }
            })
        )
    }
}
