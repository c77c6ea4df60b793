package walletcontract

import app.mvp.base.MvpPresenter

/**
 * The wallet home's presenter (WalletPresenter), as the home screen (app/home/HomeFragment) drives it.
 */
interface WalletView : MvpPresenter<WalletMvpView> {
    fun fetchPerTransactionLimit()
    fun refreshSettings(isWithUpdateBalance: Boolean)
    fun loadCardSelvoVio()
    fun loadCurrentOffer()
    fun checkRequestStatus(requestId: String)
    fun loadProfileInfo()
    fun loadPendingTransfers()
    fun loadFundingSourceStatus()
    fun loadPayBalance()
    fun loadAtmWithdrawals()
    fun registerDeviceToken(deviceToken: String)
}
