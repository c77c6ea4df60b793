/*
 * Lets the user add a missing place by typing a name, pinning a location in a separate picker
 * screen and choosing a category, then hands the result to AddressInsertPresenter for submission.
 * onCreate attaches the presenter and wires the listeners, and onResume reloads categories and
 * asks for location access each time the screen returns. The picker result fills the pin field and
 * a small map preview, and onCategorySelected fills the category field. The shared text watcher
 * enables submit only when both of those fields hold text. Presenter callbacks such as
 * onCategoriesLoaded, showMelnoLioViews, onSubmitFinished and showLocationRequiredDialog drive
 * what the screen shows.
 */
package com.ixdenix.user.ui.core.insertaddress.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.ixdenix.inputfield.TextInputLayoutField
import com.ixdenix.lib.uikit.button.CustomRedButton
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.di.AppComponent
import com.ixdenix.user.entities.ridesentities.UserLocationEntity
import com.ixdenix.user.location.LocationUpdateListener
import com.ixdenix.user.models.Category2
import com.ixdenix.user.network.models.request.MelnoLioRequest
import com.ixdenix.user.presentation.core.insertaddress.AddressInsertPresenter
import com.ixdenix.user.presentation.core.insertaddress.AddressInsertView
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.components.mapkit.MapKitView
import com.ixdenix.user.ui.core.components.view.MarkerView
import com.ixdenix.user.ui.core.insertaddress.view.bottomsheet.CategoryBottomSheet
import com.ixdenix.user.ui.core.insertaddresspicker.view.InsertAddressPickerActivity
import com.ixdenix.user.utils.AddressUtils
import com.ixdenix.user.utils.DimensionUtils
import com.ixdenix.user.utils.dialog.AlertDialogBuilder
import com.ixdenix.user.utils.dialog.DialogManager

