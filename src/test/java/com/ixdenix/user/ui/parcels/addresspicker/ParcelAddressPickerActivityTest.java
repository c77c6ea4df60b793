package com.ixdenix.user.ui.parcels.addresspicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** Sending a parcel starts at the address picker: parcel home's instant delivery opens it. */
@RunWith(RobolectricTestRunner.class)
public class ParcelAddressPickerActivityTest extends AppTest {

    private ParcelAddressPickerActivity picker;
    private StandInMap map;

    private void openPicker() {
        PlatformActivity home = ShopHomeActivityTest.startHome(server);
        ShopHomeActivityTest.tapTile(6);
        ParcelHomeActivity parcel = Robolectric.buildActivity(ParcelHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        AppRun.settle();
        parcel.findViewById(R.id.rlInsideCity).performClick();
        Intent pick = AppRun.nextScreen(parcel);
        assertEquals(ParcelAddressPickerActivity.class.getName(), AppRun.screen(pick));
        picker = Robolectric.buildActivity(ParcelAddressPickerActivity.class, pick).setup().get();
        MapKitFragment kit = (MapKitFragment) picker.getSupportFragmentManager().findFragmentById(R.id.frRideMap);
        assertTrue(AppRun.runUntil(() -> kit.getGoogleMap() != null && kit.getCameraTarget() != null));
        map = StandInMap.of(kit.getGoogleMap());
    }

    /** Drags the map to a point and confirms the address that the sheet shows for it. */
    private void pickAndConfirm(double lat, double lng, String name) {
        map.drag(new LatLng(lat, lng));
        TextView address = picker.findViewById(R.id.textViewAddress);
        assertTrue(AppRun.runUntil(() -> name.equals(address.getText().toString())));
        picker.findViewById(R.id.buttonConfirm).performClick();
        AppRun.settle();
    }

    /** A confirmed pickup moves the sheet on to the delivery address, without leaving the picker. */
    @Test
    public void aConfirmedPickupMovesTheSheetOnToTheDeliveryAddress() {
        server.food().addPlace("Banani 11", 23.794, 90.404);
        openPicker();
        TextView confirm = picker.findViewById(R.id.buttonConfirm);
        assertEquals("Set pickup address", confirm.getText().toString());
        pickAndConfirm(23.794, 90.404, "Banani 11");
        assertEquals("Set delivery address", confirm.getText().toString());
        assertNull(shadowOf(picker).peekNextStartedActivity());
    }

    @Test
    public void aPickupOutsideTheParcelAreaIsRefused() {
        openPicker();
        map.drag(new LatLng(22.35, 91.78));
        TextView banner = picker.findViewById(R.id.melnoLioInfoText);
        assertTrue(AppRun.runUntil(() -> banner.getText().toString().contains("out of our service area")));
        picker.findViewById(R.id.buttonConfirm).performClick();
        AppRun.settle();
        assertNull(shadowOf(picker).peekNextStartedActivity());
        assertTrue(!picker.isFinishing());
    }
}
