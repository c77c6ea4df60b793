/*
 * Loads a saved-address list and sends per-item requests through the area repository, showing
 * results on an order-detail view. onRetry turns loading on, fetches the list, saves it through
 * AddressCache and shows whatever that call returns. onItemClick sends the clicked item's
 * timestamp as a string and shows the empty state on success. Each request's disposable joins the
 * shared compositeDisposable, and callbacks reach the view only when it is non-null.
 */
package app.address.saved

import app.address6.SavedAddress
import app.address7.AddressCache
import app.api.services.AreaRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import food.model.DataEnvelope
import orderdetail.contract.OrderDetailPresenter
import orderdetail.contract.OrderDetailView
import ride.model.RideItem

/**
 * Presenter for the Saved Addresses screen.
 */
class SavedAddressPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val addressApiRepository: AreaRepository
) : BasePresenter<OrderDetailView>(compositeDisposable), OrderDetailPresenter {

    /**
     * Sends a request for the given saved address id.
     */
    override fun onItemClick(item: RideItem) {
        compositeDisposable.add(
            addressApiRepository.getAreaByName(
                item.timestamp.toString(),
                object : ResultCallback<retrofit2.Response<Unit>> {
                    override fun onSuccess(response: retrofit2.Response<Unit>) {
                        view?.showEmpty()
                    }

                    override fun onError(error: ApiError) {
                        view?.let {
                            // A snackbar is shown only when handleError returns false for this
                            // error.
                            if (!handleError(error)) {
                                it.showSnackbar(error.message, 3)
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * Loads the saved addresses.
     */
    override fun onRetry() {
        view?.setLoading(true)
        compositeDisposable.add(
            addressApiRepository.getAreaList(
                object : ResultCallback<DataEnvelope<ArrayList<SavedAddress>>> {
                    override fun onSuccess(response: DataEnvelope<ArrayList<SavedAddress>>) {
                        view?.let {
                            it.setLoading(false)
                            val context = it.context
                            // The list shown is the one returned by saveAddresses, not
                            // response.data directly.
                            it.showItems(AddressCache.saveAddresses(context, response.data))
                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.let {
                            // Loading is cleared on failure too, so the indicator set on entry
                            // never stays on.
                            it.setLoading(false)
                            if (!handleError(error)) {
                                it.showSnackbar(error.message, 3)
                            }
                        }
                    }
                }
            )
        )
    }

}
