/*
 * Hosts a phone-number input card above a contact list. Typed text is debounced into
 * presenter.filterContacts, and the presenter pushes recent and phone contacts and loading state
 * back through the ContactListView methods into ContactAdapter. Tapping a contact or the action
 * button validates the number with updateNumberState and reports it to the host context when that
 * context implements ContactSelectionListener. The READ_CONTACTS permission is checked on resume,
 * on the request result and from the permission row; it sets the adapter's showPhoneContacts and
 * starts loading. The presenter is built in onCreate before any view exists, and the binding is
 * valid only between onCreateView and onDestroyView.
 */
package app.topup.contacts

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.InputCardBinding
import app.topup.TopUpManager
import res.AppStrings
import app.topup.util.hideKeyboard
import app.topup.util.phoneRegex
import app.topup.util.setupHideKeyboard
import base.ui.BaseViewModelFragment
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.view.numberselection.NumberSelectionPresenterImpl
import io.reactivex.Observable
import io.reactivex.Observer
import java.util.concurrent.TimeUnit

class NumberSelectionFragment : BaseViewModelFragment(), ContactListView,
    ContactAdapter.Listener {
    companion object {
        /**
         * The contact may be null; onCreate reads it back only on first creation.
         */
        fun newInstance(contact: Contact?) = NumberSelectionFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_SELECTED_CONTACT, contact)
            }
        }

        private const val BUNDLE_SELECTED_CONTACT = "selected_contact"
        private const val BUNDLE_PRESENTER_SAVED_STATE_DATA = "presenter_saved_state_data"
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        const val REQUEST_READ_CONTACTS_PERMISSION = 234
    }

    override val contentResolver: ContentResolver?
        get() = context?.contentResolver
    private var binding: InputCardBinding? = null
    /**
     * Non-null shortcut to the binding, which throws outside the view lifetime.
     */
    private val b get() = binding!!
    private var adapter: ContactAdapter? = null
    private var searchDisposable: io.reactivex.disposables.Disposable? = null
    private lateinit var presenter: ContactListPresenter
    private var listener: ContactSelectionListener? = null
    /**
     * Set when the field is filled from code, so the next text event does not run
     * updateNumberState as if it were typing; cleared after each event and at the end of
     * onViewCreated.
     */
    private var suppressTextWatcher: Boolean = false
    /**
     * Set when a valid typed number differs from the selected one; the action button then sends
     * the type event once.
     */
    private var typeEventPending: Boolean = false

    override fun showPhoneContacts(phoneContacts: List<Contact>) {
        adapter?.addPhoneContacts(phoneContacts)
    }

    override fun showLoading() {
        adapter?.startLoading()
    }

    override fun hideLoading() {
        adapter?.stopLoading()
    }

    override fun onInvite(phoneNumber: String) {
        // Uses the input field's text rather than the phoneNumber argument.
        openInsertContact()
    }

    override fun onRequestPermission() {
        // If permission is already granted, phone contacts are shown directly; otherwise the
        // answer arrives in onRequestPermissionsResult.
        val hasPermission = hasContactsPermission()
        if (hasPermission) {
            adapter?.showPhoneContacts = true
            presenter.loadContacts()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_READ_CONTACTS_PERMISSION
            )
            TopUpManager.trackEvent(
                viewState, "Contact Permission"
            )
        }
    }


    override fun onContactSelected(contact: Contact, fromRecent: Boolean) {
        hideKeyboard(activity)
        // Order matters here. The watcher is suppressed before setText so the debounced event is
        // not counted as typing. changed is computed before selectedContact is overwritten.
        // updateNumberState runs before isEnabled is read, because it is what sets that flag.
        suppressTextWatcher = true
        val changed = selectedContact?.number != contact.number
        selectedContact = contact
        updateNumberState(contact.number, false)
        b.inputField.setText(contact.number)
        b.inputField.editText.setSelection(contact.number.length)
        if (b.actionButton.isEnabled)
            listener?.onContactSelected(contact, changed)
        else
            b.inputField.showError(getString(AppStrings.invalidNumberError))
        val ownNumber = viewState.getUser()?.phoneNumber
        // Own number takes priority over fromRecent when both hold.
        when {
            contact.number == ownNumber -> {
                TopUpManager.trackEvent(
                    viewState, "Own Number Topup"
                )
            }

            fromRecent -> {
                TopUpManager.trackEvent(
                    viewState, "TV2_TopupSuggestion"
                )
            }

            else -> {
                TopUpManager.trackEvent(
                    viewState, "TV2_TopupAll"
                )
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the host does not implement ContactSelectionListener, and selections are
        // then not reported.
        listener = context as? ContactSelectionListener
        // First creation reads the argument and recreation reads the saved copy; Android 13 and
        // above use the typed getParcelable, while older versions cast the untyped result.
        selectedContact = if (savedInstanceState == null) {
            val args = requireArguments()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                args.getParcelable(BUNDLE_SELECTED_CONTACT, Contact::class.java)
            else
                args.getParcelable<Parcelable>(BUNDLE_SELECTED_CONTACT) as? Contact
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                savedInstanceState.getParcelable(BUNDLE_SELECTED_CONTACT, Contact::class.java)
            else
                savedInstanceState.getParcelable<Parcelable>(BUNDLE_SELECTED_CONTACT) as? Contact
        }
        initPresenter(selectedContact, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = InputCardBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the search subscription along with the view it observes; the binding is nulled, so
        // b throws until the next onCreateView.
        searchDisposable?.dispose()
        searchDisposable = null
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was interrupted, so nothing changes.
        if (requestCode != REQUEST_READ_CONTACTS_PERMISSION || grantResults.size == 0) return
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            adapter?.showPhoneContacts = true
            presenter.loadContacts()

        } else {
            adapter?.showPhoneContacts = false
            // No rationale after a denial typically means the user chose not to be asked again, so
            // the snackbar offers the settings screen instead.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                showPermissionSnackbar()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks up a permission granted from app settings while the fragment was paused.
        refreshPermissionState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            BUNDLE_SELECTED_CONTACT, selectedContact
        )
        // Both values are read back in onCreate.
        outState.putBundle(BUNDLE_PRESENTER_SAVED_STATE_DATA, presenter.argumentsBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // restoreSelectedContact fills the field before the watcher subscribes. The adapter is
        // created last, so contact pushes that arrive earlier are dropped by the adapter?. calls.
        restoreSelectedContact()
        setupClickListeners()
        setupHideKeyboard(view, activity)
        setupSearchWatcher()
        setupRecycler()
        suppressTextWatcher = false
    }

    private fun setupClickListeners() {
        b.actionButton.setOnClickListener {
            // selectedContact is replaced with a new Contact only when the typed number differs,
            // so a picked contact object is kept when the number is unchanged.
            val number = b.inputField.text.toString()
            val changed = selectedContact?.number != number
            if (changed)
                selectedContact = Contact(number)
            selectedContact?.let {
                listener?.onContactSelected(it, changed)

                TopUpManager.trackEvent(
                    viewState, "TV2_TopupConfirm"
                )
                if (typeEventPending) {
                    TopUpManager.trackEvent(
                        viewState, "TV2_TopupType"
                    )
                    typeEventPending = false
                }
            }

        }
    }

    private fun initPresenter(selectedContact: Contact?, savedInstanceState: Bundle?) {
        // Rebuilt on every onCreate; saved presenter state is then reapplied from the bundle
        // written in onSaveInstanceState.
        presenter =
            NumberSelectionPresenterImpl(viewState.createRouter(), viewState.getConfig())
        presenter.attach(this, selectedContact)
        presenter.addObserver(this)
        savedInstanceState?.apply {
            getBundle(BUNDLE_PRESENTER_SAVED_STATE_DATA)?.let { presenter.restoreState(it) }
        }
    }

    /**
     * The delayed debounce emits off the main thread, so observeOn brings events back before views
     * and the presenter are touched.
     */
    private fun setupSearchWatcher() {
        // Wait a shorter time when the field has been cleared; the initial emission is skipped
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(b.inputField.editText)
            .debounce { if ((it.editable()!!.isEmpty())) Observable.empty<Any>().delay(100, TimeUnit.MILLISECONDS) else Observable.empty<Any>().delay(300, TimeUnit.MILLISECONDS) }
            .skip(1)
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent> {

                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    // Kept so that onDestroyView can dispose it.
                    searchDisposable = d
                }

                override fun onNext(t: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) {
                    // Only user typing updates the button and error state, while the filter runs
                    // for every event.
                    if (!suppressTextWatcher)
                        this@NumberSelectionFragment.updateNumberState(t.editable().toString(), true)
                    this@NumberSelectionFragment.presenter.filterContacts(t.editable().toString())
                    suppressTextWatcher = false
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    private fun hasContactsPermission(): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

    private var selectedContact: Contact? = null

    private fun refreshPermissionState() {
        // Mirrors the current grant into the adapter; the flag alone does not redraw the list.
        val has = hasContactsPermission()
        adapter?.showPhoneContacts = has
        if (has)
            presenter.loadContacts()
    }

    private fun openAppSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Opens this app's details page in system settings, where the permission can be
            // granted.
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
        startActivity(intent)
    }

    private fun setupRecycler() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        b.itemList.layoutManager = linearLayoutManager
        adapter = ContactAdapter().also { it.listener = this }
        b.itemList.adapter = adapter
        b.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView, dx: Int, dy: Int
            ) {
                // canScrollVertically(-1) is true when rows are hidden above, so the bottom card
                // gets a 2dp shadow then and none at the top; the 0f check avoids recomputing it
                // on each scroll.
                if (recyclerView.canScrollVertically(-1)) {
                    if (b.bottomCard.cardElevation == 0f) {
                        b.bottomCard.cardElevation = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics
                        )
                    }
                } else {
                    b.bottomCard.cardElevation = 0f
                }
                // Load the next page of phone contacts shortly before the end is reached
                if (hasContactsPermission() && dy > 0) {
                    val visibleItemCount = linearLayoutManager.childCount
                    val totalItemCount = linearLayoutManager.itemCount
                    val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    // Fires within five rows of the end: first visible 20, 10 on screen and 34
                    // total give 35 >= 34, so the next page is requested.
                    if (firstVisibleItem + visibleItemCount + 5 >= totalItemCount) {
                        presenter.loadMore()
                    }
                }
            }
        })
    }

    private fun restoreSelectedContact() {
        b.inputField.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Refills the field after recreation without marking it as typing.
        selectedContact?.number?.apply {
            b.inputField.setText(this)
            updateNumberState(this, false)
        }
        b.inputField.setSelectedOnAppear(true)
    }

    private fun showPermissionSnackbar() {
        // Skipped when the view is gone.
        view?.apply {
            val snackBar = Snackbar.make(
                this, getString(AppStrings.contactsPermissionDenied), Snackbar.LENGTH_LONG
            )
            snackBar.setAction(
                getString(AppStrings.openSettings)
            ) {
                openAppSettings()
                snackBar.dismiss()
            }
            snackBar.show()
        }
    }

    private fun openInsertContact() {
        // Any failure, such as no app handling the insert intent, is ignored; the phone extra is
        // the input field's text.
        try {
            val insertContact = Intent(Intent.ACTION_INSERT)
            insertContact.type = ContactsContract.RawContacts.CONTENT_TYPE
            insertContact.putExtra(ContactsContract.Intents.Insert.PHONE, b.inputField.text)
            startActivity(insertContact)
        } catch (ignored: Exception) {
        }
    }

    private fun updateNumberState(s: String?, trackEvent: Boolean) {
        // Keeps letters and digits only, so "+1 (234) 567" becomes "1234567".
        val numbers = s?.filter { it.isLetterOrDigit() } ?: ""
        val enable = phoneRegex.matches(numbers)

        if (enable) {
            // Left unchanged for invalid input, so an earlier pending type event survives until a
            // valid number is typed.
            typeEventPending = trackEvent && selectedContact?.number != numbers
        }

        b.actionButton.isEnabled = enable
        // The error shows only for an all-digit string of 11 or more characters that fails
        // phoneRegex; letters or shorter input just refresh the field.
        if (TextUtils.isDigitsOnly(
                numbers
            ) && numbers.length >= 11 && !enable
        ) {
            b.inputField.showError(getString(AppStrings.invalidNumberError))
        } else {
            b.inputField.refresh()
        }
    }

    override fun showContacts(
        recentContacts: List<Contact>, phoneContacts: List<Contact>, filterText: String
    ) {
        adapter?.updateContacts(recentContacts, phoneContacts, filterText)
    }

    interface ContactSelectionListener {
        /**
         * changed is true when the number differs from the previously selected one.
         */
        fun onContactSelected(contact: Contact, changed: Boolean)
    }
}
