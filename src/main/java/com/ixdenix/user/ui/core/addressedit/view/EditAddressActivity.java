/*
 * Lets the user pick and save an address, building on the pickup-address map screen it extends. A
 * picked location moves the map and updates the inherited location helper and adapter. Selecting a
 * ride address does one of three things: it sends a save request to the presenter, asks the
 * presenter to bookmark it, or opens a bookmark screen whose OK result closes this one. The
 * presenter is attached in onCreate and detached in onDestroy. View callbacks such as
 * onAddressSaved log analytics events and finish with RESULT_OK.
 */
package com.ixdenix.user.ui.core.addressedit.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.data.address.request.AddressSaveRequest;
import com.ixdenix.user.entities.ridesentities.RideAddress;
import com.ixdenix.user.injection.AppComponent;
import com.ixdenix.user.location.LocationResult;
import com.ixdenix.user.presentation.core.addressedit.AddressEditPresenter;
import com.ixdenix.user.presentation.core.addressedit.AddressEditView;
import com.ixdenix.user.presentation.places.search.model.AddressPlace;
import com.ixdenix.user.settings.AppSettings;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.bookmarkaddress.view.AddressBookmarkActivity;
import com.ixdenix.user.ui.core.common.PickupAddressActivity;
import com.ixdenix.user.ui.core.common.PickupAddressAdapter;
import com.ixdenix.user.utils.AddressUtils;
import com.ixdenix.user.utils.DimensionUtils;

