/*
 * Contract for types that expose a TransferPresenter through a read-only property.
 */
package albelor

import app.transfer.contract.TransferPresenter

interface PresenterProvider {
    val presenter: TransferPresenter
}
