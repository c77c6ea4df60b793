/*
 * Loads a user's bank funding sources and sorts them by status into success, pending and failed
 * lists for the attached FeedbackView, adding marker rows to some sections. A second request
 * fetches a payment receipt for one source and, on success, shows a count supplied by the caller.
 * Each request's Disposable goes into the shared CompositeDisposable from BasePresenter. Every
 * view call is skipped while no view is attached.
 */
package app.fundingsource

import app.callback.Callback
import app.code.CodeBase
import app.code.FiveCode
import app.code.FourCode
import app.code.ThreeCode
import app.feedback.FeedbackPresenterView
import app.feedback.FeedbackView
import okhttp3.ResponseBody
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import payment2.FundingSourceListResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.ArrayList

class FundingSourcePresenter(
    compositeDisposable: CompositeDisposable,
    private val fundingSourceApiHelper: PaymentService
) : BasePresenter<FeedbackView>(compositeDisposable), FeedbackPresenterView {

    override fun onRetry() {
        // The loading indicator is hidden before the request starts and shown again in both
        // callbacks once a response arrives.
        attachedView?.hideLoading()
        // The second parameter keeps its default value
        compositeDisposable.add(fundingSourceApiHelper.fetchBeneficiaryList("bank",
            callback = object : Callback<FundingSourceListResponse> {
                override fun onSuccess(fundingSourceDataEntity: FundingSourceListResponse) {
                    attachedView?.apply {
                        showLoading()
                        val sources = fundingSourceDataEntity.data.sources
                        val successList: ArrayList<CodeBase> = ArrayList()
                        val pendingList: ArrayList<CodeBase> = ArrayList()
                        val failedList: ArrayList<CodeBase> = ArrayList()
                        // A status other than the five listed matches no branch, so that source is
                        // left out of every list; rejected and rejected_by_bank are grouped with
                        // failed.
                        for (source in sources) {
                            when (source.status) {
                                "success" -> {
                                    successList.add(source)
                                }
                                "pending" -> {
                                    pendingList.add(source)
                                }
                                "failed" -> {
                                    failedList.add(source)
                                }
                                "rejected" -> {
                                    failedList.add(source)
                                }
                                "rejected_by_bank" -> {
                                    failedList.add(source)
                                }
                            }
                        }
                        // The success list always ends with exactly one marker: ThreeCode after
                        // real entries, or FourCode alone when nothing succeeded. For sources with
                        // statuses success and rejected this gives success [source, ThreeCode],
                        // pending [FiveCode] and failed [source].
                        if (successList.size > 0)
                            successList.add(ThreeCode())
                        else successList.add(FourCode())

                        // Only an empty pending list gets a marker, and the failed list never gets
                        // one.
                        if (pendingList.size == 0)
                            pendingList.add(FiveCode())

                        showItems(
                            successList, pendingList, failedList
                        )
                    }
                }

                override fun onError(t: Throwable) {
                    attachedView?.apply {
                        showLoading()
                        handleError(t)
                    }
                }
            }))
    }

    override fun showError(sourceId: String, count: Int) {
        attachedView?.showLoader()
        compositeDisposable.add(
            fundingSourceApiHelper.fetchPaymentReceipt(
                sourceId,
                object : Callback<ResponseBody> {
                    override fun onError(t: Throwable) {
                        attachedView?.hideLoader()
                        handleError(t)
                    }

                    override fun onSuccess(response: ResponseBody) {
                        attachedView?.hideLoader()
                        attachedView?.showCount(count)
                    }
                })
        )
    }
}
