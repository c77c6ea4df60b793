/*
 * Contract for anything exposing a ConfirmListener, leaving its creation and lifetime to the
 * implementer.
 */
package presenterfactory3

import app.payment.confirm3.ConfirmListener

interface PresenterProvider {
    val presenter: ConfirmListener
}
