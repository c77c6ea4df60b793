/*
 * Lets the user choose a delivery point on a map and hands it back to the calling activity as
 * result extras. onCreate reads the launch extras and seeds selectedLocation according to
 * addressType. It then builds the bottom address sheet, wires the map and subscribes for a
 * one-shot device fix. Moving the camera lifts the marker and dropping it ends with
 * updateSelectedLocation, which checks the map centre against serviceAreaPredicate and either asks
 * for an address name or shows an out-of-area tooltip. selectedLocation is shared mutable state
 * edited by sheet callbacks, camera callbacks and the current-location button, and
 * returnSelectedLocation is the only method here that calls setResult.
 */
package com.ixdenix.user.ui.food.location;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.util.Predicate;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdenix.lib.uikit.button.CustomBackButton;
import com.ixdenix.sdk.wrapper.map.model.CameraPosition;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.FullScreenActivity;
import com.ixdenix.user.ui.base.LocationData;
import com.ixdenix.user.ui.core.common.AddressSearchSheet;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.components.view.MarkerView;
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity;

import app.ui.util.ActivityResultListener;
import app.ui.util.ActivityUtilsKt;
import app.address6.AddressName;
import app.address6.BaseAddressItem;
import analytics2.FoodAnalytics;
import app.dialogs2.DialogBuilder;
import app.dialogs2.DialogManager;
import app.address7.LocationTracker;
import app.address7.PermissionHelper;
import app.driver.map.RidesMapView2;
import app.holder.OrderActionListener;
import ride.model.RideItem;
import app.location.NearbyLocationPredicate;
import app.util2.AndroidUtils;
import app.util2.AppUtils;
import app.util2.PrefsManager;

import java.util.List;
import java.util.Objects;

/**
 * Implements several callback interfaces: map readiness (onMapRefresh), address-name replies
 * (onOrderActionResult), device fixes (onLocationChanged), view clicks and results from launched
 * activities (onActivityResultReceived).
 */