class AddressInsertActivity : BaseActivity(), View.OnClickListener, LocationUpdateListener,
        CategoryBottomSheet.CategoryListener, AddressInsertView {

    /**
     * Set only in showSelectedAddress from the picker result and read when submitting, so it stays
     * uninitialized until a location has been picked.
     */
    private lateinit var latLng: LatLng
    private lateinit var mMapFragment: MapKitView
    private lateinit var mPresenter: AddressInsertPresenter
    private lateinit var mCategoryBottomSheet: CategoryBottomSheet
    /**
     * Set only in onCategorySelected; submitting reads it, so a category must have been chosen
     * from the sheet first.
     */
    private lateinit var mSelectedCategoryValue: String
    /**
     * Holds the last non-null list from onCategoriesLoaded; a null delivery keeps the previous
     * list.
     */
    private var categories: ArrayList<Category2> = ArrayList()
    /**
     * Starts as an empty entity and is replaced by the picker result; its coordinates and address
     * are sent back to the picker as the current position.
     */
    private var userLocation: UserLocationEntity = UserLocationEntity()
    /**
     * Keeps the permission prompt to once per activity instance, because onResume calls
     * requestLocationPermission every time the screen comes back.
     */
    private var mLocationPermissionRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_insert)
        init()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Passes false, so onCategoriesLoaded either updates a sheet that is showing or builds a
        // new one.
        mPresenter.loadCategories(false)
        checkLocationSetup()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onUserLocationChanged(location: UserLocationEntity) {

    }

    /**
     * Setting the category text fires the shared text watcher, which can enable submit once the
     * pin field is also filled.
     */
    override fun onCategorySelected(item: Category2) {
        findViewById<TextInputLayoutField>(R.id.tifCategory).setText(item.name)
        mSelectedCategoryValue = item.value
        if (mCategoryBottomSheet.isAdded) mCategoryBottomSheet.dismiss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 20 matches the one used in requestLocationPermission, and only the first
        // result (coarse location) is checked.
        if (grantResults.isNotEmpty() && requestCode == 20) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                IxdenixApplication.getInstance().locationManager.requestLocationUpdate(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2001 is the picker launched from onClick; cancelled or empty results leave
        // the form unchanged.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            if (null != data)
                showSelectedAddress(data)
        }
    }

    /**
     * Undoes showSubmitLoading by restoring the button label and hiding the progress overlay.
     */
    override fun onSubmitFinished() {
        findViewById<CustomRedButton>(R.id.btnSubmitPlace).isEnabled = true
        findViewById<CustomRedButton>(R.id.btnSubmitPlace).setText(R.string.submit_place)
        findViewById<ProgressBar>(R.id.progressCircular).visibility = View.GONE
        findViewById<View>(R.id.loadingLayer).visibility = View.GONE
    }

    override fun onClick(v: View) {
        val id = v.id
        when {
            // The pin field, the banner image and the map overlay all open the same picker. The
            // keyboard is hidden first, and addressType 9 is sent with the current location so the
            // result returns through onActivityResult.
            id == R.id.tifPinOnMapDummy || id == R.id.ivMapBanner || id == R.id.vShortMapDummy -> {
                hideKeyboard()
                val intent = Intent(this@AddressInsertActivity, InsertAddressPickerActivity::class.java)
                intent.putExtra("current_lat", userLocation.latitude)
                intent.putExtra("current_long", userLocation.longitude)
                intent.putExtra("currentAddress", userLocation.address)
                intent.putExtra("addressType", 9)
                startActivityForResult(intent, 2001)
            }
            id == R.id.tifCategoryDummy -> {
                mCategoryBottomSheet.show(supportFragmentManager, mCategoryBottomSheet.tag)
            }
            id == R.id.btnSubmitPlace -> {
                // Counts the name after trimming, so "  abcd  " counts as 4 and is rejected by the
                // lower bound of 5.
                val locationName = findViewById<TextInputLayoutField>(R.id.tifPlaceName).text.trim().length
                // The checks run in order: under 5 shows the minimum error, over 255 shows the
                // maximum error, and only a name of 5 to 255 characters is submitted. Without a
                // network connection nothing happens.
                when {
                    locationName < 5 ->
                        findViewById<TextInputLayoutField>(R.id.tifPlaceName).showError(getString(R.string.missing_place_name_min_limit_error))
                    locationName > 255 ->
                        findViewById<TextInputLayoutField>(R.id.tifPlaceName).showError(getString(R.string.missing_place_name_max_limit_error))
                    isNetworkAvailable() -> {
                        showSubmitLoading()
                        // Sends the untrimmed editor text even though the length check used the
                        // trimmed value.
                        val params = MelnoLioRequest(findViewById<TextInputLayoutField>(R.id.tifPlaceName).editText?.text.toString(),
                                latLng.latitude, latLng.longitude, mSelectedCategoryValue)
                        mPresenter.submitMelnoLio(params)
                    }
                }
            }
        }
    }

    private fun init() {
        mPresenter = AppComponent.getInstance().provideAddressInsertPresenter()
        mPresenter.attachView(this)
        // The map preview is a fragment declared in the layout, so it can be looked up right after
        // setContentView.
        mMapFragment = supportFragmentManager.findFragmentById(R.id.frShortMap) as MapKitView
    }

    private fun initViews() {
        initToolbar()
        // The shimmer stays visible until showMelnoLioViews reveals the form.
        showShimmerLoading()
        setToolbarTitle(getString(R.string.add_missing_place))
        // Validates the place name and enables submit once a pinned location and a category are set
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(dest: Editable) {
                val enteredText = findViewById<TextInputLayoutField>(R.id.tifPlaceName).text
                val locationNameLength = enteredText.trim().length
                // A length under 5 neither clears nor shows an error while typing. For example, 3
                // characters leaves any earlier error in place, and the minimum error appears only
                // on submit.
                if (locationNameLength in 5..255)
                    findViewById<TextInputLayoutField>(R.id.tifPlaceName).clearError()

                if (locationNameLength > 255)
                    findViewById<TextInputLayoutField>(R.id.tifPlaceName).showError(getString(R.string.missing_place_name_max_limit_error))
                // Submit depends only on the pin and category fields being non-empty; the name
                // length is checked again on click.
                findViewById<CustomRedButton>(R.id.btnSubmitPlace).isEnabled = findViewById<TextInputLayoutField>(R.id.tifPinOnMap).text.trim().isNotEmpty()
                        && findViewById<TextInputLayoutField>(R.id.tifCategory).text.trim().isNotEmpty()
            }

            override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        }

        findViewById<View>(R.id.tifPinOnMapDummy).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivMapBanner).setOnClickListener(this)
        findViewById<View>(R.id.vShortMapDummy).setOnClickListener(this)
        findViewById<View>(R.id.tifCategoryDummy).setOnClickListener(this)
        findViewById<CustomRedButton>(R.id.btnSubmitPlace).setOnClickListener(this)
        findViewById<TextInputLayoutField>(R.id.tifPlaceName).editText.addTextChangedListener(textWatcher)
        findViewById<TextInputLayoutField>(R.id.tifPinOnMap).editText.addTextChangedListener(textWatcher)
        findViewById<TextInputLayoutField>(R.id.tifCategory).editText.addTextChangedListener(textWatcher)
        findViewById<FrameLayout>(R.id.flShortMap).setOnClickListener(this)
        // Submit starts disabled because all three fields start empty and the watcher has not
        // fired yet.
        findViewById<CustomRedButton>(R.id.btnSubmitPlace).isEnabled = false
    }

    private fun hideKeyboard() {
        // Any failure while hiding the keyboard is logged and swallowed, so it never blocks
        // opening the picker.
        try {
            val view = this@AddressInsertActivity.currentFocus
            if (null != view) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (e: Exception) {
            AddressUtils.log(e.message)
            IxdenixApplication.getInstance().logException(e)
        }
    }

    private fun showSelectedAddress(data: Intent?) {
        // Swaps the banner for the marker and shrinks the map container to 120dp so a small
        // preview of the picked spot is shown.
        findViewById<ImageView>(R.id.ivMapBanner).visibility = View.GONE
        findViewById<MarkerView>(R.id.markerView).visibility = View.VISIBLE
        val frameParams = findViewById<FrameLayout>(R.id.flShortMap).layoutParams
        frameParams.height = DimensionUtils.dpToPx(120f)
        findViewById<FrameLayout>(R.id.flShortMap).layoutParams = frameParams
        val bundle = data?.extras
        if (null != bundle) {
            // The picker returns a serialized UserLocationEntity under key_selected_address;
            // without extras the previous userLocation is reused.
            userLocation = bundle.getSerializable("key_selected_address") as UserLocationEntity
        }
        latLng = LatLng(userLocation.latitude, userLocation.longitude)
        // Falls back to a generic "pinned location" label when the picked spot has no address, so
        // the pin field is never left empty and the watcher can enable submit.
        if (userLocation.address.isNullOrEmpty()) {
            findViewById<TextInputLayoutField>(R.id.tifPinOnMap).setText(getString(R.string.pinned_location))
        } else {
            findViewById<TextInputLayoutField>(R.id.tifPinOnMap).setText(userLocation.address)
        }
        // Gestures are turned off so the preview stays fixed on the pin; taps go to the overlay
        // views that reopen the picker.
        mMapFragment.getMap().uiSettings.setAllGesturesEnabled(false)
        findViewById<FrameLayout>(R.id.flShortMap).visibility = View.VISIBLE
        moveMapToLatLng(latLng)
    }

    private fun moveMapToLatLng(latLng: LatLng) {
        // Skips the camera move if the map is not ready yet; zoom level 16 is used for every
        // preview.
        if (mMapFragment.getMap() == null) return
        mMapFragment.moveToZoom(latLng, 16)
    }

    override fun fetchCategories() {
        // Unlike onResume, this passes true, which leads to the branch of onCategoriesLoaded that
        // expects the sheet to exist already.
        mPresenter.loadCategories(true)
    }

    override fun onCategoriesLoaded(categories: ArrayList<Category2>?, fromPresenter: Boolean) {
        if (categories != null) this.categories = categories
        // With fromPresenter set, the sheet must already exist: an empty list closes it and shows
        // a toast, otherwise it is refreshed. Without the flag, a sheet that is showing is
        // refreshed in place and in every other case a new, non-cancelable sheet is built from the
        // list.
        if (fromPresenter) {
            if (this.categories.isEmpty()) {
                mCategoryBottomSheet.dismiss()
                showToast("Something went wrong. Please try later.")
            } else {
                mCategoryBottomSheet.updateCategories(this.categories)
            }
        } else if (::mCategoryBottomSheet.isInitialized && mCategoryBottomSheet.isAdded) {
            mCategoryBottomSheet.updateCategories(this.categories)
        } else {
            mCategoryBottomSheet = CategoryBottomSheet(this.categories)
            mCategoryBottomSheet.setCancelable(false)
        }
    }

    private fun checkLocationSetup() {
        IxdenixApplication.getInstance().permissionManager
        requestLocationPermission()
    }

    /**
     * Hides the form and button area behind the shimmer placeholder; showMelnoLioViews reverses
     * exactly these three visibilities.
     */
    fun showShimmerLoading() {
        findViewById<ShimmerFrameLayout>(R.id.sfShimmer).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlMelnoLio).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlbtnlayout).visibility = View.GONE
    }

    fun showSubmitLoading() {
        // Clears the label so the progress indicator can sit in the button, while the loading
        // layer covers the form during the request.
        findViewById<CustomRedButton>(R.id.btnSubmitPlace).setText("")
        findViewById<ProgressBar>(R.id.progressCircular).visibility = View.VISIBLE
        findViewById<View>(R.id.loadingLayer).visibility = View.VISIBLE
    }

    override fun showMelnoLioViews() {
        findViewById<ShimmerFrameLayout>(R.id.sfShimmer).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlMelnoLio).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlbtnlayout).visibility = View.VISIBLE
    }

    override fun showLocationRequiredDialog() {
        val mLocationErrorDialog = AlertDialogBuilder(401)
        mLocationErrorDialog.setStyle(1)
        // Clears the form so a new place can be entered
        mLocationErrorDialog.setPositiveClickListener(object : View.OnClickListener {
            // Setting the fields to null re-runs the shared watcher, which disables submit again
            // because the pin and category fields are now empty.
            override fun onClick(view: View?) {
                findViewById<TextInputLayoutField>(R.id.tifPlaceName).setText(null)
                findViewById<TextInputLayoutField>(R.id.tifPlaceName).clearFocus()
                findViewById<TextInputLayoutField>(R.id.tifPlaceName).clearError()
                findViewById<TextInputLayoutField>(R.id.tifPinOnMap).setText(null)
                findViewById<TextInputLayoutField>(R.id.tifPinOnMap).clearFocus()
                findViewById<TextInputLayoutField>(R.id.tifCategory).setText(null)
                findViewById<TextInputLayoutField>(R.id.tifCategory).clearFocus()
                findViewById<FrameLayout>(R.id.flShortMap).visibility = View.GONE
                findViewById<ImageView>(R.id.ivMapBanner).visibility = View.VISIBLE
                resetView()
                // Clears the sheet's selection so the next opening does not show the old category
                // as chosen.
                mCategoryBottomSheet.clearSelection()
            }
        })
        mLocationErrorDialog.setNegativeClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Declining closes the screen instead of resetting the form.
                finish()
            }
        })
        DialogManager.getInstance().show(mLocationErrorDialog, supportFragmentManager)
    }

    private fun requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // A prompt is shown only when neither coarse nor fine access is granted, and then only
            // once. When permission is denied the method returns without requesting updates; a
            // grant later arrives through onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (!mLocationPermissionRequested) {
                    mLocationPermissionRequested = true
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 20)
                }
                return
            }
            // Updates are delivered to this activity as the LocationUpdateListener.
            IxdenixApplication.getInstance().locationManager.requestLocationUpdate(this)
        } else IxdenixApplication.getInstance().locationManager.requestLocationUpdate(this)
    }
}
