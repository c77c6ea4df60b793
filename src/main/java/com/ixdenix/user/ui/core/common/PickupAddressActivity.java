/*
 * Lets the user choose an address by moving a map under a fixed pin or by picking from a search
 * sheet, and returns the chosen coordinates and address details to the caller. onCreate runs init,
 * which reads the addressType extra to seed selectedLocation and choose a marker style, then
 * initViews, which wires the sheet, the map fragment and the buttons. Once the map is ready,
 * onMapRefresh places the camera and installs a camera listener: a move lifts the pin, idle drops
 * it, and the end of the drop animation calls onMapSettled, which checks the service area and then
 * either marks the sheet selected or requests an address name. selectedLocation is one object
 * shared by every path here and by the sheet, which receives it in createPresenter.
 * finishWithLocation produces a result only for address types 4 and 6.
 */
package com.ixdenix.user.ui.core.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.Predicate;
import com.ixdenix.sdk.wrapper.map.model.CameraPosition;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.sdk.wrapper.map.model.MapStyleOption;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.FullScreenActivity;
import com.ixdenix.user.ui.base.LocationData;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.components.view.MarkerView;
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity;

import java.util.List;
import java.util.Objects;

import app.ui.binding.ActivityPickupAddressBinding;

import app.ui.util.ActivityResultListener;
import app.ui.util.ActivityUtilsKt;

import app.address7.LocationTracker;
import app.address7.PermissionHelper;

import app.util2.AndroidUtils;
import app.util2.AppUtils;
import app.util2.DefaultAddressFilter;
import app.util2.GeofenceChecker;
import app.util2.LatLngFilter;

import app.address6.AddressName;
import app.address6.BaseAddressItem;

import app.driver.map.RidesMapView2;

import app.holder.OrderActionListener;

import app.stringset.DefaultLocations;

import ride.model.RideItem;

public class PickupAddressActivity extends FullScreenActivity implements View.OnClickListener, RidesMapView2.MapRefreshListener, LocationTracker.LocationListener, OrderActionListener, AddressSearchSheet.AddressSheetListener, ActivityResultListener {
    /**
     * Looked up in initViews from the frRideMap fragment; moveCamera and enableMyLocation do
     * nothing while its map is still null.
     */
    private MapKitFragment mapFragment;
    protected View pickupPanel;
    protected TextView hintView;
    protected MarkerView markerView;
    protected AddressSearchSheet presenter;
    private ActivityPickupAddressBinding binding;

    private MarkerView.MarkerStyle markerStyle;

    /**
     * The application's cached helper, used here only to check fine-location permission before
     * turning on the my-location layer.
     */
    private PermissionHelper locationService;
    protected FrameLayout mapContainer;
    /**
     * Set to 1 when the sheet text is confirmed and to 2 when a listed address is picked; returned
     * as location_selection_type.
     */
    public int locationSelectionType;

    /**
     * init may replace this object, but only before createPresenter hands it to the sheet; after
     * that it is only changed in place, so the activity and the sheet keep seeing the same
     * instance.
     */
    protected LocationData selectedLocation = new LocationData();
    private LocationData initialLocation = new LocationData();

