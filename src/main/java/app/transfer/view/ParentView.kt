/*
 * Declares a presenter contract, typed to TransferView through MvpPresenter, that adds a
 * showContent call.
 */
package app.transfer.view

import app.mvp.base.MvpPresenter

interface ParentView : MvpPresenter<TransferView> {
    fun showContent()
}
