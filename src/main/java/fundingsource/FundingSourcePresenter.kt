/*
 * Runs three requests through PaymentService and pushes their results to an attached
 * SelectionView. Each method shows a progress indicator and adds the request's disposable to the
 * shared CompositeDisposable. In both callbacks it hides the indicator before passing on the
 * result or the error. Results go through attachedView?., so a response that arrives after the
 * view is detached is dropped. showTransferResult and showSubmitResult use showLoader/hideLoader,
 * while onDismiss uses showLoading/hideLoading.
 */
package fundingsource

import app.callback.Callback
import app.fund.model.UpdateMfsBeneficiaryNameRequest
import app.model2.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import payment2.FundingSourceListResponse
import app.transfer.view2.SelectionView
import app.transfer.view2.TransferView
import okhttp3.ResponseBody

class FundingSourcePresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val fundingSourceApiHelper: PaymentService
) : BasePresenter<SelectionView>(
    compositeDisposable
), TransferView {

    /**
     * Sends beneficiaryName in an UpdateMfsBeneficiaryNameRequest for sourceId. On success the
     * view receives showError with the same name and the caller's statusCode; on failure it
     * receives handleError with the throwable.
     */
    override fun showTransferResult(sourceId: String, beneficiaryName: String, statusCode: Int) {
        attachedView?.showLoader()
        compositeDisposable.add(
            fundingSourceApiHelper.fetchPaymentStatus(
                sourceId,
                UpdateMfsBeneficiaryNameRequest(beneficiaryName = beneficiaryName),
                object :
                    Callback<CommonSuccessResponse> {
                    override fun onSuccess(data: CommonSuccessResponse) {
                        attachedView?.apply {
                            hideLoader()
                            showError(beneficiaryName, statusCode)
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.apply {
                            hideLoader()
                            handleError(t)
                        }
                    }
                })
        )
    }

    /**
     * The fetched ResponseBody is not read; success only passes the caller's showSuccess flag and
     * statusCode to showStatus.
     */
    override fun showSubmitResult(showSuccess: Boolean, sourceId: String, statusCode: Int) {
        attachedView?.showLoader()
        compositeDisposable.add(
            fundingSourceApiHelper.fetchPaymentReceipt(sourceId, object :
                Callback<ResponseBody> {
                override fun onError(t: Throwable) {
                    attachedView?.apply {
                        hideLoader()
                        handleError(t)
                    }
                }

                override fun onSuccess(data: ResponseBody) {
                    attachedView?.hideLoader()
                    attachedView?.showStatus(showSuccess, statusCode)
                }

            })
        )
    }

    /**
     * Loads both lists in one call. On success the sources of each response go to
     * showParticipants, funding sources first and beneficiaries second.
     */
    override fun onDismiss() {
        attachedView?.showLoading()

        compositeDisposable.add(
            fundingSourceApiHelper.fetchMfsFundSources(callback = object :
                Callback<HashMap<String, Any>> {
                override fun onError(t: Throwable) {
                    attachedView?.apply {
                        hideLoading()
                        handleError(t)
                    }
                }

                override fun onSuccess(data: HashMap<String, Any>) {
                    attachedView?.let { view ->
                        view.hideLoading()
                        // Both keys must be present and hold a FundingSourceListResponse; a missing
                        // key or another type makes the cast throw inside onSuccess.
                        val fundingSourceDataEntity = data["fundSourceResponse"] as FundingSourceListResponse
                        val beneficiaryDataEntity = data["beneficiaryResponse"] as FundingSourceListResponse

                        view.showParticipants(fundingSourceDataEntity.data.sources, beneficiaryDataEntity.data.sources)
                    }
                }

            })
        )
    }
}
