/*
 * Transfer presenter contract: sends account number, amount and purpose, all as strings.
 */
package transfer2

import app.mvp.base.MvpPresenter

interface TransferPresenter : MvpPresenter<TransferView> {
    fun transfer(accountNo: String, amount: String, purpose: String)
}
