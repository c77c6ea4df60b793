/*
 * Lets the user collect up to maxReceiverCount receivers by typing a number, tapping a contact
 * row, scanning a QR code, or having one passed in the arguments. A FindReceiverPresenter does the
 * lookups and answers through the FindReceiverView callbacks, which update two adapters: the
 * vertical contact list and the horizontal strip of chosen receivers. selectedCount is kept by
 * hand next to selectedAdapter. Each add goes through onReceiverAdded, each removal decrements it,
 * and updateSelectedCountText reports the state to selectionListener. Adding a tapped contact
 * takes two steps: onContactClick stores pendingPosition and pendingReceiver before calling
 * presenter.addReceiverByPhone, and addTypedReceiver uses them when the presenter answers through
 * showDialog. The presenter is created in onCreateView, and the views are bound in onViewCreated
 * before any other setup touches them.
 */
package app.findreceiver2

import android.app.Activity
import android.content.ContentResolver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SimpleTextWatcher
import app.extensions.getDrawableCompat
import app.extensions.getSerializableCompat
import app.extensions.getSerializableExtraCompat
import app.extensions.hide
import app.extensions.runDelayed
import app.extensions.show
import app.findreceiver.FindReceiverPresenter
import app.findreceiver.FindReceiverView
import app.mvp.base.BaseFragment
import app.receiver.ReceiverInfoResponse
import app.receiver2.ReceiverListAdapter
import app.receiver2.SelectedContactsAdapter
import app.sendmoney.di.SendMoneyComponent
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.core.permission.view.PermissionActivity
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.ui.sendmoney.talnonia.view.SendMoneyQrReaderActivity

class FindReceiverFragment : BaseFragment(), FindReceiverView, ReceiverListAdapter.Listener {

    /**
     * Called from updateSelectedCountText with true while at least one receiver is counted, and
     * with false once the count falls to zero or below.
     */
    interface OnReceiverSelectionListener {
        fun onSelectionChanged(hasSelection: Boolean)
    }

    private lateinit var presenter: FindReceiverPresenter
    private lateinit var numberInput: EditText
    private lateinit var clearNumberIcon: ImageView
    private lateinit var errorMessage: TextView
    private lateinit var errorInfoIcon: ImageView
    private lateinit var enterNumberLayout: RelativeLayout


    private lateinit var contactRecyclerView: RecyclerView
    private lateinit var selectedRecyclerView: RecyclerView
    private lateinit var participantsLimitLayout: LinearLayout
    private lateinit var selectedPeopleText: TextView
    private lateinit var maximumPeopleText: TextView
    private lateinit var contactLayout : RelativeLayout
    private lateinit var contactNumberView : TextView
    private lateinit var profileImageView : ImageView
    private lateinit var selectionIcon : ImageView

    private var contactAdapter: ReceiverListAdapter? = null
    private var selectedAdapter: SelectedContactsAdapter? = null
    /**
     * Read from the arguments in onViewCreated. Until then it is 0, so every "selectedCount + 1 <=
     * maxReceiverCount" check fails.
     */
    private var maxReceiverCount = 0
    /**
     * Maintained manually and never recomputed from the adapter size, so every add and remove path
     * must adjust it exactly once.
     */
    private var selectedCount = 0
    /**
     * -1 until onContactClick stores the tapped row. addTypedReceiver later passes it to
     * markSelected.
     */
    private var pendingPosition = -1
    private var pendingReceiver : ReceiverInfo? = null
    /**
     * Only compared with "request_money" to choose between request and send wording.
     */
    private var serviceType = ""
    /**
     * Set only by newInstance and not stored in the arguments bundle, so a fragment rebuilt
     * through its no-arg constructor holds null here and the ?. calls do nothing.
     */
    private var selectionListener: OnReceiverSelectionListener? = null
    /**
     * When true, the delayed refresh in onResume is skipped.
     */
    var resultHandled = false

