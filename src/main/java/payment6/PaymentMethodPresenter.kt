/*
 * Loads orders for the order history view through the repository's getFavourites call. It maps
 * them with the language from appSettings and shows either the orders or an empty state.
 * appSettings is lateinit and set in attachView, so attachView must run before a successful reply
 * to loadOrders is handled.
 */
package payment6

import app.error.model.ApiError
import app.callback3.ResultCallback
import com.ixdenix.user.base.IxdenixApplication
import app.presentation.ongoing2.OngoingOrderMapper
import io.reactivex.disposables.CompositeDisposable
import ongoingorders.OngoingOrders
import banner.BannerStore
import orders.OrderHistoryView
import app.common.callback.BasePresenter
import app.api.services.AppRepository
import app.city.AppSettings

class PaymentMethodPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository
) : BasePresenter<OrderHistoryView>(compositeDisposable), BannerStore {
    private lateinit var appSettings: AppSettings


    /**
     * Both outcomes stop the refreshing and loading indicators. An empty result and an error both
     * clear localStore and show the empty state. If the view has detached, the reply is dropped.
     */
    override fun loadOrders() {
        view?.setLoading(true)
        compositeDisposable.add(coreApiRepository.getFavourites(
            object : ResultCallback<OngoingOrders> {
                override fun onSuccess(response: OngoingOrders) {
                    view?.let {
                        it.setRefreshing(false)
                        it.setLoading(false)
                        val orders = OngoingOrderMapper.mapOngoingOrders(
                            appSettings.getLanguageId(),
                            response
                        )
                        if (orders.size == 0) {
                            IxdenixApplication.getInstance().localStore.clearAll()
                            it.showEmptyState()
                        } else {
                            it.showOrders(orders)
                        }
                    }
                }

                override fun onError(error: ApiError) {
                    view?.let {
                        it.setRefreshing(false)
                        it.setLoading(false)
                        IxdenixApplication.getInstance().localStore.clearAll()
                        it.showEmptyState()
                    }
                }
            })
        )
    }

    /**
     * The super call runs first so that the view is attached. appSettings is then taken from the
     * view's context.
     */
    override fun attachView(view: OrderHistoryView) {
        super.attachView(view)
        appSettings = AppSettings.getInstance(view.context)
    }
}
