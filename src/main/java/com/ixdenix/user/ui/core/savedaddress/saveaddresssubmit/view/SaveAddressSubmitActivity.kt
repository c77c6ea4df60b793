/*
 * Collects the details of a saved address, sends them through a DeliveryView presenter, and
 * returns the chosen address name to the caller. onCreate builds an AddressFormState, reads the
 * incoming LocationData and options from the intent, turns its addressType into form flags and
 * binds the form to the layout. Icon clicks flip those flags. The save button turns the flags back
 * into a type code and either sends a complete AddSaveAddress or asks the presenter for a pickup
 * location. The presenter's callbacks log analytics and finish with RESULT_OK, and a picker screen
 * can replace the selected location in the shared form state.
 */
package com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view

import app.address.model.AddSaveAddress
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity
import app.ui.binding.SaveAddressBinding
import delivery.DeliverySummaryView
import delivery.DeliveryView
import food.model.Injector
import confirm.ConfirmDialog
import app.address3.AddressFormState
import app.city.AppSettings
import app.util2.AndroidUtils
import app.util2.AppUtils

class SaveAddressSubmitActivity : BaseActivity(), View.OnClickListener, DeliverySummaryView {

    private lateinit var binding: SaveAddressBinding
    private lateinit var presenter: DeliveryView
    private var selectedLocation: LocationData? = null
    private var fromScreen: String? = null
    private lateinit var model: AddressFormState
    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires; non-OK results such as a cancel are ignored and leave the
     * form untouched.
     */
    private val pickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onPickerResult(result.data)
        }
    }

    private fun restoreSelectedAddress(bundle: Bundle?) {
        if (bundle == null) return
        // The typed getParcelable overload exists only from API 33; older releases use the
        // deprecated untyped call with a safe cast, so a wrong type becomes null.
        val restored = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("key_selected_address", LocationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("key_selected_address") as? LocationData
        }
        // A non-null bundle without the key yields null here, which clears selectedLocation; the
        // model's address is overwritten only when the restored location has an addressName.
        selectedLocation = restored?.copy()
        selectedLocation?.addressName?.let { model.address = it }
    }

    private fun readIntentExtras() {
        // With no extras nothing is set, so selectedLocation stays null and the model keeps its
        // defaults.
        intent.extras?.let { extras ->
            selectedLocation =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("key_selected_address", LocationData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("key_selected_address") as? LocationData
                }
            // Defaults are "N/A" for the source screen, an empty previous additional info and save
            // mode on.
            fromScreen = extras.getString("key_from_screen", "N/A")
            model.previousAdditionalInfo = extras.getString("key_address_additional_info", "")
            model.isDirty = extras.getBoolean("key_is_in_save_mode", true)
        }
    }

    // Address type codes: 0 = home, 1 = work, 3 = campus, 2 = other
    private fun resolveAddressType(): Int = when {
        // The flags are tested in this order, so when several are true the earliest wins; for
        // example, isSaved and isLocationSet both true gives 0, and none of the three gives 2.
        model.isLocationSet -> 0
        model.isError -> 1
        model.isSaved -> 3
        else -> 2
    }

    private fun bindClickListeners() {
        binding.contactIcon.setOnClickListener(this)
        binding.locationIcon.setOnClickListener(this)
        binding.favouriteIcon.setOnClickListener(this)
        binding.mapIcon.setOnClickListener(this)
        binding.addressButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.topDivider.setOnClickListener(this)
    }

    /**
     * Must run before readIntentExtras and populateForm, which write into model; attaching the
     * view lets presenter callbacks reach this activity.
     */
    private fun initPresenter() {
        model = AddressFormState()
        presenter = Injector.component().getBeneficiaryApi()
        presenter.attachView(this)
    }

    private fun populateForm() {
        selectedLocation?.addressName?.let { model.previousAddress = it }
        // Type -1 only sets the confirm flag and returns before the four flags below are reset.
        if (selectedLocation?.addressType == -1) {
            model.isRequiresConfirm = true
            return
        }
        // For every other type the four flags start false and the matching branch turns some on; a
        // null or unlisted type leaves them all false.
        model.isOptional = false
        model.isValid = false
        model.isEnabled = false
        model.isRequired = false
        when (selectedLocation?.addressType) {
            0 -> {
                model.isLocationSet = true
                model.isEnabled = true
            }

            1 -> {
                model.isError = true
                model.isOptional = true
            }

            3 -> {
                model.isSaved = true
                model.isValid = true
            }

            2 -> {
                model.isRequiresConfirm = true
                model.isRequired = true
                // Only type 2 carries the location's title into the form.
                selectedLocation?.addressTitle?.let { model.previousAddressTitle = it }
            }
        }
    }

    private fun returnResult() {
        // The result holds only model.address, under the same key that the picker result is read
        // from.
        setResult(
            Activity.RESULT_OK,
            Intent().apply { putExtra("key_selected_address", model.address) })
        finish()
    }

    private fun submit() {
        val type = resolveAddressType()
        val location = selectedLocation
        val locationId = location?.locationId
        // When the location has no id, showPickupLocation gets the raw location and form values
        // instead of a finished address.
        if (location == null || locationId.isNullOrEmpty()) {
            presenter.showPickupLocation(
                location!!,
                type,
                model.addressTitle,
                model.additionalInfo
            )
            return
        }
        // addressName must be non-null here, or the !! throws; coordinates and placeId come
        // straight from the selected location.
        val address = AddSaveAddress(
            locationId,
            type,
            location.addressName!!,
            location.getLatitude(),
            location.getLongitude(),
            model.additionalInfo,
            model.addressTitle,
            location.placeId,
        )
        // The presenter answers through showRouteDetails, showEmptyState or showOrderResult.
        presenter.showDetails(address)
    }

    override fun showRouteDetails(addSaveAddress: AddSaveAddress) {
        // Analytics are logged before progress is hidden and the screen closes with the result.
        trackAddressAdded(addSaveAddress)
        presenter.hideProgress()
        returnResult()
    }

    private fun trackAddressAdded(address: AddSaveAddress) {
        // One Bundle feeds two events: the type-specific event is logged first without "Source",
        // then "Source" is added and the generic "Address Added" event is logged.
        val params = Bundle()
        params.putString(
            "Country Id",
            AppSettings.getInstance(IxdenixApplication.getInstance()).countryId
        )
        params.putString("Address", address.address)
        params.putDouble("Address Latitude", address.lat)
        params.putDouble("Address Longitude", address.lon)
        params.putString("Type", AndroidUtils.getAddressLabel(address.addressType))
        val eventName = AndroidUtils.getAddressAddedMessage(address.addressType)
        IxdenixApplication.getInstance().errorLogger.logEvent(eventName, params)
        params.putString("Source", AndroidUtils.getScreenTitle(fromScreen))
        IxdenixApplication.getInstance().errorLogger.logEvent("Address Added", params)
    }

    override fun showEmptyState() {
        // Closes with the same result as a successful save, but logs nothing.
        returnResult()
    }

    private fun openAddressPicker() {
        // The picker gets the current type code and location; its OK result comes back through
        // pickerLauncher to onPickerResult.
        val intent = Intent(this, SaveAddressPickerActivity::class.java).apply {
            putExtra("addressType", resolveAddressType())
            putExtra("key_ride_address_entity", selectedLocation)
            putExtra("key_add_address_from", "add_Address_From_BookMark")
        }
        pickerLauncher.launch(intent)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Each icon only sets its own flag and never clears the others, so
            // resolveAddressType's order decides the resulting type.
            R.id.iv_address_home -> model.isLocationSet = true

            R.id.iv_address_campus -> model.isSaved = true

            R.id.iv_address_other -> model.isRequiresConfirm = true

            R.id.iv_address_work -> model.isError = true

            R.id.btnSaveAddress -> {
                AppUtils.hideKeyboard(this)
                submit()
            }

            // Closes without setting a result.
            R.id.btnCancel -> finish()

            R.id.v_address_border -> openAddressPicker()
        }
    }

    override fun showOrderResult(dialogTitle: String, dialogMessage: String, addSaveAddress: AddSaveAddress) {
        // Yes resends the same address through showDetails, but only when checkInternet() returns
        // true; every other choice just dismisses the dialog.
        ConfirmDialog.Builder(dialogTitle, dialogMessage)
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .setDialogListener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onPositive() {
                    if (checkInternet()) presenter.showDetails(addSaveAddress)
                }

                override fun onNegative() = Unit

                override fun onNeutral() = Unit

                override fun onCanceled() = Unit
            })
            .build()
            .show(supportFragmentManager, "tag")
    }

    override fun setupToolbar() {
        val toolBar = binding.addressBar.toolbar
        setSupportActionBar(toolBar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        toolBar.navigationIcon = ContextCompat.getDrawable(toolBar.context, R.drawable.ic_rides_back)
        // The back arrow goes through goBack rather than finish.
        toolBar.setNavigationOnClickListener { goBack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SaveAddressBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Order matters: model is created before the extras fill it, populateForm needs
        // selectedLocation from the extras, and the binding gets the model only after it is
        // filled.
        initPresenter()
        readIntentExtras()
        populateForm()
        bindViewModel()
        setupToolbar()
        setToolbarTitle(getString(R.string.text_save_address))
        bindClickListeners()
    }

    private fun bindViewModel() {
        binding.viewModel = model
    }

    private fun onPickerResult(intent: Intent?) {
        // A null intent gives null extras, which leaves the current selection unchanged.
        restoreSelectedAddress(intent?.extras)
    }

    companion object
}
