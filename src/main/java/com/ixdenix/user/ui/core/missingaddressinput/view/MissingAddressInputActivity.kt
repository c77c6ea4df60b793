/*
 * Runs a form for reporting a missing place: the user types a name, picks a map point in a
 * separate address picker, chooses a category from a bottom sheet, then submits. The presenter is
 * attached in onCreate and detached in onDestroy, and it drives the screen through view callbacks
 * such as showItems, showEmptyState, hideSubmitProgress and showSubmitResultDialog. The picked
 * point returns through the registered launcher into handleSelectedAddress, which stores it in
 * locationData and selectedLatLng and shows a small, gesture-free map preview. A shared text
 * watcher enables the submit button, and the click handler then checks the trimmed name length, a
 * picked point and the network before sending.
 */
package com.ixdenix.user.ui.core.missingaddressinput.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment
import com.ixdenix.user.ui.core.insertaddresspicker.view.InsertAddressPickerActivity
import app.ui.util.ActivityResultListener
import app.ui.util.registerActivityResult
import app.ui.category.CategoryBottomSheet
import zenlevik.contract.CourierRequestPresenter
import zenlevik.contract.CourierRequestView
import app.ui.binding.MissingAddressInputBinding
import food.model.Injector
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.address6.CategoryEntity
import app.address7.LocationTracker
import app.address7.PermissionHelper
import app.promo.RQMelnoLio
import app.util2.AppUtils
import util.LogUtils

/**
 * The activity is the click listener for the form views, the result listener for the address
 * picker launcher and the view attached to the presenter.
 */
