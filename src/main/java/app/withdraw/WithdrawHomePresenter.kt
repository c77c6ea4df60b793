/*
 * The withdraw home presenter's contract over WithdrawHomeView: signing in with a PayUser, loading
 * the wallet and promo offers, and applying a promo code to or redeeming a withdrawal on a
 * channel.
 */
package app.withdraw

import app.model.payment.ChannelInfo
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.ixdenix.sdk.wallet.customer.model.db.PayUser

/** The withdraw home screen's calls. */
interface WithdrawHomePresenter : MvpPresenter<WithdrawHomeView> {
    fun loginWithUser(user: PayUser)
    fun fetchWallet()
    fun fetchPromoOffers()
    fun applyPromoCode(channel: ChannelInfo, amount: String, reference: String)
    fun redeemOffer(channel: ChannelInfo, amount: String, feeAmount: Long, reference: String)
}
