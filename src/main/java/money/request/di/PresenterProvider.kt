/*
 * Exposes one read-only presenter property, typed as AccountVerifyPresenter, for implementers to
 * supply.
 */
package money.request.di

import app.wallet.accountverify.AccountVerifyPresenter

interface PresenterProvider {
    val presenter : AccountVerifyPresenter
}
