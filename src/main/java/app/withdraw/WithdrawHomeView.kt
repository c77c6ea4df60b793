package app.withdraw

import android.content.Context
import app.api.error.ApiError
import app.model.payment.ChannelResponse
import app.payment.model.QrPaymentResponse
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.ixdenix.sdk.wallet.customer.ui.home.HomePresenter
import fee.FeeAmounts
import wallet.model.WalletLock

/**
 * What the withdraw home presenter shows: the wallet, the channels, the fee to confirm, the
 * result, and whether an ATM channel goes to the booths or first asks about an ongoing request.
 */
interface WithdrawHomeView : MvpView {
    fun getContext(): Context
    fun showLoading()
    fun hideLoading()
    fun showProgressDialog()
    fun hideProgressDialog()
    fun showWalletInfo(mode: WalletLock, loadMode: HomePresenter.LoadMode)
    fun onChannelsLoaded(response: ChannelResponse)
    fun showConfirmation(fees: FeeAmounts)
    fun showWithdrawSuccess(response: QrPaymentResponse)
    fun showStatusDialog(status: String, message: Int)
    fun showWithdrawOptions()
    fun openNearbyAtmBooth()
    fun onWalletError(error: ApiError)
    fun onLoadError(error: ApiError)
    fun onFeeError(error: ApiError)
    fun onWithdrawError(error: ApiError)
}
