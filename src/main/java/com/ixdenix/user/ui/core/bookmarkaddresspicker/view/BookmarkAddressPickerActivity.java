/*
 * Specialises PickupAddressActivity as the location picker for the bookmark screen. A chosen
 * location is checked for service availability, then its coordinates, address, place id and, for
 * an AddressPlace, title and subtitle are copied into the inherited currentAddress, and the
 * adapter is told. A picked address goes back with RESULT_OK under "key_selected_address", the key
 * AddressBookmarkActivity reads.
 */
package com.ixdenix.user.ui.core.bookmarkaddresspicker.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.entities.ridesentities.RideAddress;
import com.ixdenix.user.model.LocationResult;
import com.ixdenix.user.modules.rides.places.search.AddressPlace;
import com.ixdenix.user.ui.core.common.PickupAddressActivity;
import com.ixdenix.user.ui.core.common.PickupAddressAdapter;
import com.ixdenix.user.utils.AddressResultUtils;
import com.ixdenix.user.utils.DimensionUtils;

public class BookmarkAddressPickerActivity extends PickupAddressActivity {

    @Override
    public void onLocationSelected(LocationResult bestLocation) {
        DimensionUtils.hideKeyboard(BookmarkAddressPickerActivity.this);
        LatLng latLng = new LatLng(bestLocation.getLatitude(), bestLocation.getLongitude());
        // In an unserved area only a message is shown, and currentAddress and the map stay as they
        // were.
        if (isServiceAvailable(latLng)) {
            moveMapTo(latLng, true);
            currentAddress.setLatLng(bestLocation.getLatitude(), bestLocation.getLongitude());
            currentAddress.setAddress(bestLocation.getAddress());
            currentAddress.setPlaceId(bestLocation.getPlaceId());
            if (bestLocation instanceof AddressPlace) {
                // Only AddressPlace results carry a title and subtitle; other results keep the
                // previous ones.
                AddressPlace addressPlace = (AddressPlace) bestLocation;
                currentAddress.setPlaceTitle(addressPlace.getPlaceTitle());
                currentAddress.setPlaceSubtitle(addressPlace.getPlaceSubtitle());
            }
            addressAdapter.onLocationChanged();
        } else {
            showMessage("Service not available here");
        }
    }

    @Override
    protected void initAddressAdapter() {
        addressAdapter = new PickupAddressAdapter(addressView, mapView, currentAddress, true);
    }

    @Override
    public void onAddressPicked(RideAddress rideAddress, int addressType) {
        AddressResultUtils.trackSelection(rideAddress, getCallingActivity());
        // Reuses the launching intent as the result, so its original extras travel back together
        // with the picked address.
        Intent returnIntent = getIntent();
        Bundle bundle = new Bundle();

        bundle.putSerializable("key_selected_address", rideAddress);
        returnIntent.putExtras(bundle);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void scheduleInitialState() {
        // Waits 500 ms on a Handler tied to the current looper, then switches the adapter to state
        // 4 and refreshes it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addressAdapter.setState(4);
                addressAdapter.refresh();
            }
        }, 500);
    }
}
