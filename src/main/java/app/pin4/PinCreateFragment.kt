/*
 * Collects a new PIN twice in two OTP fields and sends the first entry with the token from its
 * arguments to a presenter. The submit button is enabled only once both entries have the same
 * length and match. It is disabled again whenever either field becomes incomplete. The presenter
 * is attached in onCreateView and detached in onDestroyView. Outcomes are passed to a callback
 * that newInstance sets, or that onAttach takes from the parent fragment or host context.
 */
package app.pin4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.di.AppComponent
import app.extensions.PayUtils
import app.pin.model.CreatePinRequest
import app.mvp.base.BaseFragment
import app.submit.SubmitPresenter
import app.submit.SubmitView
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.otpview.OtpView

class PinCreateFragment : BaseFragment(), SubmitView {

    private lateinit var presenter: SubmitPresenter
    private lateinit var createPinBtn: LoadingButtonPay
    private lateinit var pinView: OtpView
    private lateinit var confirmPinView: OtpView
    private var callback: FragmentCallback? = null

    interface FragmentCallback {
        fun onCancel()
        fun onPinCreated()
    }

    /**
     * Called only when both fields hold the same number of digits. On a mismatch it shows the
     * error but leaves the button as it is.
     */
    private fun validatePins() {
        if (pinView.getOtpString() == confirmPinView.getOtpString()) {
            createPinBtn.setButtonEnable(true)
            confirmPinView.hideError()
        } else {
            confirmPinView.showErrorMessage(requireContext().getString(R.string.confirm_pin_not_matched_pay))
        }
    }

    private fun initPresenter() {
        val component = AppComponent.builder().component(PayUtils.getAppComponent()).build()
        presenter = component.presenter
        presenter.attachView(this)
    }

    override fun showResult() {
        callback?.onCancel()
    }

    /**
     * The isEnabled check stops a click from submitting when the PINs do not match. A missing
     * token is sent as an empty string.
     */
    private fun submitPin(token: String?) {
        if (createPinBtn.isEnabled) {
            presenter.submitRequest(token ?: "", CreatePinRequest(pinView.getOtpString()))
        }
    }

    companion object Factory {
        /**
         * The callback is kept only in a field, not in the Bundle, so onAttach falls back to the
         * parent or host when it is null.
         */
        fun newInstance(token: String, fragmentCallbackListener: FragmentCallback): PinCreateFragment {
            val f = PinCreateFragment()
            f.setCallback(fragmentCallbackListener)
            val args = Bundle()
            args.putString("token", token)
            f.arguments = args
            return f
        }
        fun getTag(): String = "create_pin_fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is built and attached before inflation and released in onDestroyView.
        initPresenter()
        return inflater.inflate(R.layout.fragment_pin_create, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Null when the fragment was not created through newInstance.
        val token = arguments?.getString("token")
        createPinBtn = view.findViewById(R.id.confirmPinTv)
        pinView = view.findViewById(R.id.pinView)
        confirmPinView = view.findViewById(R.id.reEnterPinView)
        pinView.setOtpViewListener(object : OtpView.OtpViewListener {
            override fun onOtpIncomplete() {
                createPinBtn.setButtonEnable(false)
                confirmPinView.hideError()
            }

            override fun onOtpFilled(code: String) {
                // Compare only once both fields hold the same number of digits
                if (confirmPinView.getOtpString().length == code.length)
                    validatePins()
            }
        })
        // Same as pinView's listener with the roles swapped, so the match is checked whichever
        // field is finished last.
        confirmPinView.setOtpViewListener(object : OtpView.OtpViewListener {
            override fun onOtpIncomplete() {
                createPinBtn.setButtonEnable(false)
                confirmPinView.hideError()
            }

            override fun onOtpFilled(code: String) {
                if (pinView.getOtpString().length == code.length)
                    validatePins()
            }
        })
        createPinBtn.setOnClickListener {
            submitPin(token)
        }
        // Puts the cursor in the first field so entry can start at once.
        pinView.focusFirstDigit()
    }

    private fun setCallback(l: FragmentCallback) {
        callback = l
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (callback == null) {
            // A parent fragment that implements the callback is preferred over the host context.
            callback = (parentFragment as? FragmentCallback) ?: (context as? FragmentCallback)
        }
    }

    override fun onPinCreated() {
        callback?.onPinCreated()
    }

}
