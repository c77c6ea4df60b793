/*
 * Base screen for picking a recipient: a text field filters a contact list, and a presenter does
 * the loading. onCreateView creates the presenter and attaches this view. onViewCreated binds the
 * views and sets the input rules. A subclass then calls setSearchQuery and setSearchBoxHeaderText,
 * and after that initContactsUi, which builds the adapter. Each text change goes to the presenter,
 * and results come back through the ContactListView callbacks filterContacts and showContacts2.
 * Contacts permission is checked again on every resume and after the permission screen returns. It
 * decides the input type and length, whether contacts are fetched, and whether scrolling pages in
 * more.
 */
package app.sendmoney.contactlist

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.contact.ContactListAdapter
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.runDelayed
import app.extensions.show
import app.mvp.base.BaseFragment
import permissionmodel.PermissionEntity
import app.sendmoney.contactlist.contract.ContactListPresenter
import app.sendmoney.contactlist.contract.ContactListView
import app.sendmoney.contactlist.di.PresenterComponentProvider
import com.melralio.usersdk.ui.core.permission.view.PermissionActivity
import com.melralio.usersdk.ui.sendmoney.talnonia.model.Contact

/**
 * Subclasses choose how many rows to show, whether the scanner shows, what happens on a valid pick
 * and how a retry loads. This class handles the input field, errors and filtering.
 */
