/*
 * Exposes one read-only WithdrawView presenter to whoever holds the provider.
 */
package app.payment.di

import app.presentation.withdraw2.WithdrawView

interface PresenterProvider {
    val presenter: WithdrawView
}
