/*
 * Presenter contract for TransferView: show details for a request ID and tag, then submit a PIN.
 */
package transfer

import app.mvp.base.MvpPresenter

interface RequestPresenter : MvpPresenter<TransferView> {
    fun showDetails(requestId: String, tag: String)
    fun submit(pin: String)
}
