/*
 * Presenter contract bound to EditView that receives name edits, district and branch changes, and
 * option picks.
 */
package app.payment.edit

import app.mvp.base.MvpPresenter
import bankinfo.BankInfoRequestEntity

interface EditListener : MvpPresenter<EditView> {

    fun onNameChanged(name: String)

    fun onDetailsChanged(district: String, branch: String)

    fun onOptionSelected(option: BankInfoRequestEntity)

}
