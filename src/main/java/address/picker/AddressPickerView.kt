/*
 * Runs an address-picking bottom sheet with a pickup field, a destination field, a collapsed
 * confirm bar and a list of saved or suggested addresses. Construction inflates the layout into
 * the given root, creates the presenter and adapter, wires the listeners and then asks the
 * presenter to refresh. The presenter's results come back through showSavedAddresses,
 * showNearbyAddresses and showEmptyState, which feed the adapter. Typing in either field restarts
 * a 700 ms delayed search, which either queries the presenter or falls back to the saved list.
 * addressType (7 selects the pickup field and 8 the destination field) and locationState are
 * shared by most methods: they decide which field is active, what the confirm bar shows and
 * whether it is enabled. Sheet moves, taps and selections are reported outward through
 * AddressPickerListener.
 */
package address.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.picker.AddressPickerPresenter
import app.common.callback.MvpView
import app.address6.BaseAddressItem
import app.address6.DummyAddressItem
import app.address6.SectionAddressItem
import app.address6.SuggestedAddress
import app.ui.binding.BottomSheetPickupDestinationAddressBinding
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.GeofenceChecker
import app.util2.ListUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.common.AddressSearchSheet
import com.ixdenix.user.ui.core.missingaddressinput.view.MissingAddressInputActivity
import food.model.appComponent
import ride.adapters.AddressItemListener
import ride.adapters.AddressListAdapter
import ride.model.RideItem
import ride.model.RideLocations

/**
 * Wraps the given root as a bottom sheet; when hasPreset is true, refreshAddressFields always
 * fills both fields from the two locations instead of applying its geofence-based choice.
 */