    /**
     * True when the intent carries both LAT and LNG; then no location permission request or
     * subscription is started from initViews.
     */
    private boolean hasInitialCoordinates = false;
    /**
     * Read from the addressType extra with default 0; it picks the seed data and marker style in
     * init and decides in finishWithLocation whether a result is returned.
     */
    protected int addressType = 0;
    /**
     * Stays null until the first fix arrives in onLocationChanged.
     */
    public LocationData deviceLocation = null;
    /**
     * LatLngFilter when service_id is 6, otherwise DefaultAddressFilter; updateLocation tests each
     * settled camera target with it.
     */
    public Predicate serviceAreaPredicate;
    /**
     * Resetting the scale to 0 before animating to 1 over 400 ms makes the pop-in replay even if
     * the tooltip is already visible; showInfoMessage does the same with black text.
     */
    private void showErrorMessage(String message) {
        binding.toolTip.tooltipText.setTextColor(ContextCompat.getColor(this, R.color.text_color_red));
        binding.toolTip.tooltipText.setText(message);
        binding.toolTip.getRoot().setScaleX(0.0f);
        binding.toolTip.getRoot().setScaleY(0.0f);
        binding.toolTip.getRoot().setVisibility(View.VISIBLE);
        binding.toolTip.getRoot().animate().scaleX(1.0f).scaleY(1.0f).setDuration(400).start();
    }
    private void showInfoMessage(String message) {
        binding.toolTip.tooltipText.setTextColor(ContextCompat.getColor(this, R.color.blackTextColor));
        binding.toolTip.tooltipText.setText(message);
        binding.toolTip.getRoot().setScaleX(0.0f);
        binding.toolTip.getRoot().setScaleY(0.0f);
        binding.toolTip.getRoot().setVisibility(View.VISIBLE);
        binding.toolTip.getRoot().animate().scaleX(1.0f).scaleY(1.0f).setDuration(400).start();
    }
    @SuppressLint("MissingPermission")
    private void enableMyLocation(boolean canable) {
        if (mapFragment.getGoogleMap() != null && locationService.hasFineLocation(this)) {
            mapFragment.getGoogleMap().setMyLocationEnabled(canable);
            mapFragment.getGoogleMap().getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * On API 23 and above without permission it asks with request code 20 and returns, leaving
     * onRequestPermissionsResult to subscribe once granted; otherwise it subscribes at once.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 20);
                return;
            }
        }
        requestLocationUpdates();
    }

    /**
     * Any failure while hiding the keyboard is reported to the application rather than thrown.
     */
    private void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    /**
     * Called when the pin drop animation ends; the source is marked SET_FROM_MAP before the camera
     * target is validated and stored.
     */
    private void onMapSettled() {
        this.selectedLocation.setAddressSource("SET_FROM_MAP");
        updateLocation(mapFragment.getCameraTarget());
    }

    /**
     * Must run before initViews, because createPresenter there takes addressType and
     * selectedLocation, and markerStyle is applied there.
     */
    private void init() {
        locationService = IxdenixApplication.getInstance().getHelperCache();
        this.addressType = getIntent().getIntExtra("addressType", 0);
        // Both a present extra and the value 6 are required; a missing extra falls to the default
        // filter.
        if(getIntent().hasExtra("service_id") && getIntent().getIntExtra("service_id", 0) == 6) {
            serviceAreaPredicate = new LatLngFilter();
        } else {
            serviceAreaPredicate =  new DefaultAddressFilter();
        }
        // Types 0, 1 and 3 start from a copy() of the saved home, work or campus location when one
        // exists, otherwise from the empty LocationData.
        if (this.addressType == 0) {
            if (getAppDefaults().getHomeLocation() != null) {
                this.selectedLocation = getAppDefaults().getHomeLocation().copy();
            }
            this.markerStyle = new MarkerView.MarkerStyle(ContextCompat.getDrawable(this, R.drawable.home_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray));

        } else if (this.addressType == 1) {
            if (getAppDefaults().getWorkLocation() != null) {
                this.selectedLocation = getAppDefaults().getWorkLocation().copy();
            }
            this.markerStyle = new MarkerView.MarkerStyle(ContextCompat.getDrawable(this, R.drawable.office_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray));

        } else if (this.addressType == 3) {
            if (getAppDefaults().getCampusLocation() != null) {
                this.selectedLocation = getAppDefaults().getCampusLocation().copy();
            }
            this.markerStyle = new MarkerView.MarkerStyle(ContextCompat.getDrawable(this, R.drawable.campus_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray));
        } else if (this.addressType == 4 || this.addressType == 7) {
            // Types 4 and 7 fill the existing selectedLocation from extras; missing coordinates
            // default to 0.0, strings to empty and the address type to -1.
            LocationData locationData;
            Bundle extras = getIntent().getExtras();
            double lat =  extras.getDouble("current_lat", 0.0);
            double lng = extras.getDouble("current_long", 0.0);
            Long placeId = extras.getLong("current_place_id", DefaultLocations.zeroValue);
            String houseAddress = extras.getString("currentAddress", "");
            String addressTitle = extras.getString("key_delivery_address_title", "");
            String additionalInfo = extras.getString("key_additional_info", "");
            int locationType = extras.getInt("key_delivery_address_type", -1);
            String addressSource = extras.getString("current_address_source", "");
            locationData = selectedLocation;
            locationData.setLatLng(new LatLng(lat, lng));
            locationData.setPlaceId(placeId);
            locationData.setAddressName(houseAddress);
            locationData.setAdditionalInfo(additionalInfo);
            locationData.setAddressTitle(addressTitle);
            locationData.setAddressType(locationType);
            if(addressSource != null) {
                locationData.setAddressSource(addressSource);
            }
            this.selectedLocation = locationData;

            // This snapshot is taken after the extras are applied, so goBack can tell
            // whether the pin was moved. Other address types keep the empty LocationData created
            // in the field initializer.
            this.initialLocation = selectedLocation.copy();
            this.markerStyle = new MarkerView.MarkerStyle(ContextCompat.getDrawable(this, R.drawable.pickup_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray));
        } else if (this.addressType == 6
                || this.addressType == 8
                || this.addressType == 9
        ) {
            double lat = getIntent().getExtras().getDouble("current_lat");
            double lng = getIntent().getExtras().getDouble("current_long");
            String currentAddress = getIntent().getExtras().getString("currentAddress");
            String addressSource = getIntent().getExtras().getString("current_address_source");
            LocationData locationData = selectedLocation;
            locationData.setLatLng(new LatLng(lat, lng));
            locationData.setAddressName(currentAddress);
            if(addressSource != null) {
                locationData.setAddressSource(addressSource);
            }
            this.selectedLocation = locationData;

            this.markerStyle = new MarkerView.MarkerStyle(ContextCompat.getDrawable(this, R.drawable.destination_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_red),
                    ContextCompat.getColor(this, R.color.colorRed));
        } else if (this.addressType == 2) {
            if (getIntent().hasExtra("key_ride_address_entity")) {
                this.selectedLocation = ((LocationData) getIntent().getExtras().getParcelable("key_ride_address_entity")).copy();
            }
            this.markerStyle = new MarkerView.MarkerStyle(ContextCompat.getDrawable(this, R.drawable.other_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray));
        }
    }

    private void initViews() {
        if (getIntent().hasExtra("LAT") && getIntent().hasExtra("LNG"))
            hasInitialCoordinates = true;

        this.markerView = binding.markerView;
        this.hintView = binding.melnoLioInfoText;
        this.pickupPanel = binding.melnoLioInfoGap;
        this.mapContainer = binding.sheetContainer;
        // Only type 9 shows the hint text and its gap view.
        if (addressType == 9) {
            hintView.setVisibility(View.VISIBLE);
            binding.melnoLioInfoGap.setVisibility(View.VISIBLE);
        }

        // Types that init does not match leave markerStyle null, so the marker keeps its default
        // look.
        if (markerStyle != null) {
            binding.markerView.setMarkerMode(markerStyle);
        }
        binding.backButton.setOnClickListener(this);
        // The sheet has to exist before its listener is set and before any map callback reaches
        // presenter.
        createPresenter();
        this.presenter.setListener(this);
        // Address updates therefore happen only after the pin has landed, not during camera
        // movement.
        binding.markerView.setOnAnimationEndListener(() -> onMapSettled());
        mapFragment = (MapKitFragment) getSupportFragmentManager().findFragmentById(R.id.frRideMap);
        if (this.mapFragment != null) {
            mapFragment.setMapKitListener(this);
        }
        this.binding.currentLocationButton.setOnClickListener(this);
        if (!hasInitialCoordinates) {
            requestLocationPermission();
        }
    }
    /**
     * With a known device fix, returns early when the camera already sits exactly on it; otherwise
     * clears the address name, animates the camera there and subscribes again for a fresh fix.
     * Without a fix it only subscribes.
     */
    private void onCurrentLocationClicked() {
        if (deviceLocation != null && deviceLocation.getLatLng() != null) {
            if (mapFragment.getGoogleMap() != null && mapFragment.getCameraTarget().equals(deviceLocation.getLatLng())) {
                return;
            }

            this.selectedLocation.setLatLng(deviceLocation.getLatLng());
            this.selectedLocation.setAddressName("");

            this.moveCamera(this.selectedLocation.getLatLng(), true);
        }

        requestLocationUpdates();
    }


    @Override
    public void onAddressIdSelected(int type) {
        Intent returnIntent = new Intent(this, SaveAddressPickerActivity.class);
        Bundle bundle = new Bundle();

        if(type == 5) {
            bundle.putInt("addressType", 0);
        }
        if(type == 6) {
            bundle.putInt("addressType", 1);
        }

        returnIntent.putExtras(bundle);
        pickerLauncher.launch(returnIntent);
    }

    /**
     * Inside the service area the coordinates are stored, then a complete location resets the
     * sheet to selected, while an incomplete one requests an address name for the point. Outside
     * it the error tooltip is shown, the sheet is pinned and selectedLocation keeps its previous
     * coordinates.
     */
    protected void updateLocation(LatLng latLng) {
        if(serviceAreaPredicate.apply(latLng)) {
             this.selectedLocation.setLatLng(latLng);
            if (this.selectedLocation.isComplete()) {
                presenter.resetToSelected();
                presenter.setMode(AddressSearchSheet.SheetState.STATE_SELECTED);
            } else {
                openNavigation(selectedLocation.getLatitude(), selectedLocation.getLongitude());
            }
        } else {
            showErrorMessage(getString(R.string.out_of_service_area_please_change));
            presenter.setMode(AddressSearchSheet.SheetState.STATE_PINNED);
        }
    }

    @Override
    public void onOrderActionResult(AddressName addressName, boolean status) {
        if (status) {

            String addressShortName = null;

            if (addressName.getShortAddress() != null) {
                addressShortName = addressName.getShortAddress().localize(this);
            }

            if (!this.binding.markerView.isLifted()) {
                this.selectedLocation.setAddressName(addressName.getAddress());
                this.selectedLocation.setPlaceId(addressName.getPlaceId());
                this.selectedLocation.setShortAddress(addressShortName);
                presenter.setMode(AddressSearchSheet.SheetState.STATE_SELECTED);
                presenter.resetToSelected();
            }
        } else {
            presenter.setMode(AddressSearchSheet.SheetState.STATE_EDITING);
        }
        hideKeyboard();
    }

    @Override
    public void onMapRefresh() {


        this.mapFragment.getGoogleMap().setBuildingsEnabled(true);
        enableMyLocation(true);
        int padding = AppUtils.dpToPx(150, this);

        mapFragment.getGoogleMap().setPadding(AppUtils.dpToPx(16, this), padding, AppUtils.dpToPx(16, this), padding);
        ViewGroup.MarginLayoutParams mapViewParams = (ViewGroup.MarginLayoutParams) binding.bottomViews.getLayoutParams();
        mapViewParams.bottomMargin = padding;
        binding.bottomViews.setLayoutParams(mapViewParams);

        hideKeyboard();
        try {
            mapFragment.getGoogleMap().setMapStyle(MapStyleOption.loadRawResourceStyle(this, R.raw.style_json));
            // A device fix is used only if the seed data had no valid coordinates.
            if (!selectedLocation.hasValidLatLng() && deviceLocation != null && deviceLocation.getLatLng() != null) {
                this.selectedLocation.setLatLng(deviceLocation.getLatLng());
            }

            if (this.selectedLocation.hasValidLatLng()) {
                moveCamera(this.selectedLocation.getLatLng(), false);
                updateLocation(this.selectedLocation.getLatLng());
            } else {
                // Fall back to the last stored location, else to fixed default coordinates
                LatLng defLatLng;
                Location lastLocation = getLocationManager().getLastLocation();
                if (lastLocation != null) {
                    double latitude = lastLocation.getLatitude();
                    double longitude = lastLocation.getLongitude();
                    defLatLng = new LatLng(latitude, longitude);
                } else {
                    defLatLng = new LatLng(23.8103, 90.4125);
                }
                updateLocation(defLatLng);
                moveCamera(defLatLng, false);
            }

        } catch (Resources.NotFoundException e) {
            IxdenixApplication.getInstance().reportError(e);
        }
        // Installed only after the initial camera placement above.
        this.mapFragment.setCameraListener(new RidesMapView2.CameraChangeListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                hideTooltip();
                if (i == 1) {
                    selectedLocation.setAddressName("");
                }
                binding.markerView.animateLift();
                presenter.showSearching();
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraIdle() {
                binding.markerView.animateDrop();
            }

            @Override
            public void onCameraMoveCanceled() {

            }
        });
        // The info tooltip appears now; 500 ms later the sheet is moved to its hint state.
        showInfoMessage(getString(R.string.change_location_tooltip_message));
        scheduleTooltipHint();
    }

    @Override
    public void onLocationTextConfirmed(String text) {
        locationSelectionType = 1;
        finishWithLocation(selectedLocation, addressType);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void goBack() {
        if (!Objects.equals(initialLocation.getLatLng(), selectedLocation.getLatLng())) {
            if (presenter.handleBack()) {
                hideKeyboard();
                return;
            }
        }
        super.goBack();
    }

    @Override
    public void onAddressesConfirmed(LocationData locationData, List<RideItem> savedLocationItems) {
        Intent addressIntent = new Intent(this, SaveAddressSubmitActivity.class);
        Bundle addressBundle = new Bundle();
        addressBundle.putParcelable("key_selected_address", locationData);
        addressIntent.putExtras(addressBundle);
        submitLauncher.launch(addressIntent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCurrentLocation:
                onCurrentLocationClicked();
                break;
            case R.id.buttonBack:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityPickupAddressBinding.inflateWithoutParent(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 20: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocationUpdates();
                }
                return;
            }
        }
    }

    @Override
    public void onAddressPicked(BaseAddressItem s) {
        AppUtils.hideKeyboard(this);
        LatLng latLng = new LatLng(s.getLatitude(), s.getLongitude());
        if (GeofenceChecker.isWithinZoneOne(getApplicationContext(), latLng)) {
            moveCamera(latLng, true);
            selectedLocation.setLatLng(latLng);
            selectedLocation.setAddressName(s.getAddress());
            selectedLocation.setPlaceId(s.getPlaceId());
            if(s instanceof RideItem) {
                RideItem savedAddressItem = (RideItem)s;
                selectedLocation.setAddressTitle(savedAddressItem.getText());
                selectedLocation.setAdditionalInfo(savedAddressItem.getLabel());
                selectedLocation.setAddressType(savedAddressItem.getIndex());
                selectedLocation.setShortAddress(savedAddressItem.getShortAddress());
                selectedLocation.setAddressSource("SAVED_ADDRESS");
            }
            locationSelectionType = 2;
            finishWithLocation(selectedLocation, addressType);
        } else {
            AppUtils.showSnackbar(findViewById(android.R.id.content), "Service not available here", 0);
        }
    }

    /**
     * Requires valid coordinates and a complete location. Only types 4 and 6 put the extras,
     * mostly the same keys init reads for types 4 and 7, set RESULT_OK and finish; other types do
     * nothing here.
     */
    protected void finishWithLocation(LocationData locationData, int addressType) {
        if (locationData.hasValidLatLng() && locationData.isComplete()) {
            Intent returnIntent;
            switch (addressType) {
                case 4:
                case 6:
                    returnIntent = new Intent();
                    returnIntent.putExtra("current_lat", locationData.getLatitude());
                    returnIntent.putExtra("current_long", locationData.getLongitude());
                    returnIntent.putExtra("current_place_id", locationData.getPlaceId());
                    returnIntent.putExtra("currentAddress", locationData.getAddressName());
                    returnIntent.putExtra("current_address_source", locationData.getAddressSource());
                    returnIntent.putExtra("key_additional_info", locationData.getAdditionalInfo());
                    returnIntent.putExtra("key_delivery_address_type", locationData.getAddressType());
                    returnIntent.putExtra("key_delivery_address_title", locationData.getAddressTitle());
                    returnIntent.putExtra("location_short_address", locationData.getShortAddress());
                    returnIntent.putExtra("location_selection_type", locationSelectionType);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    break;
            }

        } else {
            AppUtils.showSnackbar(findViewById(android.R.id.content), "Invalid Location", 0);
        }
    }

    /**
     * Both paths use zoom 16; animate is used for user-driven jumps and the instant move for
     * initial placement.
     */
    public void moveCamera(LatLng latLng, boolean animate) {
        if (mapFragment.getGoogleMap() == null) return;
        if (animate) {
            this.mapFragment.animateCameraToLatLng(latLng, 16);
        } else {
            this.mapFragment.moveCameraToLatLng(latLng, 16);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        getLocationManager().unsubscribe(this);
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        deviceLocation = new LocationData();
        deviceLocation.setLatLng(currentLatLng);
        if (!selectedLocation.hasValidLatLng()) {
            this.selectedLocation.setLatLng(deviceLocation.getLatLng());
        }
    }
    /**
     * INVISIBLE keeps the tooltip's layout space, so nothing around it shifts.
     */
    private void hideTooltip() {
        this.binding.toolTip.getRoot().setVisibility(View.INVISIBLE);
    }

    private void showPickupHint() {
        // State 3 by default and 4 for type 9, passed to the sheet as-is.
        int sheetState = 3;
        if (addressType == 9) {
            sheetState = 4;
        }
        presenter.setSheetState(sheetState);
    }
    /**
     * Asks AndroidUtils.requestAddressName for a name at the given coordinates, with this activity
     * passed as context.
     */
    private void openNavigation(double lat, double lng) {
       AndroidUtils.requestAddressName(this, lat, lng);
    }

    /**
     * Each call subscribes; onLocationChanged unsubscribes after the first fix.
     */
    private void requestLocationUpdates() {
        getLocationManager().subscribe(this);
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;

        if(requestCode == 4001 || requestCode == 3000) {
            presenter.refreshLocation();
        }
    }

    @Override
    public void onListShown() {
    }

    @Override
    public void onSearchOpened() {
        this.hideTooltip();
    }

    @Override
    public void onSearchFieldShown() {
    }

    /**
     * Both launchers are created as field initializers, during construction and before onCreate,
     * with the request codes that onActivityResultReceived matches.
     */
    private final ActivityResultLauncher<Intent> submitLauncher = ActivityUtilsKt.registerActivityResult(this, 4001, this);
    private final ActivityResultLauncher<Intent> pickerLauncher = ActivityUtilsKt.registerActivityResult(this, 3000, this);


    /**
     * Overridable; the sheet receives the same selectedLocation instance the activity keeps
     * changing.
     */
    protected void createPresenter() {
        this.presenter = new AddressSearchSheet(binding.sheetContainer, addressType, selectedLocation);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void scheduleTooltipHint() {
        // A new Handler bound to the calling thread's looper runs showPickupHint after 500 ms.
        new Handler().postDelayed(this::showPickupHint, 500);
    }
}
