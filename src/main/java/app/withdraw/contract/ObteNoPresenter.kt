/*
 * The ATM amount screen presenter's contract over ObteNoView: loading the wallet, checking a
 * payment on a channel, and submitting it with a Long fee.
 */
package app.withdraw.contract

import app.model.payment.ChannelInfo
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/** The ATM amount screen's calls. */
interface ObteNoPresenter : MvpPresenter<ObteNoView> {
    fun loadWallet()
    fun checkPayment(channel: ChannelInfo, amount: String)
    fun submitPayment(channel: ChannelInfo, amount: String, fee: Long)
}
