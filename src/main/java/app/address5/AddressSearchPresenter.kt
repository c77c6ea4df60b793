/*
 * Presents address picking by running one repository request per call, with a ResultCallback, and
 * keeping the returned Disposable in the shared compositeDisposable. The callbacks touch the view
 * only when one is attached. Each callback then removes its own request from the composite, so
 * finished requests do not pile up there.
 */
package app.address5

import app.address.picker.AddressPickerPresenter
import app.address.picker.AddressPickerView
import app.address6.SavedAddress
import app.address6.SuggestedAddressRootEntity
import app.address7.AddressCache
import app.api.services.AreaRepository
import app.callback3.ResultCallback
import app.error.model.ApiError
import food.model.DataEnvelope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AddressSearchPresenter(
    compositeDisposable: CompositeDisposable,
    private val addressApiRepository: AreaRepository
) : app.common.callback.BasePresenter<AddressPickerView>(compositeDisposable), AddressPickerPresenter {
    override fun selectLocation(latitude: Double, longitude: Double, keyword: String?) {
        // The callbacks read request, which the also block sets from the Disposable that
        // getNearbyAreas returns; until then it is null and removal is skipped.
        var request: Disposable? = null
        compositeDisposable.add(
            addressApiRepository.getNearbyAreas(
                latitude,
                longitude,
                keyword.orEmpty(),
                object : ResultCallback<SuggestedAddressRootEntity> {
                    override fun onSuccess(response: SuggestedAddressRootEntity) {
                        val view = view
                        // A null address list from the response is shown as an empty list rather
                        // than skipped.
                        view?.showNearbyAddresses(response.address ?: java.util.ArrayList())
                        request?.let { compositeDisposable.remove(it) }
                    }

                    override fun onError(error: ApiError) {
                        val view = view
                        // Error handling and the empty state run only with a view attached;
                        // the request is removed either way.
                        if (view != null) {
                            handleError(error)
                            view.showEmptyState()
                        }
                        request?.let { compositeDisposable.remove(it) }
                    }
                }).also { request = it })
    }

    /**
     * Loads the saved areas and shows them only after AddressCache has stored them under the
     * view's context.
     */
    override fun refresh() {
        var request: Disposable? = null
        compositeDisposable.add(
            addressApiRepository.getAreaList(
                object : ResultCallback<DataEnvelope<ArrayList<SavedAddress>>> {
                    override fun onSuccess(response: DataEnvelope<ArrayList<SavedAddress>>) {
                        val view = view
                        if (view != null) {
                            val addresses =
                                AddressCache.saveAddresses(view.context, response.data)
                            view.showSavedAddresses(addresses)
                        }
                        request?.let { compositeDisposable.remove(it) }
                    }

                    override fun onError(error: ApiError) {
                        val view = view
                        if (view != null) {
                            handleError(error)
                            // On failure the loading indicator is hidden, but the saved list is
                            // left as it was.
                            view.hideLoading()
                        }
                        request?.let { compositeDisposable.remove(it) }
                    }
                }).also { request = it })
    }
}
