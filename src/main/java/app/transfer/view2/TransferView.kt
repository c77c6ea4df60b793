package app.transfer.view2

import app.mvp.base.MvpPresenter

/**
 * The MFS funding sources' presenter: a beneficiary's name, a source's removal and the sources with
 * their beneficiaries.
 */
interface TransferView : MvpPresenter<SelectionView> {
    fun showTransferResult(sourceId: String, beneficiaryName: String, statusCode: Int)
    fun showSubmitResult(showSuccess: Boolean, sourceId: String, statusCode: Int)
    fun onDismiss()
}
