/*
 * Screen for changing the user's PIN: it collects the current PIN, a new PIN and its confirmation,
 * keeps submit enabled only while all three hold five characters and the two new entries match,
 * and sends the old and new PIN to the settings presenter. The presenter is created and attached
 * in onCreateView and detached in onDestroyView, which also disposes the field-watching
 * subscription set up in onViewCreated. Results come back through the SettingsView callbacks,
 * which mark a field with an error or show a dialog whose button clears the session and opens the
 * login flow.
 */
package pin.change

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.dialog2.MessageBottomSheet
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.ResultCallback
import app.extensions.SessionManager
import app.mvp.base.BaseFragment
import app.payments.EditProfileComponent
import app.pin.model.ChangePinRequest
import com.melralio.usersdk.R
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView
import contract.settings.SettingsPresenter
import contract.settings.SettingsView
import textchanges.textChanges

class ChangePinFragment : BaseFragment(), SettingsView {

    /**
     * Holds the combined text-change subscription so onDestroyView can dispose it together with
     * the views.
     */
    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private lateinit var newPin: PayPinView
    private lateinit var currentPin: PayPinView
    private lateinit var reEnterPin: PayPinView
    private lateinit var submitButton: LoadingButtonPay
    private lateinit var presenter: SettingsPresenter

    /**
     * Must run before any view callback or submit, since presenter is lateinit and onDestroyView
     * calls detachView on it.
     */
    private fun initPresenter() {
        presenter = EditProfileComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build().presenter

        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        disposable = null
        presenter.detachView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        initPresenter()

        return inflater.inflate(R.layout.fragment_change_pin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.setToolbarTitleRes(R.string.change_pin_title)

        currentPin = view.findViewById(R.id.currentPin)
        newPin = view.findViewById(R.id.enterNewPin)
        reEnterPin = view.findViewById(R.id.confirmEnterPin)

        newPin.setPinHint(getString(R.string.enter_a_new_pin_pay))
        reEnterPin.setPinHint(getString(R.string._re_enter_pin_pay))
        reEnterPin.setPinHint(getString(R.string._re_enter_pin_pay))

        submitButton = view.findViewById(R.id.submitBtnPay)
        // Starts disabled because the validation stream emits nothing until each of the three
        // fields has changed at least once.
        submitButton.setButtonEnable(false)

        submitButton.setOnClickListener { submitPinChange() }

        // Pressing done on the confirmation field goes through the same enabled check as the
        // button, so it cannot submit a form that failed validation.
        reEnterPin.setOnImeActionDoneListener(object:ResultCallback<Int>{
            override fun onResult(result: Int) {
                submitPinChange()
            }
        })

        // skipInitialValue drops each field's starting text and combineLatest waits for one value
        // from every source, so the first check runs only after all three fields were edited;
        // after that any edit re-evaluates the lengths.
        disposable = io.reactivex.rxjava3.core.Observable.combineLatest(
            currentPin.pinEt.textChanges().skipInitialValue(),
            newPin.pinEt.textChanges().skipInitialValue(),
            reEnterPin.pinEt.textChanges().skipInitialValue()
        ) { currentPin, newPin, reEnterPin ->
            isPinLengthValid(
                currentPin,
                newPin,
                reEnterPin
            )
        }.subscribe { isPinValid ->
            updateSubmitState(isPinValid)
        }

        PayUtils.showKeyboardDelayed(requireContext(), currentPin.pinEt, 300)
    }

    /**
     * Matching is only checked once lengths are valid: with 12345 and 12346 the button stays off
     * and the confirmation field shows the mismatch message, while a shorter entry just clears
     * that error.
     */
    private fun updateSubmitState(isValid: Boolean) {
        if (isValid) {
            val newPinText = newPin.pinEt.text.toString()
            val reEnterPinText = reEnterPin.pinEt.text.toString()
            if (newPinText == reEnterPinText) {
                submitButton.setButtonEnable(true)
                reEnterPin.resetErrorState()
            } else {
                submitButton.setButtonEnable(false)
                reEnterPin.showErrorMessage((requireContext().getString(R.string.confirm_pin_not_matched_pay)))
            }
        } else {
            submitButton.setButtonEnable(false)
            reEnterPin.resetErrorState()
        }
    }

    private fun isPinLengthValid(
        currentPin: CharSequence,
        newPin: CharSequence,
        reEnterPin: CharSequence
    ): Boolean {
        // Each PIN must be exactly five characters, so four or six both fail.
        return currentPin.length == 5
                && newPin.length == 5
                && reEnterPin.length == 5
    }

    private fun submitPinChange() {
        // The button state is the single gate for both the click and the keyboard submit paths.
        if (submitButton.isEnabled) {
            val oldPinText = currentPin.pinEt.text.toString()
            val newPinText = newPin.pinEt.text.toString()
            presenter.setSourceDetails(ChangePinRequest(oldPinText, newPinText))
        }
    }

    /**
     * Clearing the confirmation text fires the validation stream, which disables submit and resets
     * that field's error until it is typed again.
     */
    override fun showLoader3() {
        val msg = requireContext().getString(R.string.enter_different_pin_pay)
        newPin.showErrorMessage(msg)
        reEnterPin.pinEt.setText("")
        newPin.pinEt.requestFocus()
    }

    override fun hideLoader3() {

        // Built non-cancelable with only the primary action wired to leave the screen for login.
        MessageBottomSheet.Builder()
            .setTitle(getString(R.string.pin_updated_successfully_title_pay))
            .setMessage(getString(R.string.pin_updated_successfully_desc_pay))
            .setIconResId(R.drawable.ic_success)
            .setPrimaryButtonText(getString(R.string.go_to_login_pay))
            .setCancelable(false)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onSecondaryClick() {
                    // intentionally left blank
                }

                override fun onPrimaryClick() {
                    navigateToLogin()
                }
            })
            .build()
            .show(childFragmentManager, "")
    }

    override fun showFailure() {
        val msg = requireContext().getString(R.string.invalid_current_pin_pay)
        currentPin.showErrorMessage(msg)
    }

    override fun showSuccess() {
        PaymentDialogs.showBlockedFromActionDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    navigateToLogin()
                }
            },
            false
        )
    }

    /**
     * The session is cleared before moving to the auth screen so the login flow starts without the
     * old user session.
     */
    private fun navigateToLogin() {
        SessionManager.clearSession(PayUtils.getUserSession())
        AuthNavigator.navigateToAuth(requireActivity())
    }

    companion object {
        fun newInstance(): ChangePinFragment = ChangePinFragment()

        fun getTag(): String = "change_pin_fragment"
    }
}
