/*
 * Shows an OTP entry screen for a number that has already been initiated, and reports a verified
 * result to a listener. The create factory stores the DrariNoInitiateResponse in the arguments and
 * attaches the listener. onCreateView then builds the presenter and reads that response back
 * before the view is inflated. The response's token is kept in phoneNumber and sent with each OTP
 * submit and each resend; a resend response replaces it. The presenter calls back through the
 * TransferView methods to restart timers, clear the input or forward a verified response to the
 * listener.
 */
package ui.forgotpin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.PayUtils
import app.otp3.BaseOtpFragment
import auth.presenter.AuthComponentHolder
import com.melralio.usersdk.R
import drarino.DrariNoVerifyOtpResponse
import model.otp.DrariNoInitiateResponse
import otp.model.ResendOtpResponse
import transfer.RequestPresenter
import transfer.TransferView

class OtpVerifyFragment : BaseOtpFragment(),TransferView {
    private var listener: OtpVerifyListener? = null
    private var drariNoResponse: DrariNoInitiateResponse? = null
    private lateinit var mPresenter: RequestPresenter
    private var phoneNumber: String? = null

    private fun initPresenter() {
        val component = AuthComponentHolder.get().with(PayUtils.getAppComponent()).build()
        mPresenter = component.getPresenter()
        mPresenter.attachView(this)
        // The arguments must hold "number_response" as create stores it; the non-null cast throws
        // if the key is missing.
        drariNoResponse = (arguments?.getSerializable("number_response") as DrariNoInitiateResponse)
        // phoneNumber holds the response token, not a phone number; verify and resend both send
        // this value.
        phoneNumber = drariNoResponse!!.token
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter and drariNoResponse must be ready before super inflates the view,
        // because onViewCreated reads drariNoResponse.
        initPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null response or phone number shows an empty string.
        showPhoneNumber(drariNoResponse?.phoneNumber ?: "")
        val otpResendTimeOut = drariNoResponse?.responseData?.otpResendTimeOut
        // The timeout may be null when the response or its responseData is absent; it is passed on
        // as is.
        startResendTimer(otpResendTimeOut)
        setSubmitButtonText(requireContext().getString(R.string.continue_pay))
    }

    override fun submitOtp(otp: String) {
        // Calls goBack before handing the token and OTP to the presenter; a null token is sent as
        // an empty string.
        goBack()
        mPresenter.showDetails(phoneNumber ?: "", otp)
    }

    interface OtpVerifyListener {
        fun onOtpVerified(drariNoVerifyOtpResponse: DrariNoVerifyOtpResponse)
    }

    override fun showDetails(resendOtpResponse: ResendOtpResponse) {
        // After a resend, later verify and resend calls use the resend response's token instead
        // of the initial one.
        phoneNumber = resendOtpResponse.token
        val otpResendTimeOut = drariNoResponse?.responseData?.otpResendTimeOut
        showResendCodeOption(otpResendTimeOut)
    }

    companion object Factory {
        /**
         * A fixed tag string, recomputed by the getter on each read.
         */
        val tag: String
            get() = "forgot_pin_verify_otp_fragment"

        /**
         * The listener is set directly on the instance, while the response travels in the
         * arguments Bundle as a Serializable.
         */
        fun create(drariNoInitiateResponse: DrariNoInitiateResponse, otpVerifyFragmentListener: OtpVerifyListener): OtpVerifyFragment {
            val otpVerifyFragment = OtpVerifyFragment()
            otpVerifyFragment.attachListener(otpVerifyFragmentListener)
            val args = Bundle().apply {
                putSerializable("number_response", drariNoInitiateResponse)
            }
            otpVerifyFragment.arguments = args
            return otpVerifyFragment
        }
    }

    private fun attachListener(listener: OtpVerifyListener) {
        this.listener = listener
    }

    /**
     * Here a progress callback starts the "didn't receive code" timer with the initial response's
     * resend timeout.
     */
    override fun showProgress() {
        showDidntReceiveCodeTimer(drariNoResponse?.responseData?.otpResendTimeOut)
    }

    /**
     * Resends with the current token, which is the resend response's token once showDetails has
     * run.
     */
    override fun resendCode() {
        mPresenter.submit(phoneNumber ?: "")
    }

    /**
     * Ending progress clears the entered OTP.
     */
    override fun hideProgress() {
        resetOtp()
    }

    /**
     * Does nothing if no listener was attached through create.
     */
    override fun showResult(drariNoVerifyOtpResponse: DrariNoVerifyOtpResponse) {
        listener?.onOtpVerified(drariNoVerifyOtpResponse)
    }
}