    companion object {
        fun getTag() = "FindReceiverFragment"


        /**
         * receiverInfo is written only when non-null. onViewCreated then finds no "receiver_info"
         * entry and preselects nothing.
         */
        fun newInstance(
            serviceType: String,
            maxReceiverCount: Int,
            receiverInfo: ReceiverInfoResponse?,
            onReceiverSelectionListener: OnReceiverSelectionListener
        ): FindReceiverFragment {
            val fragment = FindReceiverFragment()
            fragment.selectionListener = onReceiverSelectionListener
            val args = Bundle()
            args.putString("service_type", serviceType)
            args.putInt("max_receiver_count", maxReceiverCount)
            receiverInfo?.let { args.putSerializable("receiver_info", it) }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns 0 if called before onViewCreated has read the arguments.
     */
    fun getMaxReceivers(): Int = maxReceiverCount

    /**
     * Builds a new component on each onCreateView, takes the presenter from getRepository, and
     * attaches this fragment as its view. onDestroyView detaches it.
     */
    private fun initPresenter() {
        val component = SendMoneyComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
        presenter = component.getRepository()
        presenter.attachView(this)
    }

    /**
     * Must run before any code that touches the lateinit views, otherwise those accesses throw.
     */
    private fun bindViews(root: View) {
        numberInput = root.findViewById(R.id.numberInputField)
        contactRecyclerView = root.findViewById(R.id.contactRecyclerView)
        clearNumberIcon = root.findViewById(R.id.ivClearNumber)
        errorMessage = root.findViewById(R.id.tvErrorMessage)
        errorInfoIcon = root.findViewById(R.id.ivErrorInfo)
        enterNumberLayout = root.findViewById(R.id.rlEnterNumber)
        selectedRecyclerView = root.findViewById(R.id.rvSelectedParticipants)
        maximumPeopleText = root.findViewById(R.id.tvMaximumPeople)
        selectedPeopleText = root.findViewById(R.id.tvSelectedPeople)
        participantsLimitLayout = root.findViewById(R.id.llParticipantsLimit)
        contactLayout = root.findViewById(R.id.contactLayout)
        contactNumberView = root.findViewById(R.id.contactNumberView)
        profileImageView = root.findViewById(R.id.profileImageView)
        selectionIcon = root.findViewById(R.id.ivSelection)

        selectedAdapter = SelectedContactsAdapter(
            object : SelectedContactsAdapter.OnContactRemovedListener {
                // A removal that starts in the strip also removes the chip by normalized number.
                // In every case the contact list deselects the row and the count drops by one.
                override fun onContactRemoved(contact: ReceiverInfo, isFromSelectedAdapter: Boolean) {
                    if (isFromSelectedAdapter) {
                        selectedAdapter?.removeContactByNumber(contact.normalizeNumber())
                    }
                    contactAdapter?.deselectContact(contact)
                    selectedCount--
                    updateSelectedCountText()
                }
            }
        )

        selectedRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        selectedRecyclerView.adapter = selectedAdapter

        // Clearing the text fires the watcher, so onNumberTextChanged hides this icon and
        // refreshes the list.
        clearNumberIcon.setOnClickListener {
            numberInput.setText("")
        }

        // Toggles the typed number. The duplicate check uses the raw text, while the add path
        // sends a cleaned and normalized number to the presenter.
        contactLayout.setOnClickListener {

            val number = numberInput.text.toString()

            if (selectedAdapter?.containsNumber(number) == true) {

                selectedAdapter?.removeContactByNumber(number)
                selectionIcon.setImageDrawable(requireContext().getDrawableCompat(R.drawable.ic_add))
                selectedCount--
                updateSelectedCountText()

            } else {

                // Example: with a limit of 5 and 5 selected, 6 <= 5 is false and the limit dialog
                // appears instead.
                if (selectedCount + 1 <= maxReceiverCount) {

                    // The answer comes back asynchronously as showDialog, which leads to
                    // addTypedReceiver, or as showMessage, showToast or hideProgress.
                    presenter.addReceiverByPhone(
                        PayUtils.normalizePhoneNumber(PayUtils.keepAlphanumeric(number))
                    )

                } else {

                    requireContext().run {
                        showAlertDialog(
                            title = getString(R.string.selection_limitation_title_pay),
                            message = getString(R.string.selection_limitation_desc_pay),
                            positiveBtnText = getString(R.string.understood_pay)
                        )
                    }
                }
            }
        }

    }

    /**
     * With contacts permission the field accepts any text up to 100 characters, so names can be
     * searched. Without it, only numbers up to 14 characters. Runs again after permission is
     * granted.
     */
    private fun setupInputField() {
        numberInput.inputType =
            if (PayUtils.hasContactsPermission(requireContext())) InputType.TYPE_CLASS_TEXT
            else InputType.TYPE_CLASS_NUMBER

        val maxLength = if (PayUtils.hasContactsPermission(requireContext())) 100 else 14
        numberInput.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }


    /**
     * Also writes maximumPeopleText, so bindViews must have run first.
     */
    private fun setMaxReceivers(count: Int) {
        maxReceiverCount = count
        maximumPeopleText.text = getString(R.string.maximum_allowed_receivers, count)
    }

    private fun setupContactList() {
        val layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false
        )
        contactRecyclerView.layoutManager = layoutManager

        contactAdapter = ReceiverListAdapter().apply {
            setListener(this@FindReceiverFragment)
        }
        contactRecyclerView.adapter = contactAdapter

        contactRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging only happens with contacts permission and on downward scrolls (positive
                // dy).
                if (!PayUtils.hasContactsPermission(requireContext()) || dy <= 0) return

                val visibleThreshold = 5
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount

                // Close to the end of the list
                if (visibleItemCount + layoutManager.findFirstVisibleItemPosition() + visibleThreshold >= totalItemCount) {
                    // Example: 10 visible rows, first visible row 80, threshold 5 gives 95; with
                    // 95 items in total this fires. It can fire on every scroll event near the
                    // end.
                    presenter.clearSearch()
                }
            }
        })

