/*
 * Shows an OTP entry screen for confirming a two-factor change and hands the entered code to an
 * AuthView presenter. onCreateView builds and attaches the presenter and reads the token from the
 * arguments. onViewCreated then reads the serialized OtpData and starts the resend timer. Resend
 * and submit pass the current token to the presenter. The presenter calls back into this fragment
 * to replace the token, show a success sheet or clear the input, and it is detached in
 * onDestroyView.
 */
package otpverify2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.view.AuthScreen
import app.auth.view.AuthView
import app.talroro.TalroRoRequest
import app.dialog2.MessageBottomSheet
import app.extensions.PayUtils
import app.otp3.BaseOtpFragment
import app.payments.EditProfileComponent
import atomdata.OtpData
import az.DrawableRes
import az.StringRes

class OtpVerifyFragment : BaseOtpFragment(), AuthScreen {

    /**
     * Assigned in initPresenter from onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: AuthView

    /**
     * Starts as the "token" argument and is replaced by showPhoneError; a null token is sent to
     * the presenter as an empty string.
     */
    private var token: String? = null

    /**
     * Stays null until onViewCreated, so before that showPhoneError passes a null resend timeout.
     */
    private  var otpVerifyResponse: OtpData? = null

    private fun initPresenter() {
        val appComponent = PayUtils.getAppComponent()
        val component = EditProfileComponent.builder()
            .appComponent(appComponent)
            .build()
        presenter = component.authPresenter
        presenter.attachView(this)
        token = arguments?.getString("token")
    }

    override fun showPhoneError(token: String) {
        // Storing the new token makes later resendCode and submitOtp calls use it instead of the
        // argument value.
        this.token = token
        showResendCodeOption(otpVerifyResponse?.otpResendTimeOut)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before super inflates the view, so the presenter and token are ready by the time
        // onViewCreated runs.
        initPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPhoneNumber(PayUtils.getUserSession().phoneNumber)
        // Casting to non-null OtpData throws if the "otp_verify_response" argument is missing.
        val otpVerifyData = arguments?.getSerializable("otp_verify_response") as OtpData
        otpVerifyResponse = otpVerifyData
        startResendTimer(otpVerifyData.otpResendTimeOut)
    }

    override fun resendCode() {
        presenter.showMessage(token.orEmpty())
    }

    override fun submitOtp(otp: String) {
        presenter.showDetails(TalroRoRequest(otp), token.orEmpty())
    }

    override fun showProgress() {

        // Not cancelable, so the sheet only closes through its primary button.
        MessageBottomSheet.Builder().setTitle(getString(StringRes.changes_saved_pay))
            .setMessage(getString(StringRes.two_fa_updated_pay))
            .setPrimaryButtonText(getString(StringRes.done_pay))
            .setCancelable(false)
            .setIconResId(DrawableRes.otp_success)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    // Called twice, so two back stack entries are popped, this screen and the one
                    // beneath it.
                    activity?.supportFragmentManager?.popBackStack()
                    activity?.supportFragmentManager?.popBackStack()
                }

                override fun onSecondaryClick() = Unit
            })
            .build()
            .show(childFragmentManager, "")
    }

    override fun  hideProgress() {
        // Clears the entered OTP so the user can type a new code.
        resetOtp()
    }

    companion object Factory {

        val tag: String = "confirm_2fa_verify_otp_fragment"

        fun newInstance(
            otpVerifyData: OtpData,
            phoneNumber: String?,
            token: String?
        ): OtpVerifyFragment {

            // The keys must match the ones read in initPresenter and onViewCreated.
            val args = Bundle()
            args.run {
                putSerializable("otp_verify_response", otpVerifyData)
                putString("phone_number", phoneNumber)
                putString("token", token)
            }
            val fragment = OtpVerifyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
