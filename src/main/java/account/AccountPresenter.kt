/*
 * Declares the calls the account screen's view makes on its presenter: refreshing the wallet
 * account, loading the latest notification, and opening each linked page, including any web URL
 * given as a string.
 */
package account

import app.common.callback.MvpPresenter

/**
 * Presenter contract of the account screen, handed out by the settings component.
 */
interface AccountPresenter : MvpPresenter<AccountView> {
    fun refreshWalletAccount()
    fun openPayHome()
    fun openSavedAddresses()
    fun openHelp()
    fun openBusinessProfile()
    fun openPermissions()
    fun openAppInfo()
    fun openWebUrl(url: String)
    fun openProfile()
    fun openTickets()
    fun openDiscounts()
    fun openWalletLogin()
    fun openPolicies()
    fun openNotifications()
    fun openPromotions()
    fun openPlus()
    fun openEarnWithCar()
    fun openRating()
    fun openPaySummary()
    fun loadLatestNotification()
}