class MissingAddressInputActivity : BaseActivity(), View.OnClickListener,
    LocationTracker.LocationListener, CategoryBottomSheet.CategoryListener, CourierRequestView,
    ActivityResultListener {
    private lateinit var binding: MissingAddressInputBinding
    private lateinit var permissionHelper: PermissionHelper
    private lateinit var mapFragment: MapKitFragment
    /**
     * Stays null until the picker returns an address, and while it is null a submit click passes
     * the name check but sends nothing.
     */
    private var selectedLatLng: LatLng? = null
    private var categorySheet: CategoryBottomSheet? = null
    private lateinit var presenter: CourierRequestPresenter
    /**
     * Assigned only in onCategorySelected, so the submit path needs a category to have been chosen
     * first.
     */
    private lateinit var selectedCategoryValue: String
    private var locationData = LocationData()
    private var categories = ArrayList<CategoryEntity>()
    /**
     * Set once the user refuses the permission dialog, and from then on requestLocationPermission
     * stops asking, so repeated resumes do not prompt again.
     */
    private var locationPermissionDenied = false
    /**
     * Registered as a property initializer, so this happens during construction, before onCreate,
     * and results for REQUEST_CODE_PICK_ADDRESS arrive in onActivityResultReceived.
     */
    private val pickAddressLauncher = registerActivityResult(
        requestCode = REQUEST_CODE_PICK_ADDRESS,
        listener = this
    )

    /**
     * On API 23 and later without fine location, it asks once unless already refused; on older
     * APIs or when granted, it subscribes to location updates, which onLocationChanged ignores.
     */
    private fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!locationPermissionDenied) {
                this.requestPermissions(
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSION_REQUEST_CODE
                )
            }
        } else {
            locationManager.subscribe(this)
        }
    }

    /**
     * The setText also fires the shared text watcher, which can enable the submit button now that
     * the category field is filled.
     */
    override fun onCategorySelected(selectedCategory: CategoryEntity) {
        this.binding.categoryField.setText(selectedCategory.name)
        this.selectedCategoryValue = selectedCategory.value

        this.categorySheet?.let {
            if (it.isAdded) it.dismiss()
        }
    }

    /**
     * Passes true to setCreateEnabled only when checkInternet succeeds.
     */
    override fun onNoCategories() {
        if (checkInternet()) {
            presenter.setCreateEnabled(true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.pinOnMapDummy.id,
            binding.mapBanner.id,
            binding.shortMapDummy.id -> {
                // Hides the keyboard before the picker screen opens over this one.
                hideKeyboard()

                // Seeds the picker with the current coordinates and address name, plus a fixed
                // addressType of 9.
                val intent = Intent(this, InsertAddressPickerActivity::class.java)
                intent.putExtra("current_lat", locationData.getLatitude())
                intent.putExtra("current_long", locationData.getLongitude())
                intent.putExtra("currentAddress", locationData.addressName)
                intent.putExtra("addressType", 9)
                pickAddressLauncher.launch(intent)
            }

            // The sheet exists only after showItems has created it, and until then this tap does
            // nothing.
            binding.categoryDummy.id -> this.categorySheet?.show(supportFragmentManager, this.categorySheet?.tag)

            binding.submitButton.id -> {
                // The name must be 5 to 255 characters after trimming, so "  Cafe  " trims to 4
                // and shows the minimum error, and 300 characters shows the maximum error.
                val minValidPlaceNameSize = 5
                val maxValidPlaceNameSize = 255

                val placeName = binding.placeNameField.text.trim()
                val nameSize = placeName.length

                if (nameSize < minValidPlaceNameSize) {
                    binding.placeNameField.showError(getString(R.string.missing_place_name_min_limit_error))
                } else if (nameSize > maxValidPlaceNameSize) {
                    binding.placeNameField.showError(getString(R.string.missing_place_name_max_limit_error))
                } else {
                    // With no picked point or no network, the click ends here without an error on
                    // the form.
                    selectedLatLng?.let {
                        if (checkInternet()) {
                            showSubmitProgress()
                            // The request carries the field's untrimmed text, though the length
                            // was measured on the trimmed text.
                            presenter.setOrderListener(
                                RQMelnoLio(
                                    placeName = binding.placeNameField.editText?.text.toString(),
                                    lat = it.latitude,
                                    lon = it.longitude,
                                    type = this.selectedCategoryValue
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The binding must be inflated and set as content first, because init looks up the map
     * fragment in that layout and initViews uses the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MissingAddressInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
        initViews()
    }

    companion object {
        private const val PERMISSION_REQUEST_CODE = 20
        private const val REQUEST_CODE_PICK_ADDRESS = 2001
        private const val KEY_SELECTED_ADDRESS = "key_selected_address"
    }

    /**
     * Detaching stops the presenter from calling back into a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onLocationChanged(location: Location) {
    }

    /**
     * An empty result array, as when the request is interrupted, is ignored; a grant starts
     * tracking and a refusal sets the flag that stops further prompts.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.size <= 0) {
            return
        }
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationManager.subscribe(this)
            } else {
                locationPermissionDenied = true
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Passes false to setCreateEnabled on every resume while online.
        if (checkInternet()) presenter.setCreateEnabled(false)
        // Runs on every resume. It asks for permission unless the user refused it, or restarts tracking.
        initPermissions()
    }

    /**
     * Failures are logged and reported instead of thrown, so a keyboard problem cannot block
     * opening the picker.
     */
    private fun hideKeyboard() {
        try {
            currentFocus?.let {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        } catch (e: Exception) {
            LogUtils.log(e.message)
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * Moves the camera to zoom 16 only when the map is ready and a point exists.
     */
    private fun centerMap(lng: LatLng?) {
        if (mapFragment.getGoogleMap() != null && lng != null) {
            mapFragment.moveCameraToLatLng(lng, 16f)
        }
    }

    private fun initPermissions() {
        permissionHelper = IxdenixApplication.getInstance().helperCache
        requestLocationPermission()
    }

    /**
     * Swaps the banner for the marker and a 120dp map preview before reading the result.
     */
    private fun handleSelectedAddress(intent: Intent?) {
        binding.mapBanner.visibility = View.GONE
        binding.markerView.visibility = View.VISIBLE

        with(binding.shortMapContainer) {
            val lp: ViewGroup.LayoutParams = layoutParams
            lp.height = AppUtils.dpToPx(120f, this@MissingAddressInputActivity)
            layoutParams = lp
        }

        // Uses the typed getParcelable on API 33 and later and a cast otherwise; a missing or
        // wrongly typed value becomes an empty LocationData, while an intent without extras keeps
        // the previous locationData.
        intent?.extras?.let {
            locationData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(KEY_SELECTED_ADDRESS, LocationData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>(KEY_SELECTED_ADDRESS) as? LocationData
                } ?: LocationData()
        }

        selectedLatLng = locationData.latLng

        // A point with no address name falls back to the generic pinned-location label.
        if (locationData.addressName.isNullOrEmpty()) {
            binding.pinOnMapField.setText(getString(R.string.pinned_location))
        } else {
            binding.pinOnMapField.setText(locationData.addressName)
        }

        // Turning off gestures makes the preview static, and taps on it reach the click handler
        // instead.
        mapFragment.getGoogleMap()?.uiSettings?.setAllGesturesEnabled(false)
        binding.shortMapContainer.visibility = View.VISIBLE
        centerMap(selectedLatLng)
    }

    /**
     * The presenter is attached here, before any view callback can arrive.
     */
    private fun init() {
        presenter = Injector.component().getMerchantApi()
        presenter.attachView(this)
        mapFragment = supportFragmentManager.findFragmentById(R.id.frShortMap) as MapKitFragment
    }

    private fun initViews() {
        setupToolbar()
        // The form stays hidden behind the shimmer until the presenter calls showEmptyState.
        showLoadingState()
        setToolbarTitle(getString(R.string.add_missing_place))

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Shared by all three fields, so it runs after any edit.
            override fun afterTextChanged(sequence: Editable?) {

                val minValidPlaceNameSize = 5
                val maxValidPlaceNameSize = 255

                val nameSize = binding.placeNameField.text.trim().length

                // A name in range clears the error, a name over 255 shows the maximum error, and a
                // name under 5 leaves any error as it is until submit.
                if (nameSize in minValidPlaceNameSize..maxValidPlaceNameSize) {
                    binding.placeNameField.refresh()
                }
                if (nameSize > maxValidPlaceNameSize) {
                    binding.placeNameField.showError(getString(R.string.missing_place_name_max_limit_error))
                }
                // Enabling needs only a pinned location and a category, and the name length is
                // checked on click.
                binding.submitButton.isEnabled =
                    binding.pinOnMapField.text.trim()
                        .isNotEmpty() && binding.categoryField.text.trim().isNotEmpty()
            }
        }
        binding.pinOnMapDummy.setOnClickListener(this)
        binding.mapBanner.setOnClickListener(this)
        binding.shortMapDummy.setOnClickListener(this)
        binding.categoryDummy.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        binding.placeNameField.editText.addTextChangedListener(textWatcher)
        binding.pinOnMapField.editText.addTextChangedListener(textWatcher)
        binding.categoryField.editText.addTextChangedListener(textWatcher)
        binding.shortMapContainer.setOnClickListener(this)

        // Starts disabled because the pin and category fields begin empty.
        binding.submitButton.isEnabled = false
    }


    /**
     * The positive action empties the form and restores the banner so another place can be
     * entered, and the negative action closes the screen.
     */
    override fun showSubmitResultDialog() {
        val dialog = DialogBuilder(401)
            .setStyle(1)
            .setPositiveAction {
                // Clears the form so another place can be entered
                binding.placeNameField.setText(null)
                binding.placeNameField.clearFocus()
                binding.placeNameField.refresh()
                binding.pinOnMapField.setText(null)
                binding.pinOnMapField.clearFocus()
                binding.categoryField.setText(null)
                binding.categoryField.clearFocus()
                binding.shortMapContainer.visibility = View.GONE
                binding.mapBanner.visibility = View.VISIBLE
                hideProgress()
                // Resets the sheet's selection so the next opening does not show the old category
                // as chosen.
                categorySheet?.resetSelectedIndex()
            }
            .setNegativeAction { finish() }

        DialogManager.getInstance()
            .showDialog(dialog, supportFragmentManager)
    }

    /**
     * Shows the shimmer and hides the form and buttons, and showEmptyState reverses each of these
     * three changes.
     */
    fun showLoadingState() {
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.melnoLioLayout.visibility = View.GONE
        binding.buttonLayout.visibility = View.GONE
    }

    /**
     * Undoes showSubmitProgress by restoring the label and hiding the spinner and overlay, and it
     * also re-enables the button.
     */
    override fun hideSubmitProgress() {
        binding.submitButton.isEnabled = true
        binding.submitButton.setText(R.string.submit_place)
        binding.progressBar.visibility = View.GONE
        binding.loadingLayer.visibility = View.GONE
    }

    override fun showEmptyState() {
        binding.shimmerLayout.visibility = View.GONE
        binding.melnoLioLayout.visibility = View.VISIBLE
        binding.buttonLayout.visibility = View.VISIBLE
    }

    /**
     * A null list keeps the previous categories; with b false a new non-cancelable sheet is built,
     * and with b true the existing sheet is updated, or dismissed with a message when the list is
     * empty.
     */
    override fun showItems(items: ArrayList<CategoryEntity>?, b: Boolean) {
        items?.let { categories = it }
        if (b) {
            if (categories.isEmpty()) {
                categorySheet?.dismiss()
                showMessage("Something went wrong. Please try later.")
            } else {
                categorySheet?.updateCategories(categories)
            }
        } else {
            categorySheet = CategoryBottomSheet(categories)
            categorySheet?.isCancelable = false
        }
    }

    fun showSubmitProgress() {
        // Blanks the label so the progress bar shows in its place, with the overlay covering the
        // form during the request.
        binding.submitButton.text = ""
        binding.progressBar.visibility = View.VISIBLE
        binding.loadingLayer.visibility = View.VISIBLE
    }
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result carrying data for this request code is handled, so a cancelled picker
        // leaves the form unchanged.
        if (requestCode == REQUEST_CODE_PICK_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            handleSelectedAddress(data)
        }
    }
}
