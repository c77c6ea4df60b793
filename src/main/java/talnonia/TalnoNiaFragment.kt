/*
 * Lets the user pick a payment receiver by typing, choosing a listed contact or scanning a QR
 * code, and hands the chosen ReceiverInfoResponse to a FragmentChangeListener. Typed text is
 * debounced with RxJava, checked against PayUtils.phoneRegex and passed to the presenter. The
 * presenter answers through the ContactPickerScreen callbacks, and showPaymentScreen enables the
 * submit button and binds it to the latest response. Contacts permission decides whether the
 * adapter shows phone contacts, what input type and length the field allows, and whether scrolling
 * near the end calls showProgress. The presenter is built in onCreateView, so every later callback
 * expects mPresenter to be set, and it is detached in onDestroyView.
 */
package talnonia

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SimpleTextWatcher
import app.extensions.getDrawableCompat
import app.extensions.getParcelableCompat
import app.extensions.getSerializableExtraCompat
import app.extensions.hide
import app.extensions.runDelayed
import app.extensions.show

import app.di.wallet.WalletComponent
import app.mvp.base.BaseFragment
import app.receiver.ReceiverInfoResponse
import app.sendmoney2.ContactPickerScreen
import app.sendmoney2.ContactPickerView

import usersdk.R

import com.melralio.usersdk.ui.core.permission.view.PermissionActivity
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact
import com.melralio.usersdk.ui.sendmoney.talnonia.view.SendMoneyQrReaderActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

import sendmoney.contacts2.ContactsAdapter

import java.util.concurrent.TimeUnit

import permissionmodel.PermissionEntity

class TalnoNiaFragment : BaseFragment(), ContactPickerScreen, ContactsAdapter.Listener {

    /**
     * Called from notifyListener on submit. It is set only through newInstance, so a fragment
     * created any other way keeps a null listener and the call is skipped.
     */
    interface FragmentChangeListener {
        fun onReceiverSelected(receiverData: ReceiverInfoResponse)
    }

    private lateinit var mPresenter: ContactPickerView
    private lateinit var numberInputField: EditText
    private lateinit var submitBtn: LoadingButtonPay
    private lateinit var ivClearNumberEt: ImageView
    private lateinit var tvErrorMessage: TextView
    private lateinit var ivErrorInfo: ImageView
    private lateinit var rlEnterNumber: RelativeLayout
    private var listener: FragmentChangeListener? = null

    private var contactAdapter: ContactsAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Filled from arguments or saved state under "selected_contact" and replaced in
     * onContactSelected. Its number feeds contactChanged and its name goes into the submitted
     * response, or "" when null.
     */
    private var selectedContact: Contact? = null
    /**
     * True from onContactSelected until the next settled text event resets it. While true,
     * showPaymentScreen clicks submit by itself.
     */
    private var hasContact = false
    /**
     * Written in validateNumber when the input is valid.
     */
    private var contactChanged = false
    /**
     * Set just before a QR result writes the field, so the next settled text event skips
     * validateNumber. That event then clears it.
     */
    private var prefilled = false

