/*
 * Presenter contract bound to BillView. It receives a ConfirmSendMoneyRequest when a bill is
 * selected, then OTP request, reference and OtpData when a payment method is chosen.
 */
package app.bill.view

import app.mvp.base.MvpPresenter
import app.sendmoney3.ConfirmSendMoneyRequest
import app.sendmoney3.VerifySendMoneyOtpRequest
import atomdata.OtpData

interface BillPresenter : MvpPresenter<BillView> {
    fun onBillSelected(request: ConfirmSendMoneyRequest)

    fun onPaymentMethodSelected(
        request: VerifySendMoneyOtpRequest,
        reference: String,
        otpData: OtpData
    )
}
