/*
 * View contract for bank selection: loading toggles, an empty state, and a list of CodeBase
 * entries to display.
 */
package app.withdraw.selection

import app.code.CodeBase
import app.mvp.base.MvpView

interface BankSelectionView : MvpView {
    fun showLoading()

    fun hideLoading()

    fun showEmptyState()

    fun showBankList(bankList: ArrayList<CodeBase>)
}
