/*
 * Shows a dialog asking to send a verification mail to the email passed in through newInstance,
 * and sends it when the button is tapped. The request's result is handled only through the
 * callback: either outcome posts one event on the default EventBus and then closes the dialog. The
 * view binding and the pending request live between onCreateView and onDestroyView, which clears
 * them.
 */
package verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.callback3.ResultCallback
import app.error.model.ApiError
import app.holder.EmailVerifiedEvent
import app.holder.ReadOnlyText
import app.model5.VerificationEmailSendEntity
import app.session2.VerifyEmailRequest
import app.ui.binding.VerifyEmailDialogBinding
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Asks to send a verification mail to the profile's email (POST v1/me/verifyemail). The outcome goes
 * to the profile screen on the event bus: EmailVerifiedEvent when the mail was sent, else the
 * message as ReadOnlyText.
 */
class VerifyEmailDialog : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads below hold only while the
     * view exists.
     */
    private var binding: VerifyEmailDialogBinding? = null
    /**
     * Kept so that onDestroyView can dispose the request when the view goes.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VerifyEmailDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = requireArguments().getString(EMAIL).orEmpty()
        binding!!.tvMessage.text = getString(R.string.verify_email_message, email)
        binding!!.imageViewClose.setOnClickListener { dismiss() }
        binding!!.btnSendVerification.setOnClickListener { send(email) }
    }

    private fun send(email: String) {
        // The button stays disabled, so repeated taps cannot start a second request; either
        // callback then dismisses the dialog.
        binding!!.btnSendVerification.isEnabled = false
        request = IxdenixApplication.getInstance().appComponent.getMainLinksApi()
            .getWalletInfo(VerifyEmailRequest(email), object : ResultCallback<VerificationEmailSendEntity> {
                override fun onSuccess(result: VerificationEmailSendEntity) {
                    EventBus.getDefault().post(
                        if (result.getSuccess() == false) ReadOnlyText(result.getMessage()) else EmailVerifiedEvent()
                    )
                    // A plain dismiss() throws if the fragment state is already saved, and the
                    // callback can arrive after that point.
                    dismissAllowingStateLoss()
                }

                override fun onError(error: ApiError) {
                    EventBus.getDefault().post(ReadOnlyText(error.message))
                    dismissAllowingStateLoss()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The request is tied to the view, so it is disposed here, before the binding is cleared.
        request?.dispose()
        binding = null
    }

    companion object {
        private const val EMAIL = "email"

        @JvmStatic
        fun newInstance(email: String): VerifyEmailDialog {
            val dialog = VerifyEmailDialog()
            dialog.arguments = Bundle().apply { putString(EMAIL, email) }
            return dialog
        }
    }
}