class AddressPickerView(
    rootView: FrameLayout,
    initialAddressType: Int,
    private val pickupLocation: LocationData,
    private val destinationLocation: LocationData,
    private val hasPreset: Boolean
) : app.address.picker.AddressPickerView, View.OnClickListener {

    /**
     * The same root serves as the bottom sheet's view, the target of the lock translation and the
     * source of every context this class uses.
     */
    private val rootView: ViewGroup = rootView

    // View State
    object ModeHolder {
        /**
         * The setter is private and nothing in this class assigns it, so locationState starts from
         * whatever value it holds, which is 0 here.
         */
        var current = 0
            private set
    }
    /**
     * Overwritten by initialAddressType in init before bindViews reads it.
     */
    private var addressType: Int = 7

    // Listener
    private var listener: AddressPickerListener? = null

    // Core Properties
    private lateinit var binding: BottomSheetPickupDestinationAddressBinding
    /**
     * Created in bindViews; setupListeners and every sheet method need it, so bindViews must run
     * first.
     */
    private lateinit var sheetBehavior: BottomSheetBehavior<*>
    /**
     * Nullable, but refreshPresenter dereferences it with !!, which relies on initPresenter having
     * run.
     */
    private var presenter: AddressPickerPresenter? = null

    // Adapter and Data
    private var adapter: AddressListAdapter? = null
    /**
     * Replaced as a whole by showSavedAddresses; callers hand the adapter a shallow copy instead
     * of this list.
     */
    private lateinit var savedAddresses: ArrayList<RideItem>
    /**
     * Placeholder handed to the adapter while a presenter search is pending.
     */
    private lateinit var locationFilter: DummyAddressItem

    // Configuration & State
    private var translationOffset = 0
    /**
     * Peek height taken from the confirm bar's height, which reads 0 before layout;
     * onSheetStateChanged re-reads it while it is still 0.
     */
    private var expandedHeight = 0
    /**
     * Tracks whether the sheet is pushed down and the confirm button disabled, so that
     * lockSheetOffset and unlockSheet each animate once per change.
     */
    private var buttonLocked = false
    /**
     * Set only by openSheet and cleared by reopenSheet; while true, refreshAddressFields keeps the
     * field chosen by addressType.
     */
    private var sheetExpanded = false
    /**
     * One of the AddressSearchSheet.SheetState values; updateHintForMode compares it by order
     * against STATE_SELECTED.
     */
    private var locationState = ModeHolder.current
    /**
     * Bound to the main looper, so the delayed search runs on the UI thread and may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The order matters: bindViews creates binding and sheetBehavior, which setupListeners uses,
     * and initPresenter creates the adapter before setupListeners attaches its item listener
     * (adapter?. would skip it silently if null). The refresh comes last, so any result the
     * presenter delivers reaches a ready adapter.
     */
    init {
        addressType = initialAddressType
        bindViews(rootView.context)
        initPresenter()
        setupListeners()
        setupRecycler()
        refreshPresenter()
    }

    // region Helpers

    private fun refreshPresenter() {
        // Type 9 never triggers a presenter refresh, either here or through refresh().
        if (addressType != 9) {
            presenter!!.refresh()
        }
    }

    /**
     * Once measurePeekHeight has set a positive offset, this slides the sheet down by it over 300
     * ms and disables confirm. Example: a 48 px button with 6 dp + 12 dp at density 2 gives 48 +
     * 12 + 24 = 84 px. It does nothing while the offset is 0 or the sheet is already locked.
     */
    private fun lockSheetOffset() {
        if (translationOffset > 0 && !buttonLocked) {
            buttonLocked = true
            binding.buttonConfirm.isEnabled = false
            rootView.animate().translationY(translationOffset.toFloat()).setDuration(300)
        }
    }

    /**
     * Uses the pickup field's window token whichever field has focus; both fields sit in the same
     * window. A failure is logged and reported instead of being thrown.
     */
    private fun hideKeyboard() {
        try {
            val imm = binding.etPickup.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etPickup.windowToken, 0)
        } catch (e: Exception) {
            AndroidUtils.logDebug(e.message)
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    // endregion

    // region View Initialization & Binding

    private fun bindViews(context: Context) {
        // Inflated without a parent and then added, after removeAllViews leaves the root holding
        // only this layout.
        binding = BottomSheetPickupDestinationAddressBinding.inflate(LayoutInflater.from(context))
        rootView.removeAllViews()
        rootView.addView(binding.root)

        // Initial icon and text setup based on address type
        when (addressType) {
            // Only types 7 and 8 get their own button text and icon; any other type keeps the
            // layout's defaults.
            7 -> {
                binding.buttonConfirm.setText(R.string.txt_set_pickup_address)
                binding.imageViewLeft.setImageResource(R.drawable.ic_delivery_address)
            }
            8 -> {
                binding.imageViewLeft.setImageResource(R.drawable.ic_parcel_delivery_address)
                binding.buttonConfirm.setText(R.string.txt_set_delivery_address)
            }
        }

        // Collapsed look: confirm bar shown, search area hidden; INVISIBLE keeps the search area's
        // space in the layout.
        binding.layoutConfirm.visibility = View.VISIBLE
        binding.layoutSearch.visibility = View.INVISIBLE

        // Set listeners
        binding.buttonConfirm.setOnClickListener(this)
        // Every view registered here goes to onClick, which dispatches by view id.
        binding.cvAddress.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivPickupClear.setOnClickListener(this)
        binding.ivDestinationClear.setOnClickListener(this)
        binding.rlPickupAddress.setOnClickListener(this)
        binding.rlDestinationAddress.setOnClickListener(this)
        binding.etPickup.setOnClickListener(this)
        binding.etDestination.setOnClickListener(this)

        // BottomSheetBehavior.from throws IllegalArgumentException unless the root is a
        // CoordinatorLayout child that carries a BottomSheetBehavior.
        sheetBehavior = BottomSheetBehavior.from(rootView)
        expandedHeight = binding.layoutConfirm.height
        sheetBehavior.setPeekHeight(expandedHeight)
        sheetBehavior.setHideable(true)
        // Starts hidden and hideable; onSheetStateChanged later turns hiding off.
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)

        // Applies the confirm bar state for the initial locationState.
        updateHintForMode()
    }

    private fun setupListeners() {
        // Fires both for user drags and for the setState calls in collapseSheet, openSheet,
        // reopenSheet and onSheetStateChanged.
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> showExpandedSheet()
                    // resetSheet restores the collapsed content first, then the lock offset is
                    // measured if it is still 0.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        resetSheet()
                        measurePeekHeight()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Adapter Item Listener
        adapter?.setAddressListener(object : AddressItemListener {
            override fun onItemClicked(item: BaseAddressItem, position: Int) {
                when {
                    position == 4 -> {
                        baseActivity.startActivity(Intent(context, MissingAddressInputActivity::class.java))
                    }
                    // Section items, built by showNearbyAddresses from suggestions, go straight to
                    // the listener; the event is logged only for types 7 and 8.
                    item is SectionAddressItem -> {
                        if (listener != null) {
                            listener!!.onAddressItemSelected(item)
                            if (addressType == 7 || addressType == 8) {
                                IxdenixApplication.getInstance().errorLogger.logEvent("PV2_ParcelSavedAddressClicked")
                            }
                        }
                    }
                    item is RideItem -> {
                        if (listener != null) {
                            // A favourite RideItem is handed over whole; any other RideItem is
                            // reported by its rank only.
                            if (item.isFavorite) {
                                listener!!.onAddressItemSelected(item)
                                if (addressType == 7 || addressType == 8) {
                                    IxdenixApplication.getInstance().errorLogger.logEvent("PV2_ParcelSavedAddressClicked")
                                }
                            } else {
                                listener!!.onSavedAddressSelected(item.rank)
                            }
                        }
                    }
                    else -> {
                        if (addressType == 7 || addressType == 8) {
                            IxdenixApplication.getInstance().errorLogger.logEvent("PV2_ParcelSetOnMap")
                        }
                        collapseSheet()
                    }
                }
            }
            override fun onItemLongClicked(item: BaseAddressItem) {}
        })

        // Text Change Listeners
        binding.etPickup.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                handler.removeCallbacks(searchRunnable)
            }
            override fun afterTextChanged(s: Editable) {
                handler.postDelayed(searchRunnable, 700)
                // The pickup clear icon is toggled only in type 7.
                if (addressType == 7) {
                    binding.ivPickupClear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        })

        binding.etDestination.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                handler.removeCallbacks(searchRunnable)
            }
            override fun afterTextChanged(s: Editable) {
                handler.postDelayed(searchRunnable, 700)
                // Unlike pickup, the destination clear icon follows its text in every mode.
                binding.ivDestinationClear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })

        // Bookmark button hands the active location and the saved addresses to the listener
        binding.ivBookmarkAddress.setOnClickListener { _: View ->
            val location = if (addressType == 7) pickupLocation else destinationLocation
            listener?.onLocationsChanged(location, savedAddresses)
        }
    }

    /**
     * Attaches this view to a presenter taken from the app component, and creates the placeholder,
     * an empty saved list and the adapter, so later methods never meet them uninitialised.
     */
    private fun initPresenter() {
        presenter = appComponent().getAdsApi()
        presenter?.attachView(this)
        locationFilter = DummyAddressItem()
        savedAddresses = arrayListOf()
        adapter = AddressListAdapter()
    }

    /**
     * True only when the destination is complete and GeofenceChecker places it inside zone three.
     */
    private fun isDestinationInServiceArea(): Boolean {
        return destinationLocation.isComplete() && GeofenceChecker.isWithinZoneThree(rootView.context, destinationLocation.latLng)
    }

    // endregion

    // region UI Helper Methods

    private fun onBackClicked() {
        // Hides the keyboard before the listener is asked to close the sheet.
        hideKeyboard()
        listener?.onCloseRequested()
    }

    /**
     * Runs on collapse. Emptying both fields fires the watchers, so 700 ms later searchIfChanged
     * finds empty text and, for types 7 and 8, puts the saved list back into the cleared adapter.
     */
    private fun resetSheet() {
        binding.llFullContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_top_radius)
        listener?.onFieldsReset()

        binding.etPickup.setText("")
        binding.etDestination.setText("")
        binding.layoutConfirm.visibility = View.VISIBLE
        binding.layoutSearch.visibility = View.INVISIBLE

        // Puts back the lock offset if the sheet is still locked, because other paths reset the
        // translation to 0.
        if (!binding.buttonConfirm.isEnabled && buttonLocked) {
            rootView.animate().translationY(translationOffset.toFloat()).setDuration(300)
        }

        adapter!!.clearItems()
    }

    /**
     * Expanded look: plain background, search area shown, then the fields are filled and one of
     * them is selected.
     */
    private fun showExpandedSheet() {
        binding.llFullContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_white)
        binding.layoutConfirm.visibility = View.INVISIBLE
        binding.layoutSearch.visibility = View.VISIBLE
        refreshAddressFields()
    }

    /**
     * Makes destination the active field. It blanks a destination outside zone three, focuses and
     * selects it, shrinks the pickup field, switches to type 8 and tells the listener, and marks
     * the pickup field as an error when it is out of zone.
     */
    private fun selectDestinationField() {
        val isDestinationValid = GeofenceChecker.isWithinZoneThree(rootView.context, destinationLocation.latLng)
        if (!isDestinationValid) {
            binding.etDestination.setText(null)
        }

        binding.etDestination.isFocusableInTouchMode = true
        binding.etDestination.requestFocus()
        binding.etDestination.selectAll()

        // While pickup is not focusable in touch mode, a tap on it reaches onClick, which calls
        // selectPickupField.
        binding.etPickup.isFocusableInTouchMode = false
        binding.tvPickupHint.visibility = View.VISIBLE
        setFieldTextSizeSmall(binding.etPickup)
        binding.ivPickupClear.visibility = View.GONE

        // From here on, searchIfChanged reads the destination field.
        addressType = 8
        listener?.onAddressTypeChanged(addressType)

        binding.etDestination.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        binding.ivDestinationClear.visibility = if (binding.etDestination.text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.ivDestinationClear.setImageResource(R.drawable.ic_rides_text_clear)

        if (binding.etDestination.text.isNotEmpty()) {
            binding.ivDestinationClear.visibility = View.VISIBLE
        } else {
            binding.ivDestinationClear.visibility = View.GONE
        }

        binding.tvDestinationHint.visibility = View.GONE
        setFieldTextSizeLarge(binding.etDestination)
        binding.rlDestinationContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget_selected)

        // An out-of-zone pickup gets the red out-of-service text from setPickupStatus(false);
        // otherwise it only loses the selected background.
        val isPickupValid = GeofenceChecker.isWithinZoneThree(rootView.context, pickupLocation.latLng)
        if (!isPickupValid) {
            setPickupStatus(true)
        } else {
            binding.rlPickupContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget)
        }

        binding.imageViewLeft.setImageResource(R.drawable.ic_parcel_delivery_address)
        binding.buttonConfirm.setText(R.string.txt_set_delivery_address)
    }

    /**
     * Mirror of selectDestinationField for the pickup field, switching to type 7.
     */
    private fun selectPickupField() {
        val isPickupValid = GeofenceChecker.isWithinZoneThree(rootView.context, pickupLocation.latLng)
        if (!isPickupValid) {
            binding.etPickup.setText(null)
        }

        binding.etPickup.isFocusableInTouchMode = true
        binding.etPickup.requestFocus()
        binding.etPickup.selectAll()
        binding.tvPickupHint.visibility = View.GONE
        setFieldTextSizeLarge(binding.etPickup)

        binding.etDestination.isFocusableInTouchMode = false
        addressType = 7
        listener?.onAddressTypeChanged(addressType)
        binding.ivDestinationClear.visibility = View.GONE

        // A destination with text shrinks under its visible hint; an empty one stays large with no
        // hint.
        if (binding.etDestination.text.isNotEmpty()) {
            binding.tvDestinationHint.visibility = View.VISIBLE
            setFieldTextSizeSmall(binding.etDestination)
        } else {
            binding.tvDestinationHint.visibility = View.GONE
            setFieldTextSizeLarge(binding.etDestination)
        }

        binding.etPickup.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        binding.ivPickupClear.visibility = if (binding.etPickup.text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.ivPickupClear.setImageResource(R.drawable.ic_rides_text_clear)
        binding.rlPickupContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget_selected)

        // An out-of-zone destination is flagged as an error; otherwise it only gets the normal
        // background.
        val isDestinationValid = GeofenceChecker.isWithinZoneThree(rootView.context, destinationLocation.latLng)
        if (!isDestinationValid) {
            setDestinationStatus(true)
        } else {
            binding.rlDestinationContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget)
        }

        binding.buttonConfirm.setText(R.string.txt_set_pickup_address)
        binding.imageViewLeft.setImageResource(R.drawable.ic_delivery_address)
    }

    /**
     * Fills the fields and chooses the active one. Example without preset and not expanded: pickup
     * out of zone and destination in zone gives pickup. Both in zone with type 8 makes both tests
     * false, so destination is chosen.
     */
    private fun refreshAddressFields() {
        val isPickupValid = GeofenceChecker.isWithinZoneThree(rootView.context, pickupLocation.latLng)
        val isDestinationValid = GeofenceChecker.isWithinZoneThree(rootView.context, destinationLocation.latLng)

        // The status calls run before the selection, so each select method's own geofence checks
        // have the last word on the fields.
        if (hasPreset) {
            binding.etPickup.setText(pickupLocation.addressName)
            binding.tvPickupHint.visibility = View.VISIBLE
            setFieldTextSizeSmall(binding.etPickup)

            binding.etDestination.setText(destinationLocation.addressName)
            binding.tvDestinationHint.visibility = View.VISIBLE
            setFieldTextSizeSmall(binding.etDestination)

            setDestinationStatus(isDestinationValid)
            setPickupStatus(isPickupValid)

            if (addressType == 7) {
                selectPickupField()
            } else {
                selectDestinationField()
            }
        } else {
            // Without preset, pickup is filled whenever it has a name; destination also needs a
            // valid latLng.
            if (pickupLocation.addressName != null) {
                binding.etPickup.setText(pickupLocation.addressName)
                binding.tvPickupHint.visibility = View.VISIBLE
                setFieldTextSizeSmall(binding.etPickup)
            }
            if (destinationLocation.hasValidLatLng() && destinationLocation.addressName != null) {
                binding.etDestination.setText(destinationLocation.addressName)
                binding.tvDestinationHint.visibility = View.VISIBLE
                setFieldTextSizeSmall(binding.etDestination)
            }

            // After openSheet, the field the user was on (addressType) is kept instead of the
            // geofence choice.
            if (sheetExpanded) {
                if (addressType == 7) {
                    selectPickupField()
                } else {
                    selectDestinationField()
                }
            } else if ((!isPickupValid && isDestinationInServiceArea()) || (isDestinationInServiceArea() && addressType == 7)) {
                selectPickupField()
                setDestinationStatus(isDestinationValid)
            } else {
                selectDestinationField()
                setPickupStatus(isPickupValid)
            }
        }
        // The listener hears about it only after both fields and the active field are set.
        listener?.onAddressesLoaded()
    }

    /**
     * Valid: the destination hint label, black text, normal background and a clear icon with 8 dp
     * padding. Invalid: the text is replaced by the out-of-service string in red, with an error
     * background and an alert icon with 6 dp padding that is always visible.
     */
    private fun setDestinationStatus(isValid: Boolean) {
        if (isValid) {
            binding.tvDestinationHint.text = context.getString(R.string.destination)
            binding.etDestination.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            binding.rlDestinationContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget)
            binding.ivDestinationClear.setImageResource(R.drawable.ic_rides_text_clear)
            val paddingPx = context.resources.getDimension(R.dimen.default_8dp).toInt()
            binding.ivDestinationClear.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        } else {
            binding.etDestination.setText(context.getString(R.string.out_of_service_area))
            binding.etDestination.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            binding.rlDestinationContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget_error)
            binding.ivDestinationClear.setImageResource(R.drawable.ic_alert_red)
            binding.ivDestinationClear.visibility = View.VISIBLE
            val paddingPx = context.resources.getDimension(R.dimen.default_6dp).toInt()
            binding.ivDestinationClear.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }
    }

    /**
     * Same styling as setDestinationStatus, applied to the pickup field.
     */
    private fun setPickupStatus(isValid: Boolean) {
        if (isValid) {
            binding.tvPickupHint.text = context.getString(R.string.pickup)
            binding.etPickup.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
            binding.rlPickupContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget)
            binding.ivPickupClear.setImageResource(R.drawable.ic_rides_text_clear)
            val paddingPx = context.resources.getDimension(R.dimen.default_8dp).toInt()
            binding.ivPickupClear.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        } else {
            binding.etPickup.setText(context.getString(R.string.out_of_service_area))
            binding.etPickup.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            binding.rlPickupContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_rides_address_widget_error)
            binding.ivPickupClear.setImageResource(R.drawable.ic_alert_red)
            binding.ivPickupClear.visibility = View.VISIBLE
            val paddingPx = context.resources.getDimension(R.dimen.default_6dp).toInt()
            binding.ivPickupClear.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        }
    }

    /**
     * Vertical list backed by the adapter created in initPresenter, with selection mode 0.
     */
    private fun setupRecycler() {
        val context = binding.recyclerViewAddressList.context
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerViewAddressList.layoutManager = linearLayoutManager
        adapter?.setSelectionMode(0)
        binding.recyclerViewAddressList.adapter = adapter
    }

    /**
     * Reverses lockSheetOffset: re-enables confirm and slides the sheet back to 0 over 300 ms,
     * only if an offset exists and the sheet is locked.
     */
    private fun unlockSheet() {
        if (translationOffset > 0 && buttonLocked) {
            buttonLocked = false
            binding.buttonConfirm.isEnabled = true
            rootView.animate().translationY(0f).setDuration(300)
        }
    }

    /**
     * Every state ordered below STATE_SELECTED dims the confirm bar to 0.7 alpha and disables the
     * button; STATE_SELECTED and above show it fully and enable it.
     */
    private fun updateHintForMode() {
        if (locationState < AddressSearchSheet.SheetState.STATE_SELECTED) {
            binding.layoutConfirm.alpha = 0.7f
            disableConfirm()
        } else {
            binding.layoutConfirm.alpha = 1.0f
            enableConfirm()
        }

        when (locationState) {
            AddressSearchSheet.SheetState.STATE_IDLE -> {
                binding.textViewAddress.setHint("")
                binding.textViewAddress.setText("")
            }
            AddressSearchSheet.SheetState.STATE_LOCATING -> {
                binding.textViewAddress.setHint(R.string.getting_your_location)
                binding.textViewAddress.setText("")
            }
            // Acts only for type 9. It shows the pickup name, or the pinned-location string when
            // that name is empty, and overrides any dimming applied above.
            AddressSearchSheet.SheetState.STATE_PINNED -> {
                if (addressType == 9) {
                    if (TextUtils.isEmpty(pickupLocation.addressName)) {
                        binding.textViewAddress.setText(R.string.pinned_location)
                    } else {
                        binding.textViewAddress.setText(pickupLocation.addressName)
                    }
                    binding.layoutConfirm.alpha = 1.0f
                    // The offset is measured before buttonLocked is forced true, so unlockSheet
                    // passes both of its checks and animates the sheet back.
                    measurePeekHeight()
                    buttonLocked = true
                    unlockSheet()
                }
            }
            AddressSearchSheet.SheetState.STATE_EDITING -> {
                binding.textViewAddress.setHint("")
                binding.textViewAddress.setText("")
            }
            // Shows the active location's name, or nothing when it has none.
            AddressSearchSheet.SheetState.STATE_SELECTED -> {
                binding.textViewAddress.setHint("")
                val location = activeLocation()
                if (location.addressName != null) {
                    binding.textViewAddress.isSelected = false
                    binding.textViewAddress.setText(location.addressName)
                } else {
                    binding.textViewAddress.setText("")
                }
            }
        }
    }

    /**
     * Computed once: the button height plus 6 dp and 12 dp. Example at density 3: 40 + 18 + 36 =
     * 94 px. While the button has no height yet, the result includes only the dp margins.
     */
    private fun measurePeekHeight() {
        if (translationOffset == 0) {
            translationOffset = binding.buttonConfirm.height + AppUtils.dpToPx(6f, rootView.context) + AppUtils.dpToPx(12f, rootView.context)
        }
    }

    /**
     * 12 sp is used for a field shown under its hint, which is the inactive look.
     */
    private fun setFieldTextSizeSmall(field: EditText) {
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    /**
     * 14 sp is used for the active field, or for an inactive one with no text.
     */
    private fun setFieldTextSizeLarge(field: EditText) {
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    private fun disableConfirm() {
        binding.buttonConfirm.isEnabled = false
    }

    private fun enableConfirm() {
        binding.buttonConfirm.isEnabled = true
    }

    /**
     * Kept as a single instance so that removeCallbacks can cancel the pending post.
     */
    private val searchRunnable: Runnable = Runnable { searchIfChanged() }

    /**
     * Searches only when the active field's text is non-empty and differs from that location's
     * stored name. Otherwise it shows the saved list, so a pickup still reading its own address
     * name shows saved addresses. Types other than 7 and 8 do nothing.
     */
    private fun searchIfChanged() {
        if (addressType == 7) {
            val text = binding.etPickup.text.toString()
            if (text.isNotEmpty() && text != pickupLocation.addressName) {
                requestSearch(text)
            } else {
                adapter?.setAddresses(ArrayList(savedAddresses), 1)
            }
        } else if (addressType == 8) {
            val text = binding.etDestination.text.toString()
            if (text.isNotEmpty() && text != destinationLocation.addressName) {
                requestSearch(text)
            } else {
                adapter?.setAddresses(ArrayList(savedAddresses), 1)
            }
        }
    }

    /**
     * Like openSheet, but it refreshes the fields first when the sheet is already expanded,
     * because setting the same state again produces no new STATE_EXPANDED callback. It then clears
     * sheetExpanded, so the geofence rules choose the field.
     */
    fun reopenSheet() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            refreshAddressFields()
        }
        rootView.setTranslationY(0f)
        binding.layoutConfirm.visibility = View.INVISIBLE
        binding.layoutSearch.visibility = View.VISIBLE
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        listener?.onSheetOpened()
        sheetExpanded = false
    }

    /**
     * The search is always centred on the pickup coordinates, even in destination mode. Without a
     * pickup latLng nothing is requested and the list stays as it is.
     */
    private fun requestSearch(query: String) {
        val latLng = pickupLocation.latLng
        if (latLng != null) {
            presenter?.selectLocation(latLng.latitude, latLng.longitude, query)
            adapter?.setDummyAddress(locationFilter)
        }
    }

    // endregion

    // region Public API (Interface Implementation)

    override fun getBaseActivity() = rootView.context as Activity

    override fun getContext() = rootView.context

    /**
     * Each suggestion becomes a SectionAddressItem; an empty or null response shows the saved
     * addresses instead.
     */
    override fun showNearbyAddresses(suggestionsResp: ArrayList<SuggestedAddress>) {
        val itemList = ArrayList<BaseAddressItem>()

        if (!ListUtils.isEmpty(suggestionsResp)) {
            for (suggestion in suggestionsResp) {
                val item = SectionAddressItem()
                item.address = suggestion.name
                item.latitude = suggestion.lat
                item.longitude = suggestion.lon
                // shortAddress stays null when the suggestion has none.
                item.shortAddress = suggestion.shortAddress?.localize(context)
                itemList.add(item)
            }
        } else {
            itemList.addAll(savedAddresses)
        }

        // RideLocations.latLng holds the pickup position only while setDataList runs and is
        // cleared right after it.
        RideLocations.latLng = pickupLocation.latLng
        adapter?.setDataList(itemList)
        RideLocations.latLng = null
    }

    /**
     * Saves the list for the search fallback and shows a copy in mode 1, the same mode
     * searchIfChanged uses.
     */
    override fun showSavedAddresses(addressEntities: ArrayList<RideItem>) {
        savedAddresses = addressEntities
        adapter?.setAddresses(ArrayList(savedAddresses), 1)
    }

    override fun showEmptyState() {
        adapter?.setDataList(ArrayList<BaseAddressItem>())
    }

    override fun hideLoading() {}

    // The sheet's other view calls are the host screen's.
    override fun hideProgress() = (baseActivity as MvpView).hideProgress()

    /**
     * Each forwarding cast throws ClassCastException when the host activity does not implement
     * MvpView.
     */
    override fun showProgress() = (baseActivity as MvpView).showProgress()

    override fun showSnackbar(message: String, duration: Int) = (baseActivity as MvpView).showSnackbar(message, duration)

    override fun showMessage(message: String) = (baseActivity as MvpView).showMessage(message)

    override fun checkInternet() = (baseActivity as MvpView).checkInternet()

    /**
     * Moves to STATE_SELECTED, which enables confirm and shows the active name, then takes back
     * any lock offset.
     */
    fun onShown() {
        setInputMode(AddressSearchSheet.SheetState.STATE_SELECTED)
        unlockSheet()
    }

    /**
     * Locks the sheet offset and swaps the address text for the searching hint until the state is
     * set again.
     */
    fun showSearching() {
        lockSheetOffset()
        binding.textViewAddress.text = ""
        binding.textViewAddress.setHint(R.string.searching)
    }

    /**
     * Unlike the select methods, this changes only the mode, the listener, the button text and the
     * icon, and leaves focus and field contents alone.
     */
    fun setAddressType(type: Int) {
        this.addressType = type
        listener?.onAddressTypeChanged(type)

        when (type) {
            7 -> {
                binding.buttonConfirm.setText(R.string.txt_set_pickup_address)
                binding.imageViewLeft.setImageResource(R.drawable.ic_delivery_address)
            }
            8 -> {
                binding.imageViewLeft.setImageResource(R.drawable.ic_parcel_delivery_address)
                binding.buttonConfirm.setText(R.string.txt_set_delivery_address)
            }
        }
    }

    /**
     * Setting COLLAPSED fires the callback, which clears both fields and measures the lock offset.
     */
    fun collapseSheet() {
        binding.layoutConfirm.visibility = View.VISIBLE
        binding.layoutSearch.visibility = View.INVISIBLE
        hideKeyboard()
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * All confirm-bar updates go through here, so locationState and the bar stay in step.
     */
    fun setInputMode(state: Int) {
        this.locationState = state
        updateHintForMode()
    }

    /**
     * Lets the host drive the sheet. It retries the peek height while it is 0, drops any lock
     * translation (buttonLocked is left unchanged) and matches both areas to the new state.
     * Afterwards the sheet can no longer be swiped to hidden.
     */
    fun onSheetStateChanged(newState: Int) {
        if (expandedHeight == 0) {
            expandedHeight = binding.layoutConfirm.height
        }

        rootView.setTranslationY(0f)
        binding.layoutConfirm.visibility = if (newState == BottomSheetBehavior.STATE_EXPANDED) View.INVISIBLE else View.VISIBLE
        binding.layoutSearch.visibility = if (newState == BottomSheetBehavior.STATE_EXPANDED) View.VISIBLE else View.INVISIBLE
        sheetBehavior.setPeekHeight(expandedHeight)
        sheetBehavior.setState(newState)

        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            measurePeekHeight()
        }
        sheetBehavior.setHideable(false)
    }

    /**
     * Sets sheetExpanded, so the next refresh keeps the current field.
     */
    fun openSheet() {
        rootView.setTranslationY(0f)
        binding.layoutConfirm.visibility = View.INVISIBLE
        binding.layoutSearch.visibility = View.VISIBLE
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        listener?.onSheetOpened()
        sheetExpanded = true
    }

    fun currentAddressType() = addressType

    fun refresh() {
        refreshPresenter()
    }

    // endregion

    // region Click Handler

    override fun onClick(view: View) {
        // Dispatches by view id; ids that are not listed are ignored.
        when (view.id) {
            R.id.ivBack -> onBackClicked()
            R.id.cvAddress -> openSheet()
            R.id.etPickup, R.id.rlPickupAddress -> selectPickupField()
            R.id.etDestination, R.id.rlDestinationAddress -> selectDestinationField()
            // Clearing fires the destination watcher, so the saved list returns 700 ms later while
            // the keyboard opens for new input.
            R.id.ivDestinationClear -> {
                binding.etDestination.setText("")
                binding.etDestination.requestFocus()
                AppUtils.showKeyboard(baseActivity)
            }
            R.id.ivPickupClear -> {
                binding.etPickup.setText("")
                binding.etPickup.requestFocus()
                AppUtils.showKeyboard(baseActivity)
            }
            R.id.buttonConfirm -> confirmDescription()
        }
    }

    /**
     * Sends whatever the confirm bar's address text shows, which may be empty.
     */
    private fun confirmDescription() {
        listener?.onDescriptionConfirmed(binding.textViewAddress.text.toString())
    }

    /**
     * Any type other than 7 maps to the destination location.
     */
    private fun activeLocation() = if (addressType == 7) pickupLocation else destinationLocation

    // endregion

    // region Listener

    interface AddressPickerListener {
        fun onAddressTypeChanged(type: Int)
        fun onDescriptionConfirmed(description: String)
        fun onAddressesLoaded()
        fun onCloseRequested()
        fun onLocationsChanged(location: LocationData, addresses: List<RideItem>)
        fun onFieldsReset()
        /**
         * Called with only the rank of a RideItem that is not a favourite.
         */
        fun onSavedAddressSelected(rank: Int)
        fun onAddressItemSelected(item: BaseAddressItem)
        fun onSheetOpened()
    }

    /**
     * Passing null detaches the listener; every notification made through ?. is then dropped.
     */
    fun setListener(listener: AddressPickerListener?) {
        this.listener = listener
    }

    // endregion
}
