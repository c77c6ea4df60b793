package com.ixdenix.user.ui.parcels.addresspicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivityTest;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/** Sending a parcel starts at the address picker: parcel home's instant delivery opens it. */
@RunWith(RobolectricTestRunner.class)
public class ParcelAddressPickerActivityTest extends AppTest {

    private ParcelAddressPickerActivity picker;
    private StandInMap map;

    private void openPicker() {
        Intent pick = instantDelivery(server);
        assertEquals(ParcelAddressPickerActivity.class.getName(), AppRun.screen(pick));
        picker = open(server, pick);
        MapKitFragment kit = (MapKitFragment) picker.getSupportFragmentManager().findFragmentById(R.id.frRideMap);
        map = StandInMap.of(kit.getGoogleMap());
    }

    /** Home's parcel tile, then parcel home's instant delivery (shown once its loading ends): what it starts. */
    public static Intent instantDelivery(StubServer server) {
        PlatformActivity home = ShopHomeActivityTest.startHome(server);
        ShopHomeActivityTest.tapTile(6);
        ParcelHomeActivity parcel = Robolectric.buildActivity(ParcelHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        View row = parcel.findViewById(R.id.rlInsideCity);
        assertTrue(AppRun.runUntil(() -> row.isShown() && row.getHeight() > 0));
        AppRun.tap(row);
        return AppRun.nextScreen(parcel);
    }

    /**
     * Opens the picker and waits until it names its start point (its map ready), as the user sees it before touching
     * the map. The sheet opens itself 500 ms after the map is ready and, unless the start point's name came first,
     * moves on to the delivery address; that name is the stand-in server's geocode, answered in real time, while the
     * test's clock is Robolectric's. So the clock moves here only in 10 ms steps (frames don't advance it: unpaused, the
     * first layout's frames ran it through every animation, past the 500 ms, within setup()), and stands while a
     * geocode just asked is on its way, until the name shows or about two seconds passed (a reply for a point the
     * marker was lifted from is dropped).
     */
    public static ParcelAddressPickerActivity open(StubServer server, Intent pick) {
        ShadowChoreographer.setPaused(true);
        int seen = server.callCount(StubServer.GEOCODE);
        int stood = 0;
        ParcelAddressPickerActivity picker = Robolectric.buildActivity(ParcelAddressPickerActivity.class, pick).setup().get();
        TextView address = picker.findViewById(R.id.textViewAddress);
        for (int i = 0; i < 3000 && address.getText().length() == 0; i++) {
            int asked = server.callCount(StubServer.GEOCODE);
            if (asked > seen && stood < 400) {
                stood++;
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                seen = asked;
                stood = 0;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowChoreographer.setPaused(false);
        assertTrue(address.getText().length() > 0);
        return picker;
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
