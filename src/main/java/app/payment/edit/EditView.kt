/*
 * View contract for the edit screen: shows districts, branches, an error message or an empty
 * state.
 */
package app.payment.edit

import app.mvp.base.MvpView
import bankinfo.BankBranch
import bankinfo.BankDistrict

interface EditView : MvpView {

    fun showOptions(options: ArrayList<BankDistrict>)

    fun showAccounts(accounts: ArrayList<BankBranch>)

    fun showError3(message: String?)

    fun showEmptyState()

}
