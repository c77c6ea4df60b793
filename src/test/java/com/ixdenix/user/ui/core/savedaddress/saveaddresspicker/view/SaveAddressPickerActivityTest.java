/*
 * Robolectric test of SaveAddressPickerActivity, opened by clicking home's home card while no
 * address is saved. The map is dragged twice: out of the service zone, the confirm button disables
 * and a message shows; onto a seeded place, the button enables with the place's name. Confirming
 * must store one address of type 0 on the server, and home's card must show it after home resumes.
 */
package com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import start.AppRun;
import start.AppTest;

/** The save-address picker, opened from home's empty home card. */
@RunWith(RobolectricTestRunner.class)
public class SaveAddressPickerActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void theEmptyHomeCardSavesAPointInTheZoneAsHomeAndRefusesOneOutside() {
        // The place is seeded at the same point dragged to later, so the in-zone drag resolves to
        // its name.
        server.food().addPlace("Road 11, Banani", 23.79, 90.40);
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        ActivityController<PlatformActivity> homeRun = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup();
        PlatformActivity home = homeRun.get();
        View homeCard = home.findViewById(R.id.rlHomeContainer);
        // The home card shows only once home has loaded, and clicking before then would start
        // nothing.
        assertTrue(AppRun.runUntil(homeCard::isShown));
        homeCard.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(SaveAddressPickerActivity.class.getName(), AppRun.screen(next));
        SaveAddressPickerActivity picker = Robolectric.buildActivity(SaveAddressPickerActivity.class, next).setup().get();
        MapKitFragment map = (MapKitFragment) picker.getSupportFragmentManager().findFragmentById(R.id.frRideMap);
        // The drags need both the map and its camera target, so both are awaited; StandInMap.of
        // wraps that same map object.
        assertTrue(AppRun.runUntil(() -> map.getGoogleMap() != null && map.getCameraTarget() != null));
        View root = picker.getWindow().getDecorView();
        View confirm = picker.findViewById(R.id.buttonConfirm);
        AppRun.settle(); // the start position's name arrives first

        // Outside the service zone: a message, nothing to confirm.
        StandInMap.of(map.getGoogleMap()).drag(new LatLng(22.35, 91.78));
        // Both conditions are awaited together, so a disabled button without the out-of-area
        // message does not pass.
        assertTrue(AppRun.runUntil(() -> !confirm.isEnabled()
                && AppRun.texts(root).contains(picker.getString(R.string.out_of_service_area_please_change))));

        // In the zone: the place's name, confirmed, saved as home.
        StandInMap.of(map.getGoogleMap()).drag(new LatLng(23.79, 90.40));
        assertTrue(AppRun.runUntil(() -> confirm.isEnabled() && AppRun.texts(root).contains("Road 11, Banani")));
        confirm.performClick();
        assertTrue(AppRun.runUntil(picker::isFinishing));
        List<JsonObject> saved = server.addresses().of(PHONE);
        assertEquals(1, saved.size());
        // Type 0 is the home slot, the card this flow started from.
        assertEquals(0, saved.get(0).get("address_type").getAsInt());
        assertEquals("Road 11, Banani", saved.get(0).get("address").getAsString());

        // Back on home, the card shows it.
        homeRun.pause().resume();
        // Pausing and resuming home makes it run its resume path again, after which its card must
        // show the saved place.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(homeCard).contains("Road 11, Banani")));
    }
}