    /**
     * Both launchers are registered as property initializers, so they exist before the fragment
     * starts, which the activity-result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            onPermissionResult(result)
        }

    private val qrLauncher =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
        onContactPicked(result)
    }

    companion object {
        val fragmentTag: String
            get() = "enter_receiver_fragment"

        /**
         * Only the listener is set here. No arguments are attached, so onCreate finds no
         * "selected_contact" unless arguments are added elsewhere.
         */
        fun newInstance(fragmentChangeListener: FragmentChangeListener): TalnoNiaFragment {
            val fragment = TalnoNiaFragment()
            fragment.listener = fragmentChangeListener
            return fragment
        }
    }

    /**
     * skip(1) drops the first settled event, normally the current text that the binding emits on
     * subscribe, so the prefilled field is not validated on open.
     */
    private fun observeNumberInput() {

        // Debounce typing: empty input settles after 100 ms, anything else after 300 ms
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(numberInputField)
            .debounce { inputString ->
                if (inputString.editable().isNullOrEmpty()) {
                    // An event is passed on only if no newer one arrives within its own window.
                    // Typing "0" then "01" 200 ms apart drops "0" and emits only "01" after 300
                    // ms. Clearing the field settles faster, after 100 ms.
                    io.reactivex.Observable.empty<Any>().delay(100L, TimeUnit.MILLISECONDS)
                } else {
                    io.reactivex.Observable.empty<Any>().delay(300L, TimeUnit.MILLISECONDS)
                }
            }
            .skip(1L)
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {

                }

                // Order matters: validation runs first, and unless skipped for a QR prefill it may
                // show the error or hide submit. showError still gets every settled string.
                // hasContact and prefilled are reset last, after every settled edit.
                override fun onNext(t: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) {
                    val string = t.editable().toString()
                    if (!prefilled) {
                        validateNumber(string, true)
                    }
                    mPresenter.showError(string)
                    if (string.isNotEmpty()) {
                        ivClearNumberEt.show()
                    } else {
                        ivClearNumberEt.hide()
                    }
                    hasContact = false
                    prefilled = false
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Only RESULT_OK changes anything. A denial leaves the adapter untouched until onResume's
     * refreshPermissionState checks the permission again.
     */
    private fun onPermissionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            contactAdapter?.setShowPhoneContacts(true)
            mPresenter.hideProgress()
            updateInputType()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments whenever the fragment is being recreated.
        selectedContact = if (savedInstanceState == null) {
            arguments?.getParcelableCompat("selected_contact", Contact::class.java)
        } else {
            savedInstanceState.getParcelableCompat(
                "selected_contact",
                Contact::class.java
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The presenter must exist before inflation returns. onViewCreated and the input stream
        // call mPresenter, and onContactPicked needs the selectedContact set in onCreate.
        initPresenter()
        return inflater.inflate(R.layout.fragment_enter_receiver, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isAdded guards requireActivity. The delay lets the soft-input mode be set after the show
        // has been processed, so the window is neither resized nor panned for the keyboard.
        if (isAdded && !hidden) {
            runDelayed {
                requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on every resume, so a permission granted outside the app is picked up.
        refreshPermissionState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindViews must come first because the later steps use its lateinit fields. The input
        // stream is subscribed before the adapter exists, so its first settled event may reach
        // validateNumber while contactAdapter is still null.
        bindViews(view)
        initInputs()
        val activity = requireActivity()
        attachTouchToHideKeyboard(view, activity)

        observeNumberInput()

        setupRecyclerView()

        hasContact = false

        view.findViewById<RelativeLayout>(R.id.qrButton).setOnClickListener(::onQrClicked)
        ivClearNumberEt.setOnClickListener(::onClearClicked)

        // Runs on each change with no debounce, so a shown error clears as soon as the user edits.
        // The background is reset only when the error was visible.
        numberInputField.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                if (tvErrorMessage.visibility == View.VISIBLE) {
                    rlEnterNumber.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.phone_enter_background
                        )
                }
                tvErrorMessage.hide()
                ivErrorInfo.hide()
            }
        })
    }

    private fun onClearClicked(view: View) {
        numberInputField.setText("")
    }

    private fun onTouchHideKeyboard(activity: FragmentActivity, view: View, event: MotionEvent): Boolean {
        PayUtils.hideKeyboard(activity)
        // Returning false leaves the touch unconsumed, so the touched view still gets its normal
        // handling.
        return false
    }

    private fun bindSubmitClick(responseData: ReceiverInfoResponse) {
        // Each call replaces the previous click listener, so submit always sends the response from
        // the latest showPaymentScreen.
        submitBtn.setOnClickListener { onSubmitClicked(responseData, submitBtn) }
    }

    private fun onSubmitClicked(responseData: ReceiverInfoResponse, view: View) {
        PayUtils.hideKeyboard(requireActivity())
        notifyListener(responseData)
    }

    /**
     * Walks the view tree recursively. EditText views get no listener, so tapping the field does
     * not hide the keyboard. A LoadingButtonPay is skipped along with its children.
     * setOnTouchListener replaces any touch listener a view already had.
     */
    private fun attachTouchToHideKeyboard(view: View, activity: FragmentActivity) {
        if (view !is EditText) {
            view.setOnTouchListener { view1: View, motionEvent: MotionEvent ->
                onTouchHideKeyboard(
                    activity,
                    view1,
                    motionEvent
                )
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                if (innerView !is LoadingButtonPay) {
                    attachTouchToHideKeyboard(innerView, activity)
                }
            }
        }
    }

    private fun initPresenter() {
        mPresenter = WalletComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .contactPickerView()
        mPresenter.attachView(this)
        // selectedContact may be null here when neither arguments nor saved state held one.
        mPresenter.onContactPicked(this, selectedContact)
    }

    private fun bindViews(view: View) {
        submitBtn = view.findViewById(R.id.submitBtnPay)
        numberInputField = view.findViewById(R.id.numberInputField)
        recyclerView = view.findViewById(R.id.recyclerView)
        ivClearNumberEt = view.findViewById(R.id.ivClearNumber)
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage)
        ivErrorInfo = view.findViewById(R.id.ivErrorInfo)
        rlEnterNumber = view.findViewById(R.id.rlEnterNumber)
    }

    private fun hasContactsPermission(): Boolean {
        return PayUtils.hasPermission(requireContext(), Manifest.permission.READ_CONTACTS)
    }

    private fun refreshPermissionState() {
        val hasPermission = hasContactsPermission()
        // The adapter is told both grant and revocation. The input type and hideProgress are
        // updated only on grant.
        contactAdapter?.setShowPhoneContacts(hasPermission)
        if (hasPermission) {
            updateInputType()
            mPresenter.hideProgress()
        }
    }

    private fun notifyListener(responseData: ReceiverInfoResponse) {
        // The flag is false only when the adapter's first item has view type 6. With no adapter
        // the comparison is null != 6, which makes it true.
        responseData.isExistInLocalContact = (contactAdapter?.getItemViewType(0) != 6)
        responseData.name = selectedContact?.name ?: ""
        listener?.onReceiverSelected(responseData)
    }

    private fun onQrClicked(view: View) {
        qrLauncher.launch(
            SendMoneyQrReaderActivity.createIntent(requireActivity(), "send_money")
        )
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager
        contactAdapter = ContactsAdapter().apply { setListener(this@TalnoNiaFragment) }
        recyclerView?.adapter = contactAdapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Acts only on downward scrolls with permission. With 10 visible rows, the first
                // visible at position 40 and 55 items, 10 + 40 + 5 = 55 >= 55, so showProgress is
                // called. It repeats on each further scroll event near the end.
                if (hasContactsPermission() && dy > 0) {
                    val visibleItemCount: Int = linearLayoutManager.childCount
                    val totalItemCount: Int = linearLayoutManager.itemCount
                    val pastVisibleItems: Int = linearLayoutManager.findFirstVisibleItemPosition()

                    if (visibleItemCount + pastVisibleItems + 5 >= totalItemCount) {
                        mPresenter.showProgress()
                    }
                }
            }
        })
    }

    private fun initInputs() {
        updateInputType()
        showKeyboard()
    }

    /**
     * A missing "receiver_data" extra returns without reopening the keyboard. prefilled is set
     * before setText so the debounced event skips validation. showPaymentScreen is then called
     * directly with the scanned receiver.
     */
    private fun onContactPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val receiver = result.data?.getSerializableExtraCompat(
                "receiver_data",
                ReceiverInfoResponse::class.java
            ) ?: return
            prefilled = true
            numberInputField.setText(receiver.mobile)
            numberInputField.setSelection(receiver.mobile.length)
            showPaymentScreen(receiver)
        } else {
            showKeyboard()
        }
    }

    fun showKeyboard() {
        PayUtils.showKeyboardDelayed(requireContext(), numberInputField, 300)
    }

    /**
     * With contacts permission the field takes free text up to 100 characters. Without it, numbers
     * only, up to 14.
     */
    private fun updateInputType() {
        val isAccess = hasContactsPermission()
        numberInputField.setInputType(if (isAccess) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER)
        if (isAccess) {
            numberInputField.filters = arrayOf(InputFilter.LengthFilter(100))
        } else {
            numberInputField.filters = arrayOf(InputFilter.LengthFilter(14))
        }
    }

    private fun validateNumber(number: String, newInput: Boolean) {
        // The raw text is first reduced with keepAlphanumeric, so "0123 456-78901" is matched as
        // "012345678901".
        val input = PayUtils.keepAlphanumeric(number)
        val valid = PayUtils.phoneRegex.matches(input)
        if (valid) {
            // With no selected contact, null != input holds, so any valid new input counts as
            // changed.
            contactChanged = newInput && selectedContact?.number != input
            mPresenter.showMessage(PayUtils.normalizePhoneNumber(input))
        } else {
            submitBtn.hide()
        }
        // The inline error appears only for all-digit input of at least 11 characters that fails
        // the regex. Shorter or mixed input just hides submit silently. Empty input passes
        // isDigitsOnly but fails the length check.
        if (TextUtils.isDigitsOnly(input) && input.length >= 11 && !valid) {
            tvErrorMessage.show()
            ivErrorInfo.show()
            rlEnterNumber.background =
                requireContext().getDrawableCompat(R.drawable.phone_enter_background_error)
        }
    }

    override fun showContacts(phoneContacts: List<Contact>) {
        contactAdapter?.addPhoneContacts(phoneContacts)
    }

    override fun getContentResolver(): ContentResolver? {
        // Returns null once the fragment is detached from its context.
        return context?.contentResolver
    }

    override fun showContactsForQuery(phoneContacts: List<Contact>, filterText: String) {
        contactAdapter?.updateContacts(phoneContacts, filterText)
    }

    /**
     * If the field already holds this number, setText would start no new validation, so
     * onAddContact submits at once when the button is ready. Otherwise the new text goes through
     * the debounced flow.
     */
    override fun onContactSelected(contact: Contact, hasPermission: Boolean) {
        goBack()
        hasContact = true
        selectedContact = contact
        if (numberInputField.text.toString() != contact.number) {
            numberInputField.setText(contact.number)
            numberInputField.setSelection(contact.number.length)
        } else {
            onAddContact()
        }
    }

    override fun showPaymentScreen(responseData: ReceiverInfoResponse) {
        // Ignores presenter results that arrive before setupRecyclerView has created the adapter.
        if (contactAdapter == null) return
        submitBtn.setButtonEnable(true)
        // The button shows the receiver's mobile when the first item's view type is 6 or 1.
        // Otherwise it shows the plain pay label.
        if (contactAdapter?.getItemViewType(0) == 6 || contactAdapter?.getItemViewType(0) == 1) {
            submitBtn.setButtonText(getString(R.string.send_money_receiver_pay, responseData.mobile))
        } else {
            submitBtn.setButtonText(getString(R.string.send_money_pay))
        }
        submitBtn.show()
        bindSubmitClick(responseData)
        // hasContact is true only after a contact pick. This auto-submits without a second tap.
        if (hasContact) {
            onAddContact()
        }
    }

    override fun showEmptyState() {
        // Clearing the field fires the text watcher and, after 100 ms, a settled empty event.
        numberInputField.setText("")
        PaymentDialogs.showErrorDialog(
            requireActivity() as AppCompatActivity,
            R.string.dialog_title, R.string.dialog_body,
            R.string.dialog_button
        ) {

        }
    }

    override fun onAddContact() {
        // The click goes through only when showPaymentScreen has made the button visible and
        // enabled it.
        if (submitBtn.visibility == View.VISIBLE && submitBtn.isEnabled) {
            submitBtn.performClick()
        }
    }

    override fun onInvite() {
        // With permission, contacts are shown in place. Without it, PermissionActivity is launched
        // and onPermissionResult handles the outcome.
        if (hasContactsPermission()) {
            contactAdapter?.setShowPhoneContacts(true)
            mPresenter.hideProgress()
        } else {
            goBack()
            val permissionItems = ArrayList<PermissionEntity>()
            permissionItems.add(PayUtils.getContactsPermission(requireContext()))
            permissionLauncher.launch(
                PermissionActivity.createIntent(requireActivity(), permissionItems)
            )
        }
    }

    override fun showPermissionDenied() {
        // The message is formatted with the current text before the field is cleared, so this
        // order must stay.
        PaymentDialogs.showErrorDialog(
            requireActivity() as AppCompatActivity,
            R.string.dialog_title, R.string.dialog_message,
            R.string.dialog_button, requireContext().getString(R.string.dialog_message_format, numberInputField.text.toString())
        ) {

        }
        numberInputField.setText("")
    }

    override fun showRetry() {
        // Uses the same view-type check as showPaymentScreen: types 6 and 1 get an inline error
        // and keep the text. Other types get a dialog, and the field is cleared after the text
        // goes into the message.
        if (contactAdapter?.getItemViewType(0) == 6 || contactAdapter?.getItemViewType(0) == 1) {
            tvErrorMessage.setText(requireContext().getString(R.string.number_error_text))
            tvErrorMessage.show()
            ivErrorInfo.show()
            rlEnterNumber.background =
                requireContext().getDrawableCompat(R.drawable.phone_enter_background_error)
        } else {
            PaymentDialogs.showErrorDialog(
                requireActivity() as AppCompatActivity,
                R.string.dialog_title, R.string.dialog_message,
                R.string.dialog_button,
                requireContext().getString(R.string.dialog_message, numberInputField.text.toString())
            ) {
            }
            numberInputField.setText("")
        }
        // Submit is hidden in both branches, so a new valid response is needed before it shows
        // again.
        submitBtn.hide()
    }
}
