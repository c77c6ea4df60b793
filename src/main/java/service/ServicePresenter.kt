/*
 * Loads service data through AppRepository and passes the outcome to the attached ServiceView.
 * Both loaders follow the same sequence: stop if no view is attached, show progress, start a
 * repository call with a ResultCallback, and add the returned handle to the shared
 * CompositeDisposable. Each callback hides progress before it hands over the payload or the
 * ApiError, so progress is cleared on both success and failure.
 */
package service

import app.api.services.AppRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import autopay.agreement.AutoPayAgreementData
import autopay.agreement.AutoPayAgreementRequest
import autopay.agreement.AutoPayAgreementResponse
import food.model.DataEnvelope
import settings.SettingsHandle
import servicecontract.ServiceView
import io.reactivex.disposables.CompositeDisposable

class ServicePresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository
) : BasePresenter<ServiceView>(compositeDisposable), SettingsHandle {

    private val disposables = compositeDisposable

    override fun loadServiceDetails(service: String) {

        // With no attached view, nothing could show progress or results, so no request is started.
        if (view == null) return

        view?.showProgress()

        // The handle goes into the presenter's disposables so the pending call can be disposed
        // together with the presenter's other subscriptions.
        disposables.add(
            coreApiRepository.submitFeedback(
                AutoPayAgreementRequest(service),
                object : ResultCallback<DataEnvelope<AutoPayAgreementResponse>> {
                    override fun onSuccess(response: DataEnvelope<AutoPayAgreementResponse>) {

                        // view is read again here because it may have been detached while the
                        // request was running.
                        view?.apply {
                            hideProgress()
                            showServices(response.data.services)
                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.apply {
                            hideProgress()
                            handleError(error)
                        }
                    }
                })
        )
    }

    /**
     * Same flow as loadServiceDetails, but the language is passed along with the service and
     * response.data is shown as the agreement.
     */
    override fun loadServiceConfig(service: String, language: String) {

        if (view == null) return

        view?.showProgress()

        disposables.add(
            coreApiRepository.getSupportTopics(
                service,
                language,
                object : ResultCallback<DataEnvelope<AutoPayAgreementData>> {
                    override fun onSuccess(response: DataEnvelope<AutoPayAgreementData>) {

                        view?.apply {
                            hideProgress()
                            showAgreement(response.data)
                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.apply {
                            hideProgress()
                            handleError(error)
                        }
                    }
                })
        )
    }
}
