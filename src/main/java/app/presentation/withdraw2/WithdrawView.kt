/*
 * Presenter for WithdrawPresenter views, which fetches the profile and the payment details for a
 * request group id.
 */
package app.presentation.withdraw2

import app.mvp.base.MvpPresenter

interface WithdrawView : MvpPresenter<WithdrawPresenter> {
    fun fetchProfileInfo()
    fun fetchPaymentRequestDetails(requestGroupId: String)
}
