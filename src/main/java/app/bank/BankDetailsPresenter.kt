/*
 * Drives a three-step bank detail form: a bank id loads its districts, a bank and district id load
 * its branches, and a filled BankInfoRequestEntity is submitted. Each step shows the loader on the
 * attached EditView, starts a PaymentService call with a callback and adds the returned disposable
 * to the shared CompositeDisposable. The callbacks hide the loader and update the view only while
 * a view is still attached, so a result that arrives after detach is dropped.
 */
package app.bank

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import app.payment.edit.EditListener
import app.payment.edit.EditView
import app.bankinfo.BankBranchListResponse
import app.bankinfo.BankDistrictListResponse
import bankinfo.BankInfoRequestEntity
import com.melralio.usersdk.data.network.error.ServerError
import okhttp3.ResponseBody
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BankDetailsPresenter(
    compositeDisposable: CompositeDisposable,
    private val fundingSourceApiHelper: PaymentService
) : BasePresenter<EditView>(compositeDisposable),
    EditListener {

    /**
     * When the bank changes, this asks fetchCardDetails for that bank's districts and passes
     * data.districts to showOptions.
     */
    override fun onNameChanged(bankId: String) {
        attachedView?.showLoader()
        // Adding the returned disposable lets the shared CompositeDisposable cancel the request
        // along with the presenter's other calls.
        compositeDisposable.add(
            fundingSourceApiHelper.fetchCardDetails(
                bankId,
                object : Callback<BankDistrictListResponse> {
                    override fun onSuccess(bankDistrictDataEntity: BankDistrictListResponse) {
                        attachedView?.let {
                            it.hideLoader()
                            it.showOptions(bankDistrictDataEntity.data.districts)
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.let {
                            it.hideLoader()
                            handleError(t)
                        }
                    }
                })
        )
    }

    /**
     * Called with both ids; it loads the branches through fetchSelvoVio and passes data.branches
     * to showAccounts.
     */
    override fun onDetailsChanged(bankId: String, districtId: String) {
        attachedView?.showLoader()
        compositeDisposable.add(
            fundingSourceApiHelper.fetchSelvoVio(
                bankId,
                districtId,
                object : Callback<BankBranchListResponse> {
                    override fun onSuccess(bankBranchDataEntity: BankBranchListResponse) {
                        attachedView?.let {
                            it.hideLoader()
                            it.showAccounts(bankBranchDataEntity.data.branches)
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.let {
                            it.hideLoader()
                            handleError(t)
                        }
                    }
                })
        )
    }

    /**
     * Submits the chosen details. The response body is never read, and success only switches the
     * view to its empty state.
     */
    override fun onOptionSelected(bankInfoRequestEntity: BankInfoRequestEntity) {
        attachedView?.showLoader()
        compositeDisposable.add(
            fundingSourceApiHelper.fetchPaymentMethods(
                bankInfoRequestEntity,
                object : Callback<ResponseBody> {
                    override fun onSuccess(t: ResponseBody) {
                        attachedView?.let {
                            it.hideLoader()
                            it.showEmptyState()
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.let {
                            it.hideLoader()
                            // A ServerError with httpStatus 422 shows its errorCode through
                            // showError3. Any other status, such as 500, and any error that is not
                            // a ServerError go to the shared handleError.
                            if (t is ServerError && t.httpStatus == 422) {
                                it.showError3(t.errorCode)
                            } else {
                                handleError(t)
                            }
                        }
                    }

                })
        )
    }
}
