/*
 * Gives access to the TransferPresenter held by whatever implements this interface.
 */
package app.topup.presenter

import transfer2.TransferPresenter

interface PresenterHolder {
    val presenter: TransferPresenter
}
