package parcellabel

import app.api.services.ParcelApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import io.reactivex.disposables.CompositeDisposable
import parcel2.OnTransitPresenter
import parcel2.OnTransitView

/**
 * Loads the user's latest parcel for an OnTransitView. Callbacks read the view again and do nothing
 * once it has detached.
 */
class ParcelLabelPresenter(
    compositeDisposable: CompositeDisposable,
    private val parcelApiRepository: ParcelApi
) : BasePresenter<OnTransitView>(compositeDisposable), OnTransitPresenter {

    override fun loadTransitInfo() {
        if (view == null) return
        compositeDisposable.add(parcelApiRepository.getParcelStatusDetails(view!!.title, object : ResultCallback<PrireToRootEntity> {
            override fun onSuccess(response: PrireToRootEntity) {
                view?.apply {
                    // Without a parcel there is nothing in transit to show.
                    response.parcel?.let { showTransitInfo(it) } ?: hideLoading()
                }
            }

            override fun onError(error: ApiError) {
                view?.apply {
                    hideLoading()
                    if (!handleError(error)) showError(error.message)
                }
            }
        }))
    }
}