abstract class BaseContactFragment : BaseFragment(), ContactListView,
    ContactListAdapter.ContactActionListener {

    /**
     * Assigned in onCreateView before the layout is inflated, so lifecycle methods that run later
     * can use it.
     */
    private lateinit var mPresenter: ContactListPresenter

    private lateinit var numberInputField: EditText
    private lateinit var contactRecyclerView: RecyclerView
    /**
     * Stays null until initContactsUi runs, so the adapter calls in this class do nothing before
     * then.
     */
    private var contactAdapter: ContactListAdapter? = null
    /**
     * The full list that filterContacts and setContacts filter against. setContacts replaces its
     * contents as a whole.
     */
    private var allContacts: ArrayList<Contact> = ArrayList()
    private lateinit var ivClearNumberEt: ImageView
    private lateinit var tvErrorMessage: TextView
    private lateinit var ivErrorInfo: ImageView
    private lateinit var rlEnterNumber: RelativeLayout

    private lateinit var tvSearchBoxHeader: TextView
    private lateinit var rlScanner: RelativeLayout
    
    /**
     * Read only when the adapter is built, so it must be set before initContactsUi to take effect.
     */
    private var searchQuery: String = ""
    private var searchBoxHeaderText: String = ""

    // ============================================================
    // ABSTRACT METHODS - MUST BE IMPLEMENTED BY SUBCLASSES
    // ============================================================

    /**
     * Returns the maximum number of contacts to display in the list.
     */
    abstract fun getMaxVisibleContacts(): Int

    /**
     * Returns whether the scanner icon should be visible.
     */

    abstract fun shouldShowScanner(): Boolean

    /**
     * Called when the user selects a contact whose number is valid.
     */
    abstract fun proceedWithContact(contact: Contact)

    /**
     * Called on retry to load contacts.
     */
    abstract fun loadContacts()

    /**
     * Both launchers are registered while the fragment is constructed, because the Activity Result
     * API requires registration before the fragment is started.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }

    private val pickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onPickerResult(result)
        }

    // ============================================================
    // ACTIVITY RESULT HANDLERS
    // ============================================================

    private fun onPickerResult(result: ActivityResult) {
    }

    private fun onSettingsResult(result: ActivityResult) {
        // Only RESULT_OK counts. Any other result leaves the adapter, the contacts and the input
        // rules as they were.
        if (result.resultCode == Activity.RESULT_OK) {
            contactAdapter?.setContactPermissionGranted(true)
            mPresenter.fetchContacts()
            // Switches the field to free text of up to 100 characters now that contacts can be
            // searched by name.
            updateInputFilters()
        }
    }

    // ============================================================
    // UI BINDING
    // ============================================================

    private fun bindViews(view: View) {
        numberInputField = view.findViewById(R.id.numberInputField)
        contactRecyclerView = view.findViewById(R.id.contactRecyclerView)
        ivClearNumberEt = view.findViewById(R.id.ivClearNumber)
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage)
        ivErrorInfo = view.findViewById(R.id.ivErrorInfo)
        rlEnterNumber = view.findViewById(R.id.rlEnterNumber)
        tvSearchBoxHeader = view.findViewById(R.id.tvSearchBoxHeader)
        rlScanner = view.findViewById(R.id.rlScanner)


        // Setup input and clear-button listeners
        numberInputField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Every edit, including a programmatic setText, goes through onInputTextChanged.
                onInputTextChanged(s.toString())
            }
        })

        // Clearing fires the watcher with an empty string, which hides this icon and sends "" to
        // the presenter.
        ivClearNumberEt.setOnClickListener { numberInputField.setText("") }
    }

    /**
     * Subclasses should call this after the views are bound and any
     * configuration (like setSearchQuery) has been done.
     */
    protected fun initContactsUi() {
        // Apply header text from subclass
        tvSearchBoxHeader.text = searchBoxHeaderText
        rlScanner.visibility = if (shouldShowScanner()) View.VISIBLE else View.GONE

        // Recreates the adapter and adds another scroll listener each time, so this runs once per
        // view.
        setupRecyclerView()
    }

    // ============================================================
    // RECYCLER VIEW SETUP
    // ============================================================

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        contactRecyclerView.layoutManager = layoutManager

        // The query is passed only at construction; later calls to setSearchQuery do not reach
        // this adapter.
        contactAdapter = ContactListAdapter(searchQuery)
        contactAdapter?.setCallback(this)
        contactRecyclerView.adapter = contactAdapter

        contactRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging is skipped entirely without contacts permission.
                if (!PayUtils.hasContactsPermission(requireContext())) return

                // Only downward scrolls (positive dy) can request more.
                if (dy > 0) {
                    val visibleItemCount = layoutManager.childCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // Loads more within five rows of the end. For example, first visible 20, 8
                    // visible and 33 total gives 20+8+5=33 >= 33, so it loads. This can fire on
                    // several scroll events in a row while the condition holds.
                    if (firstVisibleItem + visibleItemCount + 5 >= totalItemCount) {
                        mPresenter.loadMoreContacts()
                    }
                }
            }
        })
    }

    // ============================================================
    // STATE MANAGEMENT
    // ============================================================

    protected fun setSearchQuery(query: String) {
        searchQuery = query
    }

    protected fun setSearchBoxHeaderText(text: String) {
        searchBoxHeaderText = text
    }

    private fun refreshContactsPermission() {
        // Runs on every resume, so granting permission in system settings is noticed on return.
        // Without permission, the adapter is told and nothing is fetched.
        val hasPermission = PayUtils.hasContactsPermission(requireContext())
        contactAdapter?.setContactPermissionGranted(hasPermission)
        if (hasPermission) {
            updateInputFilters()
            mPresenter.fetchContacts()
        }
    }

    // Text input up to 100 characters with contacts access, otherwise digits up to 14
    private fun updateInputFilters() {
        // With permission the field takes any text up to 100 characters; without it, digits only,
        // up to 14.
        numberInputField.inputType = if (PayUtils.hasContactsPermission(requireContext()))
            InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER

        numberInputField.filters = if (PayUtils.hasContactsPermission(requireContext()))
            arrayOf(InputFilter.LengthFilter(100))
        else
            arrayOf(InputFilter.LengthFilter(14))
    }

    // ============================================================
    // INPUT HANDLING
    // ============================================================

    private fun onInputTextChanged(s: String) {
        contactRecyclerView.show()
        // An error shows only for all-digit input of 11 or more characters that fails phoneRegex.
        // Names, and shorter numbers still being typed, never trigger it.
        val isInputOnlyDigit = TextUtils.isDigitsOnly(s)
        // Handle the error
        if (isInputOnlyDigit && s.length >= 11 &&
            !PayUtils.phoneRegex.matches(s)
        ) {
            showError(R.string.invalid_phone_number)
        } else {
            // Restores the normal background only when an error was showing, which avoids
            // resetting it on every keystroke.
            if (tvErrorMessage.visibility == View.VISIBLE) {
                rlEnterNumber.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_enter_number)
            }
            tvErrorMessage.hide()
            ivErrorInfo.hide()
        }

        if (s.isNotEmpty()) {
            ivClearNumberEt.show()
        } else {
            ivClearNumberEt.hide()
        }

        // The presenter receives every value, empty included, after the error and clear-icon state
        // are updated.
        mPresenter.onInputChanged(s)
    }

    private fun showError(errorMessage: Int) {
        tvErrorMessage.text = requireContext().getString(errorMessage)
        tvErrorMessage.show()
        ivErrorInfo.show()
        // The error background stays until onInputTextChanged sees valid input and the message is
        // visible.
        rlEnterNumber.background = getDrawableCompat(requireContext(), R.drawable.bg_enter_number_error)
    }

    // ============================================================
    // FRAGMENT LIFECYCLE
    // ============================================================

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Creating the presenter before inflating makes it available to onViewCreated and
        // onResume.
        initPresenter()
        return inflater.inflate(R.layout.fragment_contact_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached on every view teardown; the next onCreateView builds and attaches a fresh
        // presenter.
        mPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        refreshContactsPermission()
    }

    private fun initPresenter() {
        mPresenter = PresenterComponentProvider.component().presenter()
        mPresenter.attachView(this)
    }

    // ============================================================
    // VIEW CREATED
    // ============================================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        // Sets the initial input rules here; onResume and onSettingsResult reapply them when
        // permission changes.
        updateInputFilters()
        showKeyboardDelayed()

        runDelayed {
            PayUtils.attachTouchListenerRecursive(view, requireActivity())
        }
    }

    private fun showKeyboardDelayed() {
        PayUtils.showKeyboardDelayed(requireContext(), numberInputField, 300L)
    }

    // ============================================================
    // FILTERING LOGIC
    // ============================================================

    override fun filterContacts(phoneContacts: MutableList<Contact>, filterText: String) {
        // Called before filtering on every update from the presenter.
        contactAdapter?.markPermissionPromptShown()

        // Filters allContacts, not phoneContacts. All-digit text matches anywhere in the number,
        // so "017" matches "88017...". Other text must begin the name, ignoring case, and a null
        // name counts as "". An empty filter counts as digits and contains("") is true, so every
        // contact passes.
        val filteredList = allContacts.filter { contact ->
            if (TextUtils.isDigitsOnly(filterText)) {
                contact.number.contains(filterText)
            } else {
                (contact.name ?: "").startsWith(filterText, ignoreCase = true)
            }
        }

        // Display at most the allowed number of contacts
        val displayList =
            if (filteredList.size > getMaxVisibleContacts()) {
                // For example, with a maximum of 10 and 25 matches, the first 10 are shown and the
                // last argument below is true.
                filteredList.subList(0, getMaxVisibleContacts())
            } else {
                filteredList
            }

        // The last argument tells the adapter that more matches exist than are shown.
        contactAdapter?.updateContacts(
            displayList,
            phoneContacts,
            filterText,
            filteredList.size > getMaxVisibleContacts()
        )
    }

    override fun onContactClicked(contact: Contact, isFromContactList: Boolean) {
        // Symbols such as spaces or "+" are removed before the number is checked, so formatted
        // numbers can still pass.
        if (PayUtils.isValidBdMobile(PayUtils.keepAlphanumeric(contact.number))) {
            proceedWithContact(contact)
        } else {
            // An invalid number shows an alert naming it, and proceedWithContact is not called.
            showAlertDialog(
                requireContext().getString(R.string.invalid_recipient_pay),
                requireContext().getString(R.string.invalid_recipient_desc_pay, contact.number),
                requireContext().getString(R.string.change_recipient_pay),
                true
            )
        }
    }

    // ============================================================
    // INTERFACE IMPLEMENTATIONS
    // ============================================================

    override fun onSeeMoreClicked() {
        // Hands the request to the subclass, which decides how to reload.
        loadContacts()
    }

    protected fun setContacts(contactList: List<Contact>) {
        // Copies into the backing list so later filterContacts calls see this data.
        allContacts.clear()
        allContacts.addAll(contactList)

        // Without permission, the list is filtered here by number only, using the current field
        // text, and no phone contacts are passed. With permission, the presenter is asked to fetch
        // instead.
        if (!PayUtils.hasContactsPermission(requireContext())) {
            val validContacts = allContacts.filter { contact ->
                contact.number.contains(numberInputField.text.toString())
            }

            contactAdapter?.updateContacts(
                if (validContacts.size > getMaxVisibleContacts()) validContacts.subList(0, getMaxVisibleContacts()) else validContacts,
                emptyList(),
                numberInputField.text.toString(),
                validContacts.size > getMaxVisibleContacts()
            )
        } else {
            mPresenter.fetchContacts()
        }
    }

    override fun showContacts2(phoneContacts: MutableList<Contact>) {
        // Adds to what the adapter already shows rather than replacing it.
        contactAdapter?.addPhoneContacts(phoneContacts)
    }

    override fun onPermissionClicked() {
        // Calls goBack before launching the permission screen. The result arrives in
        // onSettingsResult through permissionLauncher.
        goBack()
        val permissions = arrayListOf<PermissionEntity>()
        // Requests only the contacts permission.
        permissions.add(PayUtils.getContactsPermission(requireContext()))
        permissionLauncher.launch(
            PermissionActivity.createIntent(
                requireActivity(),
                permissions
            )
        )

    }

    override fun getContentResolver(): ContentResolver {
        // Gives the presenter contact access through this fragment's context, so it requires the
        // fragment to be attached.
        return requireContext().contentResolver
    }

    companion object

}
