/*
 * Both calls follow one pattern: show progress, make one repository request, then on the reply
 * hide progress and either pass the data on to the view or hand the error to handleError.
 * loadAgreement runs first and feeds showAgreement. authorize runs once the user agrees and passes
 * the reply's sessionId to launchVerification. Each request's disposable joins the shared
 * composite, so disposing the composite stops a pending request.
 */
package contract

import app.api.services.AppRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import autopay.agreement.AutoPayAgreementData
import autopay.agreement.AutoPayAgreementRequest
import autopay.agreement.AutoPayAgreementResponse
import food.model.DataEnvelope
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads a service's auto-pay agreement and, once the user agrees, starts the pre-authorization
 * whose session the wallet then verifies.
 */
class AutoPayAgreementPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository
) : BasePresenter<ServiceView>(compositeDisposable) {

    fun loadAgreement(service: String, language: String) {
        view?.showProgress()
        compositeDisposable.add(
            coreApiRepository.getSupportTopics(service, language,
                object : ResultCallback<DataEnvelope<AutoPayAgreementData>> {
                    // view is read again when the reply arrives; if it is null by then, nothing is
                    // shown.
                    override fun onSuccess(response: DataEnvelope<AutoPayAgreementData>) {
                        view?.apply {
                            hideProgress()
                            showAgreement(response.data)
                        }
                    }

                    // Progress is hidden before handleError, so the spinner does not stay up after
                    // a failure.
                    override fun onError(error: ApiError) {
                        view?.hideProgress()
                        handleError(error)
                    }
                })
        )
    }

    fun authorize(service: String) {
        view?.showProgress()
        // The request body holds only the service, and of the reply only sessionId is passed on.
        compositeDisposable.add(
            coreApiRepository.submitFeedback(AutoPayAgreementRequest(service),
                object : ResultCallback<DataEnvelope<AutoPayAgreementResponse>> {
                    override fun onSuccess(response: DataEnvelope<AutoPayAgreementResponse>) {
                        view?.apply {
                            hideProgress()
                            launchVerification(response.data.sessionId)
                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.hideProgress()
                        handleError(error)
                    }
                })
        )
    }
}
