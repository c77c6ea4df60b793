/*
 * Collects a five-character PIN in a bottom sheet that cannot be cancelled by the user, encrypts
 * it with RSA and passes it to a TransferPresenter together with the device id and the session id
 * from the arguments. The presenter reports back through the TransferView overrides. All of them
 * except hideProgress close the sheet and forward the outcome to the Callback given to
 * newInstance. hideProgress keeps the sheet open and marks the PIN as wrong. The presenter is
 * built and attached in onCreateView and detached in onDestroyView, so it already exists when
 * bindViews runs in onViewCreated.
 */
package pin.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.hide
import app.mvp.base.BaseBottomSheet
import app.topup.presenter.PresenterComponent
import atomdata.OtpData
import payres.IdRes
import payres.LayoutRes
import payres.StringRes
import payres.StyleRes
import com.melralio.usersdk.util.customview.widget.PayCenterPinView
import transfer2.TransferPresenter
import transfer2.TransferView

internal class PinVerificationSheet : BaseBottomSheet(), TransferView {

    private lateinit var mPresenter: TransferPresenter
    private lateinit var tvContinue: TextView
    private lateinit var tvCancel: TextView
    private lateinit var pinView: PayCenterPinView
    private lateinit var errorMessageTv: TextView
    /**
     * Set only by newInstance and kept in memory, not in the arguments; every use below checks it
     * for null first.
     */
    private var callback: Callback? = null

    companion object Factory {
        fun newInstance(
            sessionId: String,
            bottomSheetCallBack: Callback
        ): PinVerificationSheet {

            return PinVerificationSheet().apply {
                callback = bottomSheetCallBack
                // This "session_id" key must match the one read back in onContinueClicked.
                arguments = Bundle().apply { putString("session_id", sessionId) }
            }
        }
    }

    private fun initPresenter() {
        mPresenter = PresenterComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        mPresenter.attachView(this)
    }

    private fun bindViews(view: View) {
        tvContinue = view.findViewById(IdRes.I9)
        tvCancel = view.findViewById(IdRes.z9)
        pinView = view.findViewById(IdRes.E5)
        errorMessageTv = view.findViewById(IdRes.y1)

        // Each edit clears a wrong-PIN error left by hideProgress before the Continue button is
        // re-evaluated.
        pinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                hide(errorMessageTv)
                pinView.setNormalState()
                // Continue is only possible once the full 5-character PIN is entered
                tvContinue.isEnabled = s.length == 5
            }
        })

        tvContinue.setOnClickListener { onContinueClicked(it) }
        tvCancel.setOnClickListener { onCancelClicked(it) }
        pinView.pinEt.requestFocus()
    }

    private fun onContinueClicked(view: View) {
        // Falls back to an empty session id when the sheet has no arguments or the key is absent.
        val sessionId = arguments?.getString("session_id") ?: ""

        val deviceId = PayUtils.getDeviceId(requireContext())
        // The PIN text is RSA-encrypted before it is handed to the presenter.
        mPresenter.transfer(
            deviceId,
            sessionId,
            PayUtils.encryptWithRsa(pinView.pinEt.text.toString())
        )
    }

    private fun onCancelClicked(view: View) {
        // Only notifies the callback and does not dismiss the sheet here; the !! is needed because
        // callback is a mutable property and cannot be smart-cast.
        if (callback != null) callback!!.onCancelled()
    }

    override fun showError(code: Int, message: String?) {
        // The callback gets the presenter's code and message unchanged, before the sheet is
        // dismissed.
        if (callback != null) callback!!.onFailed(code, message)
        dismiss()
    }

    override fun showProgress() {
        dismiss()
        callback?.onDismissed()

    }

    override fun hideProgress() {
        // Keeps the sheet open, shows the error text and refocuses the keyboard on the PIN field
        // so the user can retype; the next keystroke resets this through the text watcher.
        pinView.setErrorState(true)
        errorMessageTv.text = getString(StringRes.M9)
        errorMessageTv.visibility = View.VISIBLE
        PayUtils.showKeyboardDelayed(requireActivity(), pinView.pinEt, 100)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and outside touches cannot close the sheet, so closing goes through the
        // explicit dismiss calls in this class.
        isCancelable = false
        // The style is set before super.onCreate so it is in place when the dialog is created.
        setStyle(STYLE_NORMAL, StyleRes.j)
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attaching the presenter here means it exists before bindViews runs in onViewCreated;
        // onDestroyView detaches it.
        initPresenter()
        return LayoutInflater.from(context)
            .inflate(LayoutRes.r0, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun showConfirmation(
        challengeToken: String,
        sessionId: String,
        otpVerifyData: OtpData
    ) {
        // The presenter passes challengeToken first, but the callback takes sessionId first, so
        // the two are swapped here.
        dismiss()
        callback?.onChallengeVerified(sessionId, challengeToken, otpVerifyData)
    }

    interface Callback {
        fun onChallengeVerified(sessionId: String, challengeToken: String, dto: OtpData)
        fun onCancelled()
        fun onFailed(errorCode: Int, message: String?)
        fun onDismissed()
    }
}
