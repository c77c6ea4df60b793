/*
 * Lets an implementer expose one AtomPaymentPresenter to its callers.
 */
package presenter.provider

import presenter.atom.AtomPaymentPresenter

interface PresenterProvider {
    val presenter: AtomPaymentPresenter
}