public class FoodSetLocationActivity extends FullScreenActivity implements View.OnClickListener, LocationTracker.LocationListener,
        RidesMapView2.MapRefreshListener, OrderActionListener, ActivityResultListener {

    /**
     * Working location edited in place by every interaction and read by returnSelectedLocation;
     * initLocationData may replace it with a copy of a saved or parcelled location.
     */
    private LocationData selectedLocation = new LocationData();
    /**
     * Baseline copied at the end of initLocationData; goBack compares its LatLng with
     * selectedLocation to decide whether the sheet gets first chance at the back press.
     */
    private LocationData initialLocation = new LocationData();
    /**
     * Stays null until the first onLocationChanged and then holds only a LatLng, never an address.
     */
    private LocationData receivedLocation;

    /**
     * restLat and restLng stay 0 when the extras lack them; positive values for both select the
     * restaurant-specific out-of-area messages, and they also centre serviceAreaPredicate.
     */
    private double deliveryLat = 0, deliveryLng = 0, restLat = 0, restLng = 0;
    private String deliveryAddress = "", addressTitle, additionalInfo;
    /**
     * Default 5 selects the delivery branch in initLocationData; deliveryAddressType falls back to
     * -1, the same value clearAddressFields writes.
     */
    private int addressType = 5, deliveryAddressType;
    /**
     * isCameraMoving lets onOrderActionResult ignore name replies that arrive while the map is
     * still moving; showDeliveryInfo mirrors a preference that defaults to true.
     */
    private boolean isCameraMoving, hasRadiusPromotion, showDeliveryInfo;

    private MapKitFragment mapFragment;
    private FloatingActionButton backButton;
    private CustomBackButton currentLocationButton;
    private FrameLayout sheetContainer;


    /**
     * Built in initLocationData and used to accept or reject both map-centre points and addresses
     * picked in the sheet.
     */
    private Predicate serviceAreaPredicate;
    private MarkerView markerView;
    private MarkerView.MarkerStyle markerStyle;
    private View tooltipView;

    private AddressSearchSheet searchSheet;

    private PermissionHelper permissionHelper;

    private SettingsClient settingsClient;
    private LocationSettingsRequest settingsRequest;
    private LocationRequest locationRequest;

    /**
     * Registered while the object is constructed, before the activity starts; results come back
     * through onActivityResultReceived with request code 4001, and the picker launcher below uses
     * 3000.
     */
    private final ActivityResultLauncher<Intent> submitLauncher = ActivityUtilsKt.registerActivityResult(
            this, 4001, this
    );
    private final ActivityResultLauncher<Intent> pickerLauncher = ActivityUtilsKt.registerActivityResult(
            this, 3000, this
    );

    /**
     * Refuses to finish until the location has both valid coordinates and passes isComplete;
     * otherwise it logs the choice and packs seven extras for the caller.
     */
    private void returnSelectedLocation() {
        if (!selectedLocation.hasValidLatLng() ||  !selectedLocation.isComplete()) {
            showMessage("Please select your delivery address");
            return;
        }
        FoodAnalytics.INSTANCE.logSetLocation(selectedLocation, getCallingActivity());
        Intent intent = new Intent();
        intent.putExtra("key_delivery_lat", selectedLocation.getLatitude());
        intent.putExtra("key_delivery_lng", selectedLocation.getLongitude());
        intent.putExtra("key_delivery_place_id", selectedLocation.getPlaceId());
        intent.putExtra("key_delivery_address", selectedLocation.getAddressName());
        intent.putExtra("key_additional_info", selectedLocation.getAdditionalInfo());
        intent.putExtra("key_delivery_address_type", selectedLocation.getAddressType());
        intent.putExtra("key_delivery_address_title", selectedLocation.getAddressTitle());
        // The result must be set before finish so that the caller receives the extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shown when a picked address fails the predicate and no restaurant coordinates were passed
     * in; it shares dialog id 203 with showRestaurantOutOfAreaDialog.
     */
    private void showOutOfServiceDialog() {
        DialogBuilder builder = new DialogBuilder(203)
                .setType(1)
                .setImageResource(R.drawable.ic_restaurant_not_found)
                .setTitle(getString(R.string.out_of_service_area))
                .setMessage(getString(R.string.text_out_of_service_area_message))
                .setPositiveButtonText(getString(R.string.okay))
                .setPositiveButtonClickListener(FoodSetLocationActivity::onOutOfServiceOkClicked);
        DialogManager.getInstance().showDialog(builder, getSupportFragmentManager());
    }

    private static void onOutOfServiceOkClicked(View view) {}

    /**
     * Does nothing if the layout has no tooltip view; otherwise it resets the scale to 0 and grows
     * it to full size over 400 ms, so each call pops the tooltip in again.
     */
    private void showTooltip(String message, @ColorRes int textColor) {
        if (tooltipView == null) return;

        TextView text = tooltipView.findViewById(R.id.textViewPlaceName);
        if (text != null) {
            text.setTextColor(ContextCompat.getColor(this, textColor));
            text.setText(message);
        }
        tooltipView.setScaleX(0f);
        tooltipView.setScaleY(0f);
        tooltipView.setVisibility(View.VISIBLE);
        tooltipView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(400)
                .start();

    }

    private void showInfoTooltip(String message) {
        showTooltip(message, R.color.blackTextColor);
    }

    private void showErrorTooltip(String message) {
        showTooltip(message, R.color.text_color_red);
    }

    /**
     * Called when the marker drop animation ends, with the current map centre.
     */
    private void updateSelectedLocation(LatLng latLng) {
        if (serviceAreaPredicate.apply(latLng)) {
            selectedLocation.setLatLng(latLng);

            // When the location is not yet complete, an address-name lookup starts; when it is
            // complete, the sheet shows the stored address straight away.
            if (!selectedLocation.isComplete()) {
                fetchAddressName(selectedLocation.getLatitude(), selectedLocation.getLongitude());
            } else {
                searchSheet.resetToSelected();
                searchSheet.setMode(AddressSearchSheet.SheetState.STATE_SELECTED);
            }
        } else {
            // The point is rejected without changing selectedLocation; only the sheet mode and the
            // tooltip change.
            searchSheet.setMode(AddressSearchSheet.SheetState.STATE_PINNED);
            // Both restaurant coordinates must be positive for the restaurant message; for
            // example, restLat 12.9 with restLng 0.0 still gets the generic message.
            if (this.restLat > 0.0 && this.restLng > 0.0) {
                showErrorTooltip(getString(R.string.food_restaurant_out_of_area));
            } else {
                showErrorTooltip(getString(R.string.food_out_of_service_message));
            }
        }
    }

    /**
     * Passes this activity, which implements OrderActionListener, to the address lookup helper.
     */
    private void fetchAddressName(double lat, double lng) {
        AndroidUtils.requestAddressName(this, lat, lng);
    }

    /**
     * Jumps to the last stored fix, if any, clearing the address fields so the later marker drop
     * treats the point as new. Location settings are checked every time, and a success subscribes
     * again for a fresh fix.
     */
    private void onCurrentLocationClicked() {
        if (receivedLocation != null) {
            selectedLocation.setLatLng(receivedLocation.getLatLng());
            if (selectedLocation.hasValidLatLng()) {
                clearAddressFields();
                // Zoom 16 is the same level onMapRefresh uses for the initial camera position.
                mapFragment.animateCameraToLatLng(selectedLocation.getLatLng(), 16.0F);
            }
        }
        checkLocationSettings();
    }

    /**
     * The check runs asynchronously; the listeners are registered with this activity, so the Tasks
     * API removes them when the activity stops.
     */
    private void checkLocationSettings() {
        Task<LocationSettingsResponse> locationSettingsResponseTask = settingsClient
                .checkLocationSettings(settingsRequest);
        locationSettingsResponseTask
                .addOnSuccessListener(this, this::onLocationSettingsSuccess)
                .addOnFailureListener(this, this::handleLocationSettingsError);
    }

    /**
     * onLocationChanged unsubscribes after each fix, so each successful settings check yields at
     * most one new receivedLocation.
     */
    private void onLocationSettingsSuccess(LocationSettingsResponse locationSettingsResponse) {
        getLocationManager().subscribe(this);
    }

    /**
     * RESOLUTION_REQUIRED opens the system settings dialog with request code 100, which
     * onActivityResultReceived handles. SETTINGS_CHANGE_UNAVAILABLE shows a toast, and other
     * status codes are ignored.
     */
    private void handleLocationSettingsError(Exception e) {
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(this, 100);
                } catch (IntentSender.SendIntentException ignored) {
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Shown only while the preference is still true, so on first use by default. The dialog cannot
     * be cancelled, so the positive button is the only way out, and it clears the preference.
     */
    private void showDeliveryInfoDialog() {
        if (this.showDeliveryInfo) {
            DialogBuilder builder = new DialogBuilder(204)
                    .setType(1)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButtonClickListener(this::onDeliveryInfoConfirmed);
            DialogManager.getInstance().showDialog(builder, getSupportFragmentManager());
        }
    }

    /**
     * Also expands the sheet, which onMapRefresh does on its own only when this dialog was
     * skipped.
     */
    private void onDeliveryInfoConfirmed(View view) {
        dismissDeliveryInfoDialog();
        searchSheet.setSheetState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void dismissDeliveryInfoDialog() {
        // Writing false makes later launches skip the dialog and have onMapRefresh expand the
        // sheet after a delay.
        PrefsManager.getInstance().setBoolean("key_food_delivery_info", false);
        DialogManager.getInstance().dismissDialogById(getSupportFragmentManager(), 204);
    }

    private void showRestaurantOutOfAreaDialog() {
        DialogBuilder builder = new DialogBuilder(203)
                .setType(1)
                .setImageResource(R.drawable.ic_restaurant_not_found)
                .setTitle(getString(R.string.food_restaurant_out_of_area))
                .setMessage(getString(R.string.text_location_too_far))
                .setPositiveButtonText(getString(R.string.okay))
                .setPositiveButtonClickListener(FoodSetLocationActivity::onRestaurantOutOfAreaOkClicked);
        DialogManager.getInstance().showDialog(builder, getSupportFragmentManager());
    }

    private static void onRestaurantOutOfAreaOkClicked(View view) {}

    /**
     * Keeps the coordinates and place id; only the name, type, title and extra info are reset, and
     * the type becomes -1.
     */
    private void clearAddressFields() {
        this.selectedLocation.setAddressName("");
        this.selectedLocation.setAddressType(-1);
        this.selectedLocation.setAddressTitle("");
        this.selectedLocation.setAdditionalInfo("");
    }

    /**
     * Runs after initViews because onMapRefresh uses searchSheet, markerView and
     * currentLocationButton, which initViews assigns.
     */
    private void setupMap() {
        mapFragment = (MapKitFragment) getSupportFragmentManager().findFragmentById(R.id.fr_food_map);
        mapFragment.setMapKitListener(this);
    }

    /**
     * Interval 10 s, fastest 5 s, high accuracy; this request only builds the settings check and
     * is not used for updates in this class.
     */
    private void setupLocationSettings() {
        settingsClient = LocationServices.getSettingsClient(this);
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    /**
     * Must run before initLocationData, which reads these fields. Defaults: restaurant coordinates
     * 0, addressType 5, title and info "", type -1, and delivery coordinates 0.0 when their keys
     * are absent.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        this.restLat = extras.getDouble("restLat", 0.0);
        this.restLng = extras.getDouble("restLng", 0.0);
        this.hasRadiusPromotion = extras.getBoolean("key_radius_promotion", false);
        this.deliveryLat = extras.getDouble("key_delivery_lat");
        this.deliveryLng = extras.getDouble("key_delivery_lng");
        this.deliveryAddress = extras.getString("key_delivery_address");
        this.addressType = extras.getInt("addressType", 5);
        this.addressTitle = extras.getString("key_delivery_address_title", "");
        this.additionalInfo = extras.getString("key_additional_info", "");
        this.deliveryAddressType = extras.getInt("key_delivery_address_type", -1);
    }

    /**
     * Hides the keyboard using the focused view's window token; any exception is logged and
     * reported instead of being thrown.
     */
    private void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            AndroidUtils.logDebug(e.getMessage());
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    private void hideTooltip() {
        if (tooltipView != null) {
            tooltipView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the map centre after the marker drops and validates it.
     */
    private void onMarkerAnimationEnd() {
        updateSelectedLocation(mapFragment.getCameraTarget());
    }

    /**
     * addressType picks both the starting location and the marker drawables; a value outside 0, 1,
     * 2, 4 and 5 keeps the empty default location and leaves markerStyle null.
     */
    private void initLocationData() {
        permissionHelper = IxdenixApplication.getInstance().getHelperCache();
        showDeliveryInfo = PrefsManager.getInstance().getBoolean("key_food_delivery_info", true);
        // Without restaurant extras, this predicate is centred at (0, 0).
        serviceAreaPredicate = new NearbyLocationPredicate(new LatLng(restLat, restLng), this.hasRadiusPromotion);
        // Type 0 copies the saved home location when one exists; otherwise the empty default
        // stays.
        if (this.addressType == 0) {
            if (getAppDefaults().getHomeLocation() != null) {
                selectedLocation = getAppDefaults().getHomeLocation().copy();
            }
            markerStyle = new MarkerView.MarkerStyle(
                    ContextCompat.getDrawable(this, R.drawable.home_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray)
            );
        } else if (this.addressType == 1) {
            // Type 1 does the same with the saved work location.
            if (getAppDefaults().getWorkLocation() != null) {
                selectedLocation = getAppDefaults().getWorkLocation().copy();
            }
            markerStyle = new MarkerView.MarkerStyle(
                    ContextCompat.getDrawable(this, R.drawable.office_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray)
            );
        } // for current location
        else if (this.addressType == 4) {
            // Type 4 reads the current position and its address from separate extras and sets only
            // those two fields.
            double lat = getIntent().getExtras().getDouble("current_lat");
            double lng = getIntent().getExtras().getDouble("current_long");
            String address = getIntent().getExtras().getString("currentAddress");
            selectedLocation.setLatLng(new LatLng(lat, lng));
            selectedLocation.setAddressName(address);
            markerStyle = new MarkerView.MarkerStyle(
                    ContextCompat.getDrawable(this, R.drawable.pickup_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray)
            );
        } else if (this.addressType == 2) {
            // Type 2 copies a LocationData parcelled under key_ride_address_entity.
            selectedLocation = ((LocationData) getIntent().getExtras()
                    .getParcelable("key_ride_address_entity")).copy();

            markerStyle = new MarkerView.MarkerStyle(
                    ContextCompat.getDrawable(this, R.drawable.other_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_black),
                    ContextCompat.getColor(this, R.color.colorDarkerGray)
            );
        } else if (this.addressType == 5) {
            // Type 5, the default, rebuilds the location from the delivery extras and uses the red
            // pin with the theme colour.
            markerStyle = new MarkerView.MarkerStyle(
                    ContextCompat.getDrawable(this, R.drawable.destination_marker),
                    ContextCompat.getDrawable(this, R.drawable.pin_bottom_red),
                    ContextCompat.getColor(this, R.color.colorAppTheme)
            );
            selectedLocation.setLatLng(new LatLng(deliveryLat, deliveryLng));
            selectedLocation.setAddressName(deliveryAddress);
            selectedLocation.setAddressType(deliveryAddressType);
            selectedLocation.setAddressTitle(addressTitle);
            selectedLocation.setAdditionalInfo(additionalInfo);
        }
        // A copy, so later in-place edits to selectedLocation leave the baseline that goBack
        // compares against unchanged.
        initialLocation = selectedLocation.copy();
    }

    private void initViews() {
        sheetContainer = findViewById(R.id.sheetContainer);
        backButton = findViewById(R.id.customButtonBack);
        currentLocationButton = findViewById(R.id.buttonCurrentLocation);
        markerView = findViewById(R.id.markerView);
        tooltipView = findViewById(R.id.viewToolTip);

        currentLocationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // markerStyle is null for addressType values with no branch in initLocationData; in that
        // case the marker view keeps its own default look.
        if (markerStyle != null) {
            markerView.setMarkerMode(markerStyle);
        }

        searchSheet = new AddressSearchSheet(sheetContainer, addressType, selectedLocation);
        searchSheet.setListener(new AddressSearchSheet.AddressSheetListener() {

            @Override
            public void onSearchOpened() {
                hideTooltip();
            }

            @Override
            public void onLocationTextConfirmed(String text) {
                returnSelectedLocation();
            }

            @Override
            public void onAddressesConfirmed(LocationData location, List<RideItem> favoriteAddresses) {
                // key_from_screen is the calling activity's class name without its package; a
                // successful save returns through request code 4001 and refreshes the sheet.
                String className = AndroidUtils.getClassNameWithoutPackage(getCallingActivity().getClassName());
                Intent intent = new Intent(FoodSetLocationActivity.this, SaveAddressSubmitActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_selected_address", location);
                bundle.putString("key_from_screen", className);
                intent.putExtras(bundle);
                submitLauncher.launch(intent);
            }

            @Override
            public void onAddressPicked(BaseAddressItem item) {
                AppUtils.hideKeyboard(FoodSetLocationActivity.this);
                // A picked address must pass the same predicate as map points; an empty address
                // string shows a snackbar and leaves selectedLocation unchanged.
                if (serviceAreaPredicate.apply(item.getLatLng())) {
                    if (!TextUtils.isEmpty(item.getAddress())) {
                        selectedLocation.setAddressName(item.getAddress());
                        selectedLocation.setLatLng(new LatLng(item.getLatitude(), item.getLongitude()));
                        selectedLocation.setPlaceId(item.getPlaceId());
                        // Only RideItem entries carry a title, label and index, and these become
                        // the address title, additional info and type.
                        if (item instanceof RideItem) {
                            selectedLocation.setAddressTitle(((RideItem) item).getText());
                            selectedLocation.setAdditionalInfo(((RideItem) item).getLabel());
                            selectedLocation.setAddressType(((RideItem) item).getIndex());
                        }
                        returnSelectedLocation();
                    }
                    else {
                        showSnackbar(getString(R.string.invalid_location), 2);
                    }
                } else {
                    if (restLat > 0.0 && restLng > 0.0) {
                        showRestaurantOutOfAreaDialog();
                    } else {
                        showOutOfServiceDialog();
                    }
                }
            }

            @Override
            public void onAddressIdSelected(int addressId) {
                Intent intent = new Intent(FoodSetLocationActivity.this, SaveAddressPickerActivity.class);
                Bundle bundle = new Bundle();
                // Sheet id 5 opens the picker with addressType 0 and id 6 with addressType 1; any
                // other id launches it with an empty bundle.
                if (addressId == 5) {
                    bundle.putInt("addressType", 0);
                }
                if (addressId == 6) {
                    bundle.putInt("addressType", 1);
                }
                intent.putExtras(bundle);
                pickerLauncher.launch(intent);
            }

            @Override
            public void onListShown() {
            }

            @Override
            public void onSearchFieldShown() {
            }

            @Override
            public void onBackPressed() {
                goBack();
            }
        });

        markerView.setOnAnimationEndListener(this::onMarkerAnimationEnd);
    }

    /**
     * On failure, the sheet switches to manual editing. On success, the name and place id are
     * applied only when the camera is idle, so a reply for an earlier centre is dropped while the
     * user is dragging.
     */
    @Override
    public void onOrderActionResult(AddressName addressName, boolean success) {
        if (!success) {
            searchSheet.setMode(AddressSearchSheet.SheetState.STATE_EDITING);
        } else {
            if (!isCameraMoving) {
                selectedLocation.setAddressName(addressName.getAddress());
                selectedLocation.setPlaceId(addressName.getPlaceId());
                searchSheet.setMode(AddressSearchSheet.SheetState.STATE_SELECTED);
                searchSheet.resetToSelected();
            }
        }
    }

    /**
     * Runs once the map is ready: it sets padding, shows the my-location layer only if the helper
     * reports fine permission, and positions the camera before the camera listener is attached.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapRefresh() {
        mapFragment.setPaddingDp(16.0F,
                16.0F,
                156.0F,
                156.0F);
        mapFragment.getGoogleMap().getUiSettings().setZoomControlsEnabled(false);
        if (permissionHelper.hasFineLocation(this)) {
            mapFragment.getGoogleMap().setMyLocationEnabled(true);
        }
        // With no valid saved point, the map falls back to the device fix, clearing address fields
        // so the point is looked up afresh.
        if (!selectedLocation.hasValidLatLng() && receivedLocation != null && receivedLocation.hasValidLatLng()) {
            selectedLocation.setLatLng(receivedLocation.getLatLng());
            clearAddressFields();
        }
        if (selectedLocation.hasValidLatLng()) {
            mapFragment.moveCameraToLatLng(selectedLocation.getLatLng(), 16.0F);
            searchSheet.resetToSelected();
        }

        // Each move start hides the tooltip, lifts the marker and puts the sheet into searching.
        // Reason 1 also clears the address fields, while other reasons keep them, so a complete
        // location skips the name lookup after the drop.
        mapFragment.setCameraListener(new RidesMapView2.CameraChangeListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                hideTooltip();
                isCameraMoving = true;
                if (reason == 1) {
                    clearAddressFields();
                }
                markerView.animateLift();
                searchSheet.showSearching();
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // The drop animation's end listener, set in initViews, then runs
            // updateSelectedLocation.
            @Override
            public void onCameraIdle() {
                isCameraMoving = false;
                markerView.animateDrop();
            }

            @Override
            public void onCameraMoveCanceled() {

            }
        });
        showInfoTooltip(getString(R.string.food_cheange_delivery_location_message));
        currentLocationButton.setVisibility(View.VISIBLE);
        if (!this.showDeliveryInfo) {
            // When the info dialog was already dismissed in an earlier session, the sheet expands
            // on its own 500 ms after the map is ready.
            new Handler().postDelayed(this::expandSheet, 500);
        }
    }

    /**
     * Request 100 is the location settings resolution, and cancelling it leaves the screen; 4001
     * and 3000 refresh the sheet only on RESULT_OK.
     */
    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) { // Location settings
            if (resultCode == RESULT_CANCELED) {
                goBack();
            }
        } else if (requestCode == 4001 || requestCode == 3000) {
            if (resultCode == RESULT_OK) {
                searchSheet.refreshLocation();
            }
        }
    }

    @Override
    public void goBack() {
        // Only when the pin has moved from its starting point can the sheet consume the back
        // press, for example to close search; if it returns true, the activity stays open.
        if (!Objects.equals(initialLocation.getLatLng(), selectedLocation.getLatLng())) {
            if (searchSheet.handleBack()) {
                hideKeyboard();
                return;
            }
        }
        super.goBack();
    }

    private void expandSheet() {
        searchSheet.setSheetState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCurrentLocation:
                onCurrentLocationClicked();
                break;
            case R.id.customButtonBack:
                // Finishes directly, skipping goBack and without setting a result.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_set_location);
        // Order matters: extras feed initLocationData, whose markerStyle and selectedLocation feed
        // initViews, which must exist before the map callbacks.
        readIntentExtras();
        initLocationData();
        initViews();
        setupMap();
        setupLocationSettings();
        showDeliveryInfoDialog();
        // Starts the one-shot fix; onLocationChanged unsubscribes again on the first update.
        getLocationManager().subscribe(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Unsubscribes at once, so only the first fix after each subscribe is kept, as a bare
        // LatLng.
        getLocationManager().unsubscribe(this);
        receivedLocation = new LocationData();
        receivedLocation.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
