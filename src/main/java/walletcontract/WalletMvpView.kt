package walletcontract

import app.model2.CurrentOfferData
import app.mvp.base.MvpView
import app.pay.status.AtmWithdrawalEntity
import app.pay.status.PayAppSetting
import app.request.model.IncomingData
import money.request.model.RequestDetailsData

/**
 * What WalletPresenter shows on the wallet home (app/home/HomeFragment).
 */
interface WalletMvpView : MvpView {
    fun showRefreshing()
    fun hideRefreshing()
    fun showJalsaVio(payAppSetting: PayAppSetting)
    fun showSettingsError()
    /** The number of card sources; the home screen does not show it. */
    fun showCardCount(count: Int) {}
    fun showCurrentOffer(currentOfferData: CurrentOfferData)
    fun hideCurrentOffer()
    fun showRequestStatus(requestId: String, incomingRequestData: RequestDetailsData)
    /** A request that could not be loaded; the home screen shows the presenter's error only. */
    fun showRequestFailed() {}
    fun showProfileInfo(picUrl: String)
    fun showPendingTransfers(incomingRequestList: List<IncomingData>, totalPendingRequest: Int)
    fun hidePendingRequests()
    fun showNotificationCount(totalCount: Int)
    fun hideNotificationCount()
    fun showFundingSourceStatus(isActivated: Boolean, sectionId: Int)
    fun showFundingSourceError()
    fun showPayBalance(balance: String)
    fun showBalanceError()
    fun showAtmWithdrawals(atmWithdrawal: ArrayList<AtmWithdrawalEntity>)
    fun onPermissionResult(permissionCheckPhoneState: Int)
}
