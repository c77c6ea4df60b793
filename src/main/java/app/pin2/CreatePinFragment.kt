/*
 * Base screen for entering a PIN twice and handing it on once both entries agree. onCreateView
 * inflates the layout, and onViewCreated then looks up the button, the two OtpView fields and the
 * info widget. It also sets a listener on each field: when one field fills and the other holds as
 * many digits, checkPinMatch compares them and either enables the button or shows a mismatch
 * error. Making either field incomplete clears the error and disables the button. Subclasses
 * implement onPinSubmit, which gets the first field's value on tap.
 */
package app.pin2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.show
import app.mvp.base.BaseFragment
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringRes
import com.melralio.usersdk.util.customview.widget.InfoWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.otpview.OtpView

abstract class CreatePinFragment : BaseFragment() {

    private lateinit var createPinBtn: LoadingButtonPay
    private lateinit var pinView: OtpView
    private lateinit var confirmPinView: OtpView
    /**
     * Nullable, so hideInfo does nothing when the widget was not found or onViewCreated has not
     * run yet.
     */
    private var infoWidget : InfoWidget? = null

    /**
     * For example, 1234 against 1243 shows the mismatch message, while 1234 against 1234 enables
     * the button.
     */
    private fun checkPinMatch() {
        if (pinView.getOtpString() == confirmPinView.getOtpString()) {
            createPinBtn.setButtonEnable(true)
            confirmPinView.hideError()
        }else{
            val msg = requireContext().getString(StringRes.pinNotMatched)
            confirmPinView.showErrorMessage(msg)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbarTitleRes(StringRes.createPinTitle)
        view.findViewById<View>(IdRes.appBar).show()
        createPinBtn = view.findViewById(IdRes.confirmPinTv)
        pinView = view.findViewById(IdRes.pinView)
        confirmPinView = view.findViewById(IdRes.reEnterPinView)
        infoWidget = view.findViewById(IdRes.infoWidget)
        pinView.setOtpViewListener(object : OtpView.OtpViewListener{
            override fun onOtpFilled(code: String) {
                // The length check keeps a filled first field from being compared against a
                // half-typed confirmation.
                if (confirmPinView.getOtpString().length == code.length)
                    checkPinMatch()
            }

            override fun onOtpIncomplete() {
                confirmPinView.hideError()
                createPinBtn.setButtonEnable(false)
            }

        })

        confirmPinView.setOtpViewListener(object : OtpView.OtpViewListener{
            override fun onOtpFilled(code: String) {
                if (pinView.getOtpString().length == code.length)
                    checkPinMatch()
            }

            override fun onOtpIncomplete() {
                confirmPinView.hideError()
                createPinBtn.setButtonEnable(false)
            }

        })
        createPinBtn.setOnClickListener {
            // Only the first field's value is sent, since a match makes the two equal.
            onPinSubmit(pinView.getOtpString())
        }
        pinView.focusFirstDigit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.createPinLayout, container, false)
    }

    fun hideInfo(){
        infoWidget?.visibility = View.GONE
    }


    abstract fun onPinSubmit(pin : String)
}
