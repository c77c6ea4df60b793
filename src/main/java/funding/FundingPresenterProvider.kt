/*
 * Exposes a single WalletPresenterContract presenter to whatever implements it.
 */
package funding

import app.wallet.contract.WalletPresenterContract

interface FundingPresenterProvider {
    val presenter: WalletPresenterContract
}
