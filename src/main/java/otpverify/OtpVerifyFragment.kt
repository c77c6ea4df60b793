/*
 * Runs the OTP entry screen on top of BaseOtpFragment and forwards its events to a FlowView
 * presenter. onCreateView builds and attaches the presenter and reads the VerifyResponse from the
 * arguments before the base view is created, so later callbacks can use both; onDestroyView
 * detaches the presenter. The token starts as the one in that response and is replaced by each
 * resend result, so submit and resend always send the latest value. A successful verify passes the
 * response's token on to the listener.
 */
package otpverify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.auth.verify.VerifyResponse
import app.extensions.PayUtils
import app.otp3.BaseOtpFragment
import flowview.FlowScreen
import flowview.FlowView
import otp.model.ResendOtpResponse
import otp.model.VerifyOtpResponse
import presenters.PresenterComponent

class OtpVerifyFragment : BaseOtpFragment(), FlowScreen {
    private lateinit var mPresenter: FlowView
    private var verifyNumberResponse: VerifyResponse? = null
    /**
     * Current token sent with submit and resend; a null token is sent as an empty string at those
     * calls.
     */
    private var token: String? = null
    private var listener: OnOtpVerifiedListener? = null

    interface OnOtpVerifiedListener {
        fun onVerified(token: String)
    }

    companion object {
        val tag = "sign_up_verify_otp_fragment"

        fun newInstance(
            verifyNumberResponse: VerifyResponse,
            otpVerifyFragmentListener: OnOtpVerifiedListener
        ): OtpVerifyFragment =
            OtpVerifyFragment().also { fragment ->
                fragment.setListener(otpVerifyFragmentListener)
                val bundle = Bundle()
                bundle.putSerializable("number_response", verifyNumberResponse)
                fragment.arguments = bundle
            }
    }

    private fun initPresenter() {
        mPresenter = PresenterComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        mPresenter.attachView(this)
        // The cast is not nullable, so a missing or wrongly typed argument throws here.
        verifyNumberResponse = arguments?.getSerializable("number_response") as VerifyResponse
        token = verifyNumberResponse?.token
    }

    private fun setListener(otpVerifyFragmentListener: OnOtpVerifiedListener) {
        listener = otpVerifyFragmentListener
    }

    override fun submitOtp(otp: String) {
        goBack()
        mPresenter.showDetails(token.orEmpty(), otp)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deviceId = PayUtils.getDeviceId(requireContext())
        mPresenter.showTitle(deviceId)
        // Both the resend timer and the later resend option read otpResendTimeOut from the
        // original response, so every resend keeps the same timeout.
        startResendTimer(verifyNumberResponse?.data?.otpResendTimeOut)
        setSubmitButtonText(requireContext().getString(R.string.continue_pay))
        showPhoneNumber(verifyNumberResponse?.phoneNumber ?: "", true)
    }

    override fun showResult(resendOtpResponse: ResendOtpResponse) {
        token = resendOtpResponse.token
        showResendCodeOption(verifyNumberResponse?.data?.otpResendTimeOut)
    }

    override fun showPaymentMethod(verifyOtpResponse: VerifyOtpResponse) {
        // A missing token is reported to the listener as an empty string.
        listener?.onVerified(verifyOtpResponse.token ?: "")
    }

    override fun showLoading() = requireActivity().finish()

    override fun resendCode() {
        mPresenter.showMessage(token.orEmpty())
    }

    override fun showError(termsUrl: String, privacyPolicyUrl: String) {
        setTermsLinks(termsUrl, privacyPolicyUrl)
    }

    override fun hideLoading() = resetOtp()
}
