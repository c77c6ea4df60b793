/*
 * Contract for a holder that exposes a read-only PinChangePresenter.
 */
package app.presenter2

import app.pin.view.PinChangePresenter

interface PresenterProvider {
    val presenter: PinChangePresenter
}
