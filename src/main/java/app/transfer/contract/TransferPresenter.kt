/*
 * Presenter contract for TransferView that also accepts a TransferRouter and a close call.
 */
package app.transfer.contract

import app.mvp.base.MvpPresenter
import app.twofa.TransferRouter

interface TransferPresenter : MvpPresenter<TransferView> {
    fun setRouter(router: TransferRouter)
    fun close()
}
