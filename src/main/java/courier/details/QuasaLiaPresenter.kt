/*
 * Requests the courier record for a consignment ID and phone number from the courier repository
 * and passes the outcome to the attached view: the data on success, a no-data state or an error
 * otherwise. The request is added to the shared composite disposable. Every view call goes through
 * the nullable view, so nothing is shown once the view is detached.
 */
package courier.details

import app.callback3.ResultCallback
import com.ixdenix.user.entities.courier.QuasaLiaEntity
import app.common.callback.BasePresenter
import app.quasalia.ConsignmentView
import app.quasalia.QuasaLiaView
import courier3.TrackCourierRequestModel
import food.model.DataEnvelope
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import io.reactivex.disposables.CompositeDisposable
import app.api.services.CourierRepository

class QuasaLiaPresenter constructor(
    compositeDisposable: CompositeDisposable,
    courierApiRepository: CourierRepository,
) : BasePresenter<QuasaLiaView>(compositeDisposable), ConsignmentView {

    private val courierRepository: CourierRepository = courierApiRepository

    override fun showDialog(consignmentId: String, phoneNumber: String) {
        val courierRequest = TrackCourierRequestModel(consignmentId, phoneNumber)

        compositeDisposable.add(
            courierRepository.getQuasaLia(
                courierRequest,
                object : ResultCallback<DataEnvelope<QuasaLiaEntity>> {
                    override fun onSuccess(result: DataEnvelope<QuasaLiaEntity>) {
                        view?.showQuasaLia(result.data)
                    }

                    override fun onError(error: ApiError) {
                        // When the base handleError returns true, the error counts as handled and
                        // the view is not called.
                        if (handleError(error)) return

                        // Only an ApiErrorBase with custom code 404 means no record; every other
                        // error, including other error types, goes to showError.
                        if (error is ApiErrorBase && error.customCode == 404) {
                            view?.showNoData()
                        } else {
                            view?.showError(error)
                        }
                    }

                }
            )
        )
    }


}
