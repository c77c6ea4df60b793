/*
 * Reuses CreatePinFragment's PIN entry to reset a PIN with a token given at creation, and reports
 * the outcome to a ResponseListener. newInstance puts the token in the arguments Bundle and keeps
 * the listener in a field. onCreateView builds the presenter through ResetPinComponent and
 * attaches this view, and onDestroyView detaches it. A submitted PIN is sent as both pin and
 * confirmPin. A reset success reports true, while the exit dialog's button reports false.
 */
package app.resetpin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.pin2.CreatePinFragment
import strings.StringRes
import resetpincontract.ResetPinPresenter
import resetpincontract.ResetPinView
import resetpindi.ResetPinComponent
import reset.pin.ResetPinRequest

class ResetPinFragment : CreatePinFragment(), ResetPinView {
    /**
     * Set only by newInstance and not saved in arguments; while it is null, results are not
     * reported.
     */
    private var responseListener : ResponseListener? = null
    private lateinit var mPresenter: ResetPinPresenter

    interface ResponseListener{
        fun onResult(isSuccess: Boolean)
    }

    companion object ResetPinFragmentFactory{

        fun getFragmentTag() = "reset_pin_fragment"

        fun newInstance(token: String, onResponse: ResponseListener) = ResetPinFragment().apply {
            this.responseListener = onResponse
            arguments = Bundle().apply {
                putString("token",token)
            }
        }
    }

    /**
     * Runs in onCreateView, so the lateinit presenter exists and has this view attached before
     * onPinSubmit can use it.
     */
    private fun initPresenter() {
        mPresenter = ResetPinComponent
            .builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        mPresenter.attachView(this)
    }

    override fun showExitDialog() {
        PaymentDialogs.showGenericDialog(
                requireActivity() as AppCompatActivity,
                StringRes.exitDialogTitle,
                StringRes.exitDialogMessage,
                StringRes.exitDialogButton,
                clickAction = {
                    responseListener?.onResult(false)
                }
        )
    }
    override fun onPinSubmit(otp: String) {
        goBack()
        // With no token argument, no reset request is sent.
        arguments?.getString("token")?.let { token ->
            mPresenter.resetPin(token, ResetPinRequest(
                confirmPin = otp,
                pin = otp
            ))
        }
    }

    override fun onResetSuccess() {
        responseListener?.onResult(true)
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
        // Pairs with attachView in initPresenter.
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideInfo()
    }
}
