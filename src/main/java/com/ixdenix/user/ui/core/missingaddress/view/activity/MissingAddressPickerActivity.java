/*
 * Lets the user pick a location on a map and returns it to the caller as the activity result.
 * Camera moves and address-name lookups write into the shared locationData and switch the tracker
 * between ADDRESS_FOUND and ADDRESS_NOT_FOUND. Picking a base address moves the camera and fills
 * locationData from that entity. Confirming puts the LocationData into the launching intent under
 * "key_selected_address" and finishes. While the address search is open the title and hint are
 * hidden, and they return when the search closes or a base address is picked, but only in mode 9.
 */
package com.ixdenix.user.ui.core.missingaddress.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.entities.address.ShortAddress;
import com.ixdenix.user.ui.base.LocationData;
import com.ixdenix.user.ui.core.common.PickupAddressActivity;
import com.ixdenix.user.ui.core.common.PickupAddressState;
import com.ixdenix.user.utils.ActivityUtils;
import com.ixdenix.user.utils.MapNavigator;

import addresses.AddressName;
import addresses.BaseAddressEntity;

import runtime.ConstructorMarker;
import runtime.NullChecks;

public final class MissingAddressPickerActivity extends PickupAddressActivity {
    public static final Companion Companion = new Companion(null);

    // The title and hint are only toggled when the picker runs in mode 9
    private final void hideMissingAddressViews() {
        if (this.mode == 9) {
            // 8 is View.GONE, so the title and hint give their space to the search UI.
            this.missingAddressTitle.setVisibility(8);
            this.missingAddressHint.setVisibility(8);
        }
    }

    private final void showMissingAddressViews() {
        if (this.mode == 9) {
            // 0 is View.VISIBLE, undoing the GONE set in hideMissingAddressViews.
            this.missingAddressTitle.setVisibility(0);
            this.missingAddressHint.setVisibility(0);
        }
    }

    @Override
    public void onAddressSearchStarted() {
        hideMissingAddressViews();
    }

    @Override
    protected void onCameraLocationChanged(final LatLng newLatLng) {
        NullChecks.checkParameterIsNotNull(newLatLng, "newLatLng");
        // The new position is stored first so isValid checks the point the camera now shows rather
        // than the previous one.
        this.locationData.setLatLng(newLatLng);
        if (this.locationData.isValid()) {
            this.tracker.updateAddressCard();
            this.tracker.setViewState(PickupAddressState.Step.ADDRESS_FOUND);
            return;
        }
        // An invalid point leaves the view state and address card untouched and only opens the
        // unsupported-location screen with the stored coordinates.
        MapNavigator.showUnsupportedLocation(this, this.locationData.getLatitude(), this.locationData.getLongitude());
    }

    @Override
    public void onAddressSearchClosed() {
        showMissingAddressViews();
        // Closing the search also closes the picker after the views are restored.
        onCloseRequested();
    }

    @Override
    public void onAddressNameLoaded(AddressName addressName, boolean success) {
        NullChecks.checkParameterIsNotNull(addressName, "addressName");
        // A failed lookup only switches to ADDRESS_NOT_FOUND. A successful one while the session
        // is locked is ignored, so locationData and the card keep their earlier values.
        if (success) {
            if (!this.session.isLocked()) {
                this.locationData.setName(addressName.getName());
                this.locationData.setDetail(addressName.getDetail());
                LocationData locationData = this.locationData;
                ShortAddress address = addressName.getShortAddress();
                // A missing short address clears any short address left in locationData.
                locationData.setShortAddress(address != null ? address.toDisplayText(this) : null);
                this.tracker.setViewState(PickupAddressState.Step.ADDRESS_FOUND);
                this.tracker.updateAddressCard();
                return;
            }
            return;
        }
        this.tracker.setViewState(PickupAddressState.Step.ADDRESS_NOT_FOUND);
    }

    @Override
    protected void onLocationConfirmed(LocationData locationData, int type) {
        // The launching intent is reused as the result, so its existing extras go back together
        // with the selected address. -1 is Activity.RESULT_OK.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_selected_address", locationData);
        intent.putExtras(bundle);
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onBaseAddressSelected(BaseAddressEntity baseAddressEntity) {
        NullChecks.checkParameterIsNotNull(baseAddressEntity, "baseAddressEntity");
        showMissingAddressViews();
        ActivityUtils.hideKeyboard(this);
        moveCamera(new LatLng(baseAddressEntity.getLatitude(), baseAddressEntity.getLongitude()), true);
        // Detail and short address are cleared because a base address supplies only coordinates
        // and a name. Without this, text from the previous camera position would show on the card.
        this.locationData.setLatLng(new LatLng(baseAddressEntity.getLatitude(), baseAddressEntity.getLongitude()));
        this.locationData.setName(baseAddressEntity.getName());
        this.locationData.setDetail(null);
        this.locationData.setShortAddress(null);
        this.tracker.showAddressCard();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
