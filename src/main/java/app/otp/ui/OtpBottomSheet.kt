/*
 * OTP entry sheet for a withdrawal. It builds a ReorderPresenter through Dagger, reads the invoice
 * id, challenge token, resend timeout and amount from its arguments, and sends each entered OTP to
 * the presenter. The presenter answers through ReorderView methods. Most of them dismiss the sheet
 * and pass an outcome or a fixed error code to OtpSheetCallback, while an expired or wrong OTP
 * keeps the sheet open. The presenter is attached in onCreateView and detached in onDestroyView.
 */
package app.otp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.PayUtils
import app.otp2.OtpFragment
import app.reorder.contract.ReorderPresenter
import app.reorder.contract.ReorderView
import atomdata.OtpData
import nagad.NagadVerifyOtpResponse
import res.StringRes
import withdraw.presenter.DaggerWithdrawPresenterComponent

internal class OtpBottomSheet : OtpFragment(), ReorderView {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before super.onCreateView, so the presenter and the fields read from the arguments
        // are ready before the base view is built.
        initPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private lateinit var mPresenter: ReorderPresenter
    private lateinit var invoiceId: String
    /**
     * Kept outside the arguments bundle, so only newInstance sets it. If it is null, every
     * callback?. call below does nothing.
     */
    private var callback: OtpSheetCallback? = null
    private lateinit var amount: String

    private fun initPresenter() {
        mPresenter = DaggerWithdrawPresenterComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        mPresenter.attachView(this)

        otpReference = arguments?.getString("ppay_challenge_token") ?: ""
        // Bundle.getInt gives 0 for a missing key, so the fallback of 30 applies only when there
        // are no arguments at all.
        resendTimeout = arguments?.getInt("resend_timeout") ?: 30
        invoiceId = arguments?.getString("key_invoice_id") ?: ""
        amount = arguments?.getString("key_amount") ?: ""
    }

    override fun finishScreen() {
        dismiss()
    }

    override fun onOtpSubmitted(otp: String) {
        // Sends the OTP together with the invoice id and the challenge token that initPresenter
        // read.
        mPresenter.showReorderDialog(invoiceId, otp, otpReference)
    }

    /**
     * In this sheet it ends the flow: it dismisses and reports error code SBNS422.
     */
    override fun hideProgress() {
        dismiss()
        callback?.onError("SBNS422")
    }

    override fun showBill(nagadVerifyOtpResponseData: NagadVerifyOtpResponse) {
        dismiss()
        callback?.onOtpVerified(nagadVerifyOtpResponseData)
    }

    override fun showEmptyState() {
        dismiss()
        callback?.onError("PNTLAE422")
    }

    override fun dismissDialog() {
        dismiss()
        callback?.onError("PNIN401")
    }

    override fun reloadData() {
        dismiss()
        callback?.onCancelled()
    }

    /**
     * "otp_expired" and "wrong_otp" are handed to the base sheet's resetAndResend and resetOtp and
     * keep the sheet open. Any other value, null included, dismisses the sheet and passes the raw
     * error on.
     */
    override fun showError10(error: String?) {
        when {
            error == "otp_expired" -> resetAndResend()
            error == "wrong_otp" -> resetOtp()
            else -> {
                dismiss()
                callback?.onError(error)
            }
        }
    }

    override fun showError() {
        dismiss()
        callback?.onError("PNTLCE422")
    }

    override fun showLoader() {
        // Replaces the OTP form with a description dialog that shows the amount. hideLoader makes
        // scrollView visible again.
        super.showDescriptionDialog(getString(StringRes.withdrawingMoneyPay), getString(StringRes.weAreWithdrawMoneyPay, amount))
        scrollView.visibility = View.GONE
    }

    override fun hideLoader() {
        super.hideLoader()
        scrollView.visibility = View.VISIBLE
    }

    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {
    }

    override fun onCancelClicked() {
        dismiss()
        callback?.onOtpLimitReached()
    }

    /**
     * Reported to the caller as error WOTPRE422. A successful result reaches the caller only
     * through showBill.
     */
    override fun onVerified() {
        dismiss()
        callback?.onError("WOTPRE422")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching here stops the presenter from calling a view that has been destroyed.
        mPresenter.detachView()
    }

    companion object {
        /**
         * The only place where the callback and the argument keys read by initPresenter are both
         * set, so create the sheet through this method.
         */
        fun newInstance(
            invoiceId: String,
            challengeToken: String,
            resendTimeout: Int,
            amount: String,
            sheetCallBack: OtpSheetCallback
        ): OtpBottomSheet {
            val fragment = OtpBottomSheet()

            fragment.callback = sheetCallBack

            val bundle = Bundle()
            bundle.putString("key_invoice_id", invoiceId)
            bundle.putString("ppay_challenge_token", challengeToken)
            bundle.putInt("resend_timeout", resendTimeout)
            bundle.putString("key_amount", amount)
            fragment.arguments = bundle

            return fragment
        }
    }

    interface OtpSheetCallback {
        fun onError(errors: String?)
        fun onOtpVerified(nagadVerifyOtpResponseData: NagadVerifyOtpResponse)
        fun onCancelled()

        fun onOtpLimitReached()
    }

}
