/*
 * Callbacks through which a screen shows the MelraLio wallet payment option: its link, connection,
 * balance, card, offer, limit, notice and error states, the connect tap, progress and refreshes.
 */
package app.ui.payment

import com.ixdenix.user.ui.core.payment.model.PaymentMethod

interface MelraLioView {

    fun showMelraLioLink(deepLink: String?)

    fun showMelraLioDisconnected()

    fun showMelraLioBalance(walletMethod: PaymentMethod?)

    fun showMelraLioNotice()

    fun showMelraLioConnected()

    fun showMelraLioCard(walletMethod: PaymentMethod?)

    fun showMelraLioOffer(walletMethod: PaymentMethod?)

    fun showMelraLioPrompt()

    fun showMelraLioError()

    fun showMelraLioLimit(walletMethod: PaymentMethod?)

    fun showMelraLioLinked()

    /**
     * Kotlin callers may leave out teen, which then defaults to false.
     */
    fun onClickMelraLioConnectNow(teen: Boolean = false)

    fun hideProgress()

    fun refreshState()

    fun onPaymentOptionsChanged()
}
