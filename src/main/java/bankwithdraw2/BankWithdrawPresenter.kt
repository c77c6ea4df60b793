/*
 * Loads the user's bank funding sources for withdrawing money and passes them to the bank
 * selection view. retry() starts the fetch through PaymentService and registers it in the
 * CompositeDisposable passed to BasePresenter. Its callback then updates whatever view is attached
 * when the result arrives.
 */
package bankwithdraw2

import app.code.CodeBase
import app.code.ThreeCode
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import payment2.FundingSourceListResponse
import app.withdraw.selection.BankSelectionPresenter
import app.withdraw.selection.BankSelectionView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BankWithdrawPresenter(
        compositeDisposable: CompositeDisposable,
        private val fundingSourceApiHelper: PaymentService
) :
        BasePresenter<BankSelectionView>(compositeDisposable),
        BankSelectionPresenter {
    /**
     * Each call adds another subscription to the same CompositeDisposable.
     */
    override fun retry() {
        attachedView?.showEmptyState()
        compositeDisposable.add(fundingSourceApiHelper.fetchBeneficiaryList("bank", "withdraw_money",
                object : Callback<FundingSourceListResponse> {
                    // On failure the loading indicator is hidden and the throwable goes to
                    // BasePresenter.handleError.
                    override fun onError(throwable: Throwable) {
                        attachedView?.hideLoading()
                        handleError(throwable)
                    }

                    override fun onSuccess(response: FundingSourceListResponse) {
                        // attachedView?.run skips every view update when no view is attached at
                        // response time.
                        attachedView?.run {
                            hideLoading()
                            // Keeps only sources whose sourceType is "bank" and whose status is
                            // "success". The explicit CodeBase element type lets a ThreeCode entry
                            // join the same list.
                            val sourceList = response.data.sources.filter { token ->
                                token.sourceType == "bank" && token.status == "success"
                            }.toMutableList<CodeBase>()
                            // For example, two matching banks give three items with ThreeCode
                            // last. With no match nothing is added and the loading state is shown
                            // instead.
                            if (sourceList.size > 0) {
                                sourceList.add(ThreeCode())
                                showBankList(ArrayList(sourceList))
                            } else {
                                showLoading()
                            }
                        }
                    }
                }
        ))
    }


}
