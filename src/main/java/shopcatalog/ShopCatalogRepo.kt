package shopcatalog

import app.api.services.OrderApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.ui.sheet.ItemSelectionListener
import app.ui.sheet.SheetView
import io.reactivex.disposables.CompositeDisposable
import shop.ShopOrderList

/**
 * Shop order history presenter: onSelection gets the given page of orders, cancelled ones when
 * asked (OrderApi.getOrderDetails with page and order type).
 */
class ShopCatalogRepo(
    compositeDisposable: CompositeDisposable,
    private val shopApiRepository: OrderApi
) : BasePresenter<SheetView>(compositeDisposable), ItemSelectionListener {

    override fun onSelection(addressId: Int, isCourierPickedUp: Boolean) {
        view?.setProgressVisible(true)
        // Order type values guessed.
        val orderType = if (isCourierPickedUp) "cancelled" else "all"
        compositeDisposable.add(shopApiRepository.getOrderDetails(addressId, orderType, object : ResultCallback<ShopOrderList> {
            override fun onSuccess(result: ShopOrderList) {
                view?.setProgressVisible(false)
                view?.bindAddress(result)
            }

            override fun onError(error: ApiError) {
                view?.setProgressVisible(false)
                handleError(error)
            }
        }))
    }
}
