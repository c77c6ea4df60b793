/*
 * Exposes one TransferPresenter instance to whatever implements this provider.
 */
package app.bills.factory

import app.wallet.transfer.TransferPresenter

interface BillPresenterProvider {
    val presenter: TransferPresenter
}
