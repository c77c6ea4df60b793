/*
 * Hosts an OTP entry screen on top of BaseOtpFragment and routes the user's actions to a
 * ForgotPinView presenter. newInstance packs the challenge token, phone number and OtpData into
 * the arguments. onCreateView reads them back and attaches a newly built presenter, which
 * onDestroyView detaches. The first submitted code opens a non-cancelable sheet where the user
 * chooses whether to trust the device, and later submissions reuse that choice. The presenter
 * calls back through ForgotPinScreen methods that replace the token, reset the input, finish the
 * activity or notify the OtpVerifyListener.
 */
package otp.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.dialog2.MessageBottomSheet
import app.di.ForgotPinComponent
import app.extensions.PayUtils
import app.otp3.BaseOtpFragment
import app.resources.R
import app.ui.forgotpin.ForgotPinScreen
import app.ui.forgotpin.ForgotPinView
import atomdata.OtpData
import otp.model.ResendOtpResponse

class OtpVerifyFragment : BaseOtpFragment(), ForgotPinScreen {
    interface OtpVerifyListener {
        fun onVerified()
    }

    /**
     * Set only in newInstance and kept outside the arguments bundle. While it is null,
     * showPinScreen does nothing.
     */
    private var listener: OtpVerifyListener? = null
    private lateinit var mPresenter: ForgotPinView

    private var phoneNumber: String? = null
    private var challengeToken: String? = null
    private var otpVerifyData: OtpData? = null
    /**
     * trusted keeps the answer from the trust sheet, and trustDialogShown makes submitOtp open
     * that sheet only once per fragment instance.
     */
    private var trusted = false
    private var trustDialogShown = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before super so that the presenter and the argument fields are set before
        // super.onCreateView and onViewCreated use them.
        initPresenterAndArgs()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    private fun initPresenterAndArgs() {
        mPresenter = ForgotPinComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .getPresenter()
        mPresenter.attachView(this)

        arguments?.apply {
            phoneNumber = getString("phone_number")
            challengeToken = getString("challenge_token")
            // The non-null cast throws when the bundle lacks otp_verify_data, so the fragment
            // needs arguments shaped like those newInstance builds.
            otpVerifyData = this.getSerializable("otp_verify_data") as OtpData
        }
    }

    private fun setListener(listener: OtpVerifyListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startResendTimer(otpVerifyData?.otpResendTimeOut)

        showPhoneNumber(phoneNumber.orEmpty())
    }

    override fun showState(resendOtpResponse: ResendOtpResponse) {
        // The resend response carries a new token, and it replaces the old one so that later
        // verify and resend calls send the fresh value.
        challengeToken = resendOtpResponse.token
        showResendCodeOption(otpVerifyData?.otpResendTimeOut)
    }

    private fun showTrustDialog(otp: String) {
        val dialog = MessageBottomSheet.Builder()
            .setTitle(getString(R.string.mark_device_as_trusted_pay))
            .setMessage(getString(R.string.trust_device_message_pay))
            .setPrimaryButtonText(getString(R.string.trust_device_pay))
            .setSecondaryButtonText(getString(R.string.skip_pay))
            .setOrientation(LinearLayout.HORIZONTAL)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onSecondaryClick() {
                    trusted = false
                    verifyOtp(otp, false)
                }

                override fun onPrimaryClick() {
                    trusted = true
                    verifyOtp(otp, true)
                }
            })
            .setCancelable(false)
            .build()

        dialog.show(childFragmentManager, "")
    }

    override fun submitOtp(otp: String) {
        if (!trustDialogShown) {
            showTrustDialog(otp)
            // Later submissions skip the sheet and reuse the stored answer. For example, after
            // Skip every retry calls verifyOtp with trusted set to false.
            trustDialogShown = true
        } else {
            verifyOtp(otp, trusted)
        }
    }

    private fun verifyOtp(otp: String, trusted: Boolean) {
        // A null challenge token is passed as an empty string.
        mPresenter.showDialog(otp, challengeToken.orEmpty(), trusted)
    }

    override fun resendCode() {
        mPresenter.showError(challengeToken.orEmpty())
    }

    override fun showSuccess() {
        resetOtp()
    }

    override fun showProgress() {
        requireActivity().finish()
    }

    override fun showPinScreen() {
        listener?.onVerified()
    }

    companion object {
        fun newInstance(
            challengeToken: String,
            phoneNumber: String,
            otpVerifyData: OtpData,
            otpVerifyFragmentListener: OtpVerifyListener
        ): OtpVerifyFragment {
            return OtpVerifyFragment().apply {
                setListener(otpVerifyFragmentListener)
                arguments = Bundle().apply {
                    putString("challenge_token", challengeToken)
                    putString("phone_number", phoneNumber)
                    putSerializable("otp_verify_data", otpVerifyData)
                }
            }
        }

        val fragmentTag: String
            get() = "login_verify_otp_fragment"
    }
}
