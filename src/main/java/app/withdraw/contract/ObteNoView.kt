package app.withdraw.contract

import android.content.Context
import app.api.error.ApiError
import app.payment.model.QrPaymentResponse
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.ixdenix.sdk.wallet.customer.ui.home.HomePresenter
import fee.FeeAmounts
import wallet.model.WalletLock

/** What the ATM amount screen shows: the balance, the fee to confirm and the withdrawal made. */
interface ObteNoView : MvpView {
    fun getContext(): Context
    fun showProgress()
    fun hideProgress()
    fun showProgressDialog2()
    fun dismissProgressDialog2()
    fun showBalance(model: WalletLock, loadMode: HomePresenter.LoadMode)
    fun showConfirmDialog(feeAmounts: FeeAmounts)
    fun openWithdrawSteps(model: QrPaymentResponse)
    fun onWithdrawFailed(error: ApiError)
    fun showNetworkError(error: ApiError)
    fun showPaymentError(error: ApiError)
}