        loadContactsIfPermitted()
    }

    /**
     * searchMode follows the permission in both directions, but receivers are only loaded when the
     * permission is granted.
     */
    private fun loadContactsIfPermitted() {
        val hasPermission = PayUtils.hasContactsPermission(requireContext())
        contactAdapter?.searchMode = hasPermission
        if (hasPermission) {
            presenter.loadReceivers()
        }
    }

    private fun setupInputOnCreate() {
        setupInputField()
    }

    /**
     * Shared by the argument preselection and the QR result. A mobile number that is already
     * chosen shows the already-selected dialog and adds nothing.
     */
    private fun addReceiverFromData(receiverInfo2: ReceiverInfoResponse) {
        if (selectedAdapter?.containsNumber(receiverInfo2.mobile) == true) {
            PaymentDialogs.showSelectionReadyDialog(requireActivity() as AppCompatActivity)
            return
        }

        val receiver = ReceiverInfo(
            receiverInfo2.mobile,
            null,
            receiverInfo2.profileUrl,
            receiverInfo2.userSlug
        )
        receiver.isSelected = true

        val contact = contactAdapter?.selectContact(receiver)
        // When contactAdapter returns no contact, or the adapter is null, the presenter resolves
        // the receiver and the add happens in its callback. Otherwise the contact's name and
        // number are copied in and the add happens at once.
        if (contact == null) {
            presenter.selectReceiver(receiver) {
                addReceiver(receiver)
            }
        } else {
            receiver.apply {
                shouldShowProfilePic = true
                name = contact.name
                number = contact.number
            }
            addReceiver(receiver)
        }
    }

    /**
     * Reached through showDialog after the presenter has resolved a number. When the first row has
     * view type 1, the receiver is built from the current input text and the field is cleared.
     * Otherwise pendingReceiver is completed and marked, and nothing is added if it is null.
     */
    private fun addTypedReceiver(imageUrl: String?, receiverSlug: String?) {
        if (contactAdapter?.getItemViewType(0) == 1) {
            val number = numberInput.text.toString()
            val receiver = ReceiverInfo(
                number,
                null,
                imageUrl,
                receiverSlug,
                true,
                false
            )
            selectedAdapter?.addContact(receiver)
            onReceiverAdded()
            contactLayout.hide()
            numberInput.setText("")
        } else {
            pendingReceiver?.let {
                it.imageUrl = imageUrl
                it.receiverSlug = receiverSlug
                // The profile picture is hidden only when the first row has view type 6.
                it.shouldShowProfilePic =
                    contactAdapter?.getItemViewType(0) != 6

                contactAdapter?.markSelected(pendingPosition)
                selectedAdapter?.addContact(it)
                onReceiverAdded()
            }
        }
    }

    private fun addReceiver(newReceiver: ReceiverInfo) {
        selectedAdapter?.addContact(newReceiver)
        onReceiverAdded()
    }


    /**
     * Example: when the third receiver arrives, selectedCount becomes 3 and the strip scrolls to
     * index 2, its last chip.
     */
    private fun onReceiverAdded() {
        selectedCount++

        selectedRecyclerView.visibility = View.VISIBLE

        if (selectedCount > 1) {
            selectedRecyclerView.scrollToPosition(selectedCount - 1)
        }

        updateSelectedCountText()
    }


    /**
     * The else branch also clamps a negative count back to 0. For example, a decrement from 0
     * gives -1, which is reset here.
     */
    private fun updateSelectedCountText() {

        if (selectedCount > 0) {
            participantsLimitLayout.show()

            selectionListener?.onSelectionChanged(true)
        } else {
            participantsLimitLayout.hide()
            selectedCount = 0

            selectionListener?.onSelectionChanged(false)
            return
        }

        // Request wording always includes the count. Send wording uses a separate singular string
        // when exactly one receiver is selected.
        val messageRes = if (serviceType == "request_money") {
            getString(R.string.common_receiver_selection_info, selectedCount)
        } else {
            if (selectedCount == 1)
                getString(R.string.selected_count_one)
            else
                getString(R.string.selected_count_other, selectedCount)
        }

        selectedPeopleText.text = messageRes
    }

    /**
     * Returns a new list, so changes to it leave the adapter's list alone. The ReceiverInfo
     * elements are the same instances.
     */
    fun getSelectedReceivers(): ArrayList<ReceiverInfo> {
        val receivers = ArrayList<ReceiverInfo>()
        selectedAdapter?.selectedContacts?.let { receivers.addAll(it) }
        return receivers
    }


    /**
     * requireContext throws if the fragment is not attached.
     */
    override fun getContentResolver(): ContentResolver = requireContext().contentResolver

    /**
     * Handles the presenter's hideProgress callback by showing the invalid-recipient dialog with
     * to-self wording for the service type, then clearing the input, which runs
     * onNumberTextChanged.
     */
    override fun hideProgress() {

        val titleText = requireContext().getString(R.string.invalid_recipient_pay)

        val descriptionText =
            if (serviceType == "request_money")
                requireContext().getString(R.string.request_money_toself)
            else
                requireContext().getString(R.string.send_money_toself)

        val buttonText = requireContext().getString(R.string.change_recipient_pay)

        showAlertDialog(
            title = titleText,
            message = descriptionText,
            positiveBtnText = buttonText
        )

        numberInput.setText("")
    }

    override fun showDialog(responseData: ReceiverInfoResponse) {
        addTypedReceiver(responseData.profileUrl, responseData.userSlug)
    }

    /**
     * Calls goBack first, then asks for the single contacts permission through PermissionActivity.
     * permissionLauncher handles the result.
     */
    override fun onPermissionClick() {
        goBack()
        val permissions = arrayListOf(PayUtils.getContactsPermission(requireContext()))
        permissionLauncher.launch(
            PermissionActivity.createIntent(requireActivity(), permissions)
        )
    }

    /**
     * Passes the current selection along with the new contacts.
     */
    override fun showReceivers(phoneContacts: List<ReceiverInfo>) {
        contactAdapter?.addContacts(
            phoneContacts,
            selectedAdapter?.selectedContacts
        )
    }

    /**
     * The filter text is passed along with the current selection.
     */
    override fun showSearchResults(phoneContacts: ArrayList<ReceiverInfo>, filterText: String) {
        contactAdapter?.enableInvite()
        contactAdapter?.updateContacts(
            phoneContacts,
            selectedAdapter?.selectedContacts,
            filterText
        )
    }


    /**
     * Registered as a property initializer, which satisfies the rule that
     * registerForActivityResult must be called before the fragment is started. On RESULT_OK it
     * either refreshes the existing selections or starts loading contacts, then reapplies the
     * input type and length. The local selectedCount shadows the field.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->

            if (activityResult.resultCode == Activity.RESULT_OK) {

                val selectedCount = selectedAdapter?.selectedContacts?.size ?: 0

                if (selectedCount > 0) {
                    refreshReceiverInfos(selectedCount)
                } else {
                    contactAdapter?.searchMode = true
                    presenter.loadReceivers()
                }

                setupInputOnCreate()
            }
        }

    override fun showMessage(phoneNumber: String) {
        showInvalidNumberDialog(phoneNumber)
    }

    /**
     * When the first row has view type 6 or 1, the error is shown inline. The contact list is
     * hidden when the contacts permission is granted. Otherwise the input is cleared, the
     * typed-number row is hidden and a dialog names the number.
     */
    private fun showInvalidNumberDialog(phoneNumber: String) {

        if (contactAdapter?.getItemViewType(0) == 6 ||
            contactAdapter?.getItemViewType(0) == 1
        ) {

            contactRecyclerView.visibility =
                if (PayUtils.hasContactsPermission(requireContext()))
                    View.GONE
                else
                    View.VISIBLE

            showErrorMessage(R.string.invalid_number)
            return
        }

        numberInput.setText("")
        contactLayout.hide()

        val title = requireContext().getString(R.string.invalid_recipient_pay)

        val msg =
            if (serviceType == "request_money")
                requireContext().getString(R.string.request_wrong_mobile, phoneNumber)
            else
                requireContext().getString(R.string.send_wrong_mobile, phoneNumber)

        val btn = requireContext().getString(R.string.change_recipient_pay)

        showAlertDialog(
            title = title,
            message = msg,
            positiveBtnText = btn
        )
    }

    /**
     * Checks run in this order: the limit (only for rows not yet selected), mobile validity, then
     * duplicates. Only after all of them does the asynchronous lookup start.
     */
    override fun onContactClick(position: Int, contact: ReceiverInfo) {
        goBack()

        if (!contact.isSelected && selectedCount + 1 > maxReceiverCount) {
            requireContext().run {
                showAlertDialog(
                    title = getString(R.string.selection_limitation_title_pay),
                    message = getString(R.string.selection_limitation_desc_pay),
                    positiveBtnText = getString(R.string.understood_pay)
                )
            }
            return
        }

        val cleanableNumber = PayUtils.keepAlphanumeric(contact.number)
        val isValidMobile = PayUtils.isValidBdMobile(cleanableNumber)

        if (!isValidMobile) {

            val titleText = requireContext().getString(R.string.invalid_recipient_pay)

            val descriptionText =
                requireContext().getString(R.string.invalid_recipient_desc_pay, contact.number)

            val buttonText = requireContext().getString(R.string.change_recipient_pay)

            showAlertDialog(
                title = titleText,
                message = descriptionText,
                positiveBtnText = buttonText
            )

            return
        }

        if (!contact.isSelected) {

            if (selectedAdapter?.containsNumber(contact.number) == true) {
                PaymentDialogs.showSelectionReadyDialog(requireActivity() as AppCompatActivity)
                return
            }

            // Stored so that addTypedReceiver can finish this contact when the presenter calls
            // showDialog.
            pendingPosition = position
            pendingReceiver = contact

            presenter.addReceiverByPhone(
                PayUtils.normalizePhoneNumber(cleanableNumber)
            )

        } else {

            // Deselecting removes the chip by normalized number, clears the row's flag and image,
            // and redraws that row. The strip is hidden once the count reaches zero.
            selectedAdapter?.removeContactByNumber(
                contact.normalizeNumber()
            )

            contact.isSelected = false
            contact.imageUrl = null

            contactAdapter?.notifyItemChanged(position)

            selectedCount--

            if (selectedCount <= 0) {
                selectedRecyclerView.visibility = View.GONE
            } else {
                selectedRecyclerView.visibility = View.VISIBLE
            }

            updateSelectedCountText()
        }
    }

    /**
     * Only removes from the strip. selectedCount, the contact list and the listener are not
     * touched here.
     */
    fun removeReceiver(receiverInfo: ReceiverInfo) {
        selectedAdapter?.removeContactInfo(receiverInfo)
    }

    fun clearNumberAfterDelay() {
        // Clears the field after 300 ms on the main thread, which also runs the text watcher.
        Handler(Looper.getMainLooper()).postDelayed({
            numberInput.setText("")
        }, 300)
    }

    /**
     * Despite the method name, this shows a dialog that names the phone number, with the message
     * chosen by service type, and then clears the input.
     */
    override fun showToast(phoneNumber: String) {
        val messageRes =
            if (serviceType == "request_money")
                R.string.you_have_chosen_old_method_two_single
            else
                R.string.you_have_chosen_old_method_single

        requireContext().run {
            showAlertDialog(
                title = getString(R.string.invalid_recipient_pay),
                message = getString(messageRes, phoneNumber),
                positiveBtnText = getString(R.string.change_recipient_pay)
            )
        }

        numberInput.setText("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The presenter exists before the view is inflated, so setup in onViewCreated can call it.
        initPresenter()
        return inflater.inflate(
            R.layout.fragment_find_receiver,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in initPresenter.
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Unless resultHandled is set, a resume with contacts permission refreshes the existing
        // selections or loads contacts.
        runDelayed {

            if (resultHandled.not()) {

                val hasPermission = PayUtils.hasContactsPermission(requireContext())
                if (hasPermission) {
                    val selectedCount = selectedAdapter?.selectedContacts?.size ?: 0

                    if (selectedCount > 0) {
                        refreshReceiverInfos(selectedCount)
                    } else {
                        loadContactsIfPermitted()
                    }
                }
            }
        }
    }

    /**
     * Asks the presenter for fresh data on each selected receiver. The contact list reloads only
     * in the callback for index selectedCount - 1. Example: with 3 selections, only the callback
     * for index 2 reloads.
     */
    private fun refreshReceiverInfos(selectedCount: Int) {

        val receivers = selectedAdapter?.selectedContacts ?: return

        receivers.forEachIndexed { index, receiver ->

            presenter.selectReceiver(receiver) {

                selectedAdapter?.notifyItemChanged(index)

                if (index == selectedCount - 1) {
                    loadContactsIfPermitted()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments, nothing is bound or set up.
        val args = arguments ?: return

        bindViews(view)
        setupInputOnCreate()

        runDelayed {
            PayUtils.attachTouchListenerRecursive(view, requireActivity())
        }

        setupContactList()

        // A missing key yields 0, which blocks every add that checks the limit.
        val count = args.getInt("max_receiver_count")
        setMaxReceivers(count)

        serviceType = args.getString("service_type", "")
        view.findViewById<RelativeLayout>(R.id.view_qr_select).setOnClickListener {
            // The limit is checked before the scanner opens, because the QR result path in
            // addReceiverFromData does not check it again.
            if (selectedCount + 1 <= maxReceiverCount) {
                qrLauncher.launch(
                    SendMoneyQrReaderActivity.createIntent(
                        requireActivity(),
                        serviceType
                    )
                )
            } else {
                requireContext().run {
                    showAlertDialog(
                        title = getString(R.string.selection_limitation_title_pay),
                        message = getString(R.string.selection_limitation_desc_pay),
                        positiveBtnText = getString(R.string.understood_pay)
                    )
                }
            }
        }

        numberInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                onNumberTextChanged(s.toString())
            }
        })

        PayUtils.showKeyboardDelayed(requireContext(), numberInput, 300L)

        val receiverInfo = args.getSerializableCompat(
            "receiver_info",
            ReceiverInfoResponse::class.java
        )

        // Runs last so that both adapters and the limit exist before the preselected receiver is
        // added.
        receiverInfo?.let { addReceiverFromData(it) }
    }


    /**
     * On RESULT_OK, reads "receiver_data" from the returned intent. A missing intent or entry ends
     * the callback without changes.
     */
    private val qrLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->

            if (activityResult.resultCode == Activity.RESULT_OK) {
                val intent = activityResult.data ?: return@registerForActivityResult
                val receiverInfo2 = intent.getSerializableExtraCompat(
                    "receiver_data",
                    ReceiverInfoResponse::class.java
                ) ?: return@registerForActivityResult
                addReceiverFromData(receiverInfo2)
            }
        }

    private fun onNumberTextChanged(number: String) {
        contactRecyclerView.show()

        val isNumeric = TextUtils.isDigitsOnly(number)

        // Example: an 11-digit string of only digits that phoneRegex rejects shows error_two. A
        // 10-digit string never does.
        if (isNumeric && number.length >= 11 && !number.matches(PayUtils.phoneRegex)) {
            showErrorMessage(R.string.error_two)
        } else {
            // The normal border is restored only if an error was showing, which undoes
            // showErrorMessage.
            if (errorMessage.visibility == View.VISIBLE) {
                enterNumberLayout.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_rounded_stroke
                    )
            }
            errorMessage.hide()
            errorInfoIcon.hide()
        }

        // When the first row has view type 1, the typed-number row is shown only for a number that
        // phoneRegex accepts and that is not already selected. Otherwise the input goes to the
        // presenter as a search.
        if (contactAdapter?.getItemViewType(0) == 1) {

            val filteredInput = PayUtils.keepAlphanumeric(number)

            if (filteredInput.matches(PayUtils.phoneRegex) &&
                    selectedAdapter?.containsNumber(number) == false) {
                contactNumberView.text = number

                selectionIcon.setImageDrawable(
                    requireContext().getDrawableCompat(R.drawable.ic_add)
                )

                contactLayout.show()
            } else {
                contactLayout.hide()
            }

        } else {
            presenter.searchReceivers(number)
        }

        if (number.isNotEmpty()) clearNumberIcon.show()
        else clearNumberIcon.hide()
    }

    /**
     * Sets the text, shows the icon and gives the input a red stroke. onNumberTextChanged removes
     * all three once the input is valid.
     */
    private fun showErrorMessage(messageRes: Int) {
        errorMessage.text = requireContext().getString(messageRes)
        errorMessage.show()
        errorInfoIcon.show()
        enterNumberLayout.background =
            requireContext().getDrawableCompat(R.drawable.bg_rounded_stroke_red)
    }
}
