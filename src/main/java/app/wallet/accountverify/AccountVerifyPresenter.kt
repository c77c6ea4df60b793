/*
 * Presenter contract that asks for an account check by source, account number and bank code.
 */
package app.wallet.accountverify

import app.mvp.base.MvpPresenter

interface AccountVerifyPresenter : MvpPresenter<AccountVerifyView> {
    fun verifyAccount(sourceId: String, accountNo: String, bankCode: String)

}
