/*
 * Drives the missing-place report end to end: from home's Home card into the saved-address picker,
 * through its search sheet's add row into the form, then fills the name, picks a category from a
 * bottom sheet and a point from the map picker. Each screen is built by hand from the intent the
 * previous one started, and the map picker's result is handed back to the form with receiveResult,
 * so the steps must run in this order. The server starts with one place and two categories. The
 * test checks that a name too short once trimmed is rejected with nothing sent, and that the
 * accepted report carries the name, the category key and the coordinates.
 */
package com.ixdenix.user.ui.core.missingaddressinput.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.category.CategoryBottomSheet;
import com.google.gson.JsonObject;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.insertaddresspicker.view.InsertAddressPickerActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The missing-place form, opened from the address search sheet's add row. */
@RunWith(RobolectricTestRunner.class)
public class MissingAddressInputActivityTest extends AppTest {

    /**
     * The phone number of the signed-in account, used only for sign-in here.
     */
    private static final String PHONE = "1712345678";

    @Test
    public void theSearchSheetsAddRowReportsANamedPlaceWithItsPointAndCategory() {
        // The seeded place's point is the same point the map is dragged to below, so the map
        // picker can name that point with this place.
        server.food().addPlace("Road 11, Banani", 23.79, 90.40);
        // Each category has a shown name and a key; the report below is expected to carry the key,
        // not the shown name.
        server.places().addCategory("Park", "park").addCategory("Mosque", "mosque");
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        View homeCard = home.findViewById(R.id.rlHomeContainer);
        assertTrue(AppRun.runUntil(homeCard::isShown));
        // The tap starts the picker; AppRun.nextScreen(home) yields the started intent, which is
        // then built into a real activity.
        homeCard.performClick();
        SaveAddressPickerActivity picker = Robolectric.buildActivity(SaveAddressPickerActivity.class,
                AppRun.nextScreen(home)).setup().get();

        // The sheet's search lists the add row; a tap opens the form.
        picker.findViewById(R.id.cvAddress).performClick();
        String addRow = picker.getString(R.string.add_missing_place);
        View pickerRoot = picker.getWindow().getDecorView();
        // Waits until the search results include the add row's text, then clicks that text view's
        // parent, the row itself.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(pickerRoot).contains(addRow)));
        ((View) AppRun.find(pickerRoot, v -> v instanceof android.widget.TextView
                && addRow.equals(((android.widget.TextView) v).getText().toString())).getParent()).performClick();
        Intent next = AppRun.nextScreen(picker);
        // Confirms the tap routes to the form before the form is built from the same intent.
        assertEquals(MissingAddressInputActivity.class.getName(), AppRun.screen(next));
        MissingAddressInputActivity form = Robolectric.buildActivity(MissingAddressInputActivity.class, next).setup().get();
        View submit = form.findViewById(R.id.btnSubmitPlace);
        assertTrue(AppRun.runUntil(submit::isShown));
        TextInputLayoutField name = form.findViewById(R.id.tifPlaceName);
        // The padding matters: trimmed, the name is four characters, which the first submit below
        // expects to fail the five-character minimum.
        name.getEditText().setText("  Park  ");

        // The category from the server's list.
        form.findViewById(R.id.tifCategoryDummy).performClick();
        // The sheet is looked up again on each poll because it attaches to the fragment manager
        // later; sheet() returns null until then.
        assertTrue(AppRun.runUntil(() -> sheet(form) != null && sheet(form).getView() != null
                && AppRun.texts(sheet(form).getView()).contains("Park")));
        // Matching on both id and text keeps the other category's row from being chosen; the row's
        // parent is what takes the click.
        View park = AppRun.find(sheet(form).getView(), v -> v.getId() == R.id.tvCategoryName
                && "Park".equals(((android.widget.TextView) v).getText().toString()));
        ((View) park.getParent()).performClick();
        assertTrue(AppRun.runUntil(() -> "Park".equals(((TextInputLayoutField) form.findViewById(R.id.tifCategory)).getText().toString())));

        // The point from the map picker, named there.
        form.findViewById(R.id.tifPinOnMapDummy).performClick();
        // The picker is started for a result, so this request intent is kept to pair the result
        // with it later.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(InsertAddressPickerActivity.class.getName(), AppRun.screen(pick));
        InsertAddressPickerActivity pointPicker = Robolectric.buildActivity(InsertAddressPickerActivity.class, pick).setup().get();
        MapKitFragment map = (MapKitFragment) pointPicker.getSupportFragmentManager().findFragmentById(R.id.frRideMap);
        // The map and its camera target arrive later; dragging before both exist would have
        // nothing to move.
        assertTrue(AppRun.runUntil(() -> map.getGoogleMap() != null && map.getCameraTarget() != null));
        AppRun.settle();
        // Moves the camera to 23.79, 90.40, the seeded place's point, after which the picker is
        // expected to name it and enable confirm.
        StandInMap.of(map.getGoogleMap()).drag(new LatLng(23.79, 90.40));
        View confirm = pointPicker.findViewById(R.id.buttonConfirm);
        View pointRoot = pointPicker.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> confirm.isEnabled() && AppRun.texts(pointRoot).contains("Road 11, Banani")));
        confirm.performClick();
        assertTrue(AppRun.runUntil(pointPicker::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pointPicker).getResultCode());
        // Results are not passed on between hand-built activities, so the picker's result intent
        // is delivered to the form here with the original request intent.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(pointPicker).getResultIntent());
        assertTrue(AppRun.runUntil(() -> "Road 11, Banani".equals(((TextInputLayoutField) form.findViewById(R.id.tifPinOnMap)).getText().toString())
                && submit.isEnabled()));

        // A name under five characters once trimmed: its error, nothing sent.
        submit.performClick();
        AppRun.settle();
        // The four-character trimmed name is under five, so the name field shows its
        // minimum-length error and the server has recorded no report.
        assertTrue(AppRun.texts(name).contains(form.getString(R.string.missing_place_name_min_limit_error)));
        assertTrue(server.places().reported().isEmpty());

        name.getEditText().setText("Rose Garden Park");
        submit.performClick();
        // A sixteen-character name passes; the wait ends once the server records a report.
        assertTrue(AppRun.runUntil(() -> !server.places().reported().isEmpty()));
        List<JsonObject> reported = server.places().reported();
        assertEquals("Rose Garden Park", reported.get(0).get("name").getAsString());
        // The category key of the picked row, not its shown name.
        assertEquals("park", reported.get(0).get("type").getAsString());
        // Coordinates are doubles, so they are compared within 1e-6.
        assertEquals(23.79, reported.get(0).get("lat").getAsDouble(), 1e-6);
        assertEquals(90.40, reported.get(0).get("lon").getAsDouble(), 1e-6);
    }

    /**
     * Returns the first CategoryBottomSheet among the form's fragments, or null when none is
     * attached yet, which the waits above treat as not ready.
     */
    private static CategoryBottomSheet sheet(MissingAddressInputActivity form) {
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryBottomSheet) return (CategoryBottomSheet) fragment;
        }
        return null;
    }
}