import ui.kit.common.view.dialog.confirm.ConfirmDialogBuilder;
import ui.kit.common.view.dialog.confirm.ConfirmDialogListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EditAddressActivity extends PickupAddressActivity implements AddressEditView {


    /**
     * Obtained from AppComponent and attached in onCreate; every method that uses it assumes
     * onCreate has already run.
     */
    private AddressEditPresenter presenter;


    /**
     * Coordinates outside the service area only produce a snackbar, leaving the map and helper
     * untouched. Inside it, the map moves, the helper gets the new coordinates and address, and
     * the adapter is notified so its rows reflect the change.
     */
    @Override
    public void onLocationPicked(LocationResult locationResult) {
        DimensionUtils.hideKeyboard(this);
        LatLng latLng = new LatLng(locationResult.getLatitude(), locationResult.getLongitude());
        if (isInServiceArea(latLng)) {
            moveMapTo(latLng, true);
            locationHelper.setLatLng(locationResult.getLatitude(), locationResult.getLongitude());
            locationHelper.setAddress(locationResult.getAddress());
            // Only place-search results carry a place id and name; other location results leave
            // those helper values as they were.
            if (locationResult instanceof AddressPlace) {
                locationHelper.setPlaceId(((AddressPlace) locationResult).getPlaceId());
                locationHelper.setPlaceName(((AddressPlace) locationResult).getPlaceName());
            }
            pickupAdapter.notifyLocationChanged();
        } else {
            DimensionUtils.showSnackbar(findViewById(android.R.id.content), "Service not available here", 0);
        }
    }

    @Override
    public void onAddressSaved(AddressSaveRequest accountAddressParams) {
        logAddressAdded(accountAddressParams);
        finishWithResult();
    }


    /**
     * Takes the class name of the activity that started this one for a result; getCallingActivity
     * gives null when the screen was started without a result request.
     */
    private String getSourceName() {
        return AddressUtils.getScreenName(getCallingActivity().getClassName());
    }

    /**
     * Logs two events from one bundle: first the type-specific event, then, after the source
     * screen is added, the generic Address Added event. Only the second event therefore carries
     * Source.
     */
    private void logAddressAdded(AddressSaveRequest accountAddressParams) {
        Bundle bundle = new Bundle();
        bundle.putString("Country Id", AppSettings.getInstance(IxdenixApplication.getInstance()).getCountryId());
        bundle.putString("Address", accountAddressParams.getAddress());
        bundle.putDouble("Address Latitude", accountAddressParams.getLatitude());
        bundle.putDouble("Address Longitude", accountAddressParams.getLongitude());
        bundle.putString("Type", AddressUtils.getTypeName(accountAddressParams.getType()));
        String event = AddressUtils.getAddressAddedEvent(accountAddressParams.getType());
        IxdenixApplication.getInstance().getAnalyticsManager().logEvent(event, bundle);
        bundle.putString("Source", this.getSourceName());
        IxdenixApplication.getInstance().getAnalyticsManager().logEvent("Address Added", bundle);
    }


    @Override
    public void onRideAddressSelected(RideAddress rideAddress, int tagType) {
        // An address with text is saved directly. With no text, home and work types (0 and 1) are
        // bookmarked by the presenter with an empty string, and any other type opens the bookmark
        // screen.
        if (!TextUtils.isEmpty(rideAddress.getAddress())) {
            // Only the "other" type (2) carries a custom label
            String tag = tagType == 2 ? rideAddress.getLabel() : null;
            AddressSaveRequest addressRequest = new AddressSaveRequest(rideAddress.getAddress(), tagType, rideAddress.getLatitude(), rideAddress.getLongitude(), rideAddress.getLandmark(), null, tag, rideAddress.getPlaceId());
            presenter.saveAddress(addressRequest);
        } else {

            if (tagType == 0 || tagType == 1) {
                presenter.bookmarkAddress(rideAddress, tagType, "");
            } else {
                Intent intent = new Intent(EditAddressActivity.this, AddressBookmarkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_selected_address", rideAddress);
                bundle.putString("key_from_screen", getSourceName());
                bundle.putBoolean("key_is_in_save_mode", getIntent().getBooleanExtra("key_is_in_save_mode", false));
                intent.putExtras(bundle);
                // The same request code is checked in onActivityResult.
                startActivityForResult(intent, 4001);
            }
        }
    }


    protected void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showConfirmDialog(String msg, String label, AddressSaveRequest address) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(msg, label);
        builder.setPositiveText(getString(R.string.yes));
        builder.setNegativeText(getString(R.string.no));
        ConfirmDialogListener listener = new ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                BaseActivity activity = EditAddressActivity.this;
                activity.getBaseActivity();
                if (AddressUtils.isOnline(activity)) {
                    presenter.saveAddress(address);
                    logAddressByType(address);
                }
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onNegativeClick() {

            }
        };
        builder.setListener(listener);

        builder.build().show(getSupportFragmentManager(), "tag");


    }

    /**
     * Types 0, 1 and 2 map to Home, Work and Other events, and any other type logs nothing. For
     * example, type 1 logs Work Address Added with Type set to Work. Any exception thrown while
     * building or logging is reported to analytics instead of propagating.
     */
    private void logAddressByType(AddressSaveRequest address) {
        try {
            if (address != null) {
                Bundle bundle = new Bundle();
                bundle.putString("Country Id", AppSettings.getInstance(EditAddressActivity.this).getCountryId());
                bundle.putString("Address", address.getAddress());
                bundle.putDouble("Address Latitude", address.getLatitude());
                bundle.putDouble("Address Longitude", address.getLongitude());
                int type = address.getType();
                switch (type) {
                    case 0:
                        logAddressEvent(bundle, "Home", "Home Address Added");
                        break;
                    case 1:
                        logAddressEvent(bundle, "Work", "Work Address Added");
                        break;
                    case 2:
                        logAddressEvent(bundle, "Other", "Other Address Added");
                        break;
                }
            }
        } catch (Exception e) {
            IxdenixApplication.getInstance().getAnalyticsManager().logException(e);
        }
    }

    /**
     * The extra is a JSON array. The TypeToken keeps the generic ArrayList<AddressPlace> element
     * type that Gson needs at runtime, so the elements are built as AddressPlace. A
     * NullPointerException thrown here is logged rather than crashing the screen.
     */
    private void loadAddressList() {
        try {
            if (getIntent().hasExtra("addressListExtra")) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<AddressPlace>>() {
                }.getType();
                ArrayList<AddressPlace> addresses = gson.fromJson(getIntent().getExtras().getString("addressListExtra"), listType);
                presenter.setExistingAddresses(addresses);
            }
        } catch (NullPointerException nullPointerException) {
            IxdenixApplication.getInstance().getAnalyticsManager().logException(nullPointerException);
        }
    }

    private void logAddressEvent(Bundle bundle, String type, String event) {
        bundle.putString("Type", type);
        IxdenixApplication.getInstance().getAnalyticsManager().logEvent(event, bundle);
    }

    /**
     * Replaces the parent's adapter creation, passing the inherited pickup items, address items
     * and location helper with the final flag set to true.
     */
    @Override
    protected void initAdapter() {
        pickupAdapter = new PickupAddressAdapter(pickupItems, addressItems, locationHelper, true);
    }


    /**
     * Cancelling also finishes with RESULT_OK, the same result a successful save gives.
     */
    @Override
    public void onCancelled() {
        finishWithResult();
    }

    /**
     * Waits 500 ms on the current thread's looper, then switches the adapter to mode 4 and
     * refreshes it.
     */
    @Override
    protected void refreshMapDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pickupAdapter.setMode(4);
                pickupAdapter.refresh();
            }
        }, 500L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An address saved through the bookmark screen finishes this screen with RESULT_OK.
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
            finishWithResult();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before loadAddressList because that method hands the parsed
        // list to it.
        super.onCreate(savedInstanceState);
        AppComponent appDefaults = AppComponent.getInstance();
        this.presenter = appDefaults.getAddressEditPresenter();
        presenter.attachView(this);
        loadAddressList();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter, pairing the attach in onCreate, before the activity itself is
        // torn down.
        presenter.detachView();
        super.onDestroy();
    }


}
