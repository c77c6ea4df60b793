package app.ui.payment

import com.ixdenix.user.ui.core.payment.model.PaymentMethod

/**
 * Not an MvpView; covers wallet linking, balance, limits and errors.
 */
interface WalletPayView {

    fun showWalletLink(deepLink: String?)

    fun showWalletDisconnected()

    fun showWalletBalance(walletMethod: PaymentMethod?)

    fun showWalletNotice()

    fun showWalletConnected()

    fun showWalletCard(walletMethod: PaymentMethod?)

    fun showWalletOffer(walletMethod: PaymentMethod?)

    fun showWalletPrompt()

    fun showWalletError()

    fun showWalletLimit(walletMethod: PaymentMethod?)

    fun showWalletLinked()

    /**
     * teen defaults to false, so callers may leave it out.
     */
    fun onClickMelraLioConnectNow(teen: Boolean = false)

    fun hideProgress()
}
