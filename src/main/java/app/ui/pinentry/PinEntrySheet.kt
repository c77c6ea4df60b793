/*
 * Bottom sheet that collects a five-character PIN and reports it, or a cancel, to a PinListener.
 * newInstance stores the listener and puts a wrong-PIN flag into the arguments. onViewCreated
 * binds the views, shows the keyboard and wires the listeners, and when the flag is true it shows
 * the pin view's generic error. The confirm button's enabled state follows the input length, and
 * both buttons dismiss the sheet before calling the listener.
 */
package app.ui.pinentry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView

class PinEntrySheet : BottomSheetDialogFragment() {

    private lateinit var pinView: PayPinView
    private lateinit var confirmButton: LoadingButtonPay
    private lateinit var cancelButton: LoadingButtonPay
    private var listener: PinListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the dialog is built with the bottom sheet
        // theme.
        setStyle(STYLE_NORMAL, R.style.bottomSheetTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside taps cannot close the sheet, so only the two buttons end it.
        isCancelable = false
        return LayoutInflater.from(context)
            .inflate(R.layout.pin_entry_sheet, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupListeners()
        if (this.arguments?.getBoolean(KEY_SHOULD_SHOW_WRONG_PIN_VIEW) == true) {
            pinView.showGenericError()
        }
    }

    private fun setupListeners() {
        pinView.pinEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Enables confirm only at exactly five characters; for example, four or six
                // characters leave it disabled.
                confirmButton.setButtonEnable(s.length == 5)
            }
        })
        confirmButton.setOnClickListener(this::confirmClick)
        cancelButton.setOnClickListener(this::cancelClick)
    }

    private fun confirmClick(view: View) {
        // Dismisses first and then passes on the typed text; with no listener set, the PIN goes
        // nowhere.
        dismiss()
        listener?.onConfirm(pinView.pinEt.text.toString())
    }

    private fun cancelClick(view: View) {
        dismiss()
        listener?.onCancel()
    }

    private fun bindViews(view: View) {
        pinView = view.findViewById(R.id.payPinView)
        confirmButton = view.findViewById(R.id.btnConfirm)
        cancelButton = view.findViewById(R.id.btnCancel)
        // Runs after pinView is bound, because the keyboard targets its input field.
        PayUtils.showKeyboard(requireContext(), pinView.pinEt)
    }


    /**
     * Private; the listener can only be set through newInstance.
     */
    private fun setListener(listener: PinListener) {
        this.listener = listener
    }

    interface PinListener {
        fun onConfirm(pin: String)
        fun onCancel()
    }

    companion object Factory {
        private const val KEY_SHOULD_SHOW_WRONG_PIN_VIEW = "key_should_show_wrong_pin_view"
        fun newInstance(showWrongPinView: Boolean, fragmentCallbackLister: PinListener): PinEntrySheet {
            val fragment = PinEntrySheet()
            fragment.setListener(fragmentCallbackLister)
            val bundle = Bundle()
            bundle.putBoolean(KEY_SHOULD_SHOW_WRONG_PIN_VIEW, showWrongPinView)
            fragment.arguments = bundle
            return fragment
        }
    }
}
