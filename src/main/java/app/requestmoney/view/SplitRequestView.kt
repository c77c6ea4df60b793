/*
 * Screen contract built on ActionView for showing contacts with balance and transaction limit, a
 * request result, an amount and a message.
 */
package app.requestmoney.view

import app.pay.status.PayBalanceEntity
import app.secure.base.ActionView
import payment5.TransactionLimit
import withdraw.model2.ObteNoFeeEntity

interface SplitRequestView : ActionView {
    /**
     * The balance entity may be null, but a transaction limit is always required.
     */
    fun showContacts(
        assignedWalletFeeEntity: PayBalanceEntity?,
        transactionLimit: TransactionLimit
    )

    fun showRequestResult(aoiWalletFeeEntity: ObteNoFeeEntity)

    fun showAmount(topupEntity: PayBalanceEntity)

    fun showRequestMessage(message: String)

}
