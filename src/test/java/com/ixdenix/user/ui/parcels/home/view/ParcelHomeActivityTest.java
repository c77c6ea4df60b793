/*
 * Drives parcel home through the app's own home screen: each test starts home, taps the parcel
 * tile, checks that the started intent targets parcel home and then builds that activity from the
 * intent. One test seeds a completed parcel and expects a rating dialog whose chosen star count
 * reaches the server. The other switches the service off and expects a dialog whose confirm button
 * finishes the activity. The off message lives on the server every test shares, so it is cleared
 * after each test.
 */
package com.ixdenix.user.ui.parcels.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/** Parcel home: home's parcel tile opens it; it asks to rate the last delivery, or closes when the service is off. */
@RunWith(RobolectricTestRunner.class)
public class ParcelHomeActivityTest extends AppTest {

    @After
    public void serviceOn() {
        // A null message turns the service back on, so later tests on the shared server see it
        // running.
        server.parcels().setServiceOff(null);
    }

    /**
     * Returns parcel home only once it has reached one of its two opening states: the latest
     * dialog holds the rating view, or a fragment tagged "Service Off" is attached. Waiting on
     * either state lets both tests share this path, and neither test looks up views before they
     * exist.
     */
    private ParcelHomeActivity openParcelHome() {
        PlatformActivity home = ShopHomeActivityTest.startHome(server);
        ShopHomeActivityTest.tapTile(6);
        Intent intent = AppRun.nextScreen(home);
        assertEquals(ParcelHomeActivity.class.getName(), screen(intent));
        ParcelHomeActivity parcel = Robolectric.buildActivity(ParcelHomeActivity.class, intent).setup().get();
        AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.galsaTixView) != null
                || parcel.getSupportFragmentManager().findFragmentByTag("Service Off") != null);
        return parcel;
    }

    @Test
    public void parcelTileOpensParcelHomeWhichAsksToRateTheLastDelivery() {
        // The completed parcel gives parcel home a last delivery to rate, and its returned id is
        // the key the server stores the rating under.
        String delivered = server.parcels().add("1712345678", "COMPLETED",
                "Gulshan 1", 23.7806, 90.4193, "Receiver", "01712000099", "Banani 11", 23.7937, 90.4066);
        openParcelHome();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GalsaTixView rating = sheet.findViewById(R.id.galsaTixView);
        // The rating bar's child with id 4 is tapped, and the check below expects the stored
        // rating to be 4.
        AppRun.tap(rating.findViewById(R.id.rblRating).findViewById(4));
        AppRun.settle();
        AppRun.tap(sheet.findViewById(R.id.tvFoodmanRatingSubmit));
        // Submitting is asynchronous, so the wait ends on any nonzero rating and the next line
        // pins it to exactly 4.
        AppRun.runUntil(() -> server.parcels().rating(delivered) != 0);
        assertEquals(4, server.parcels().rating(delivered));
    }

    @Test
    public void whenTheServiceIsOffItsDialogClosesParcelHome() {
        // A non-null message switches the service off and is also the text the dialog must show.
        server.parcels().setServiceOff("Parcels run from 8 AM to 10 PM.");
        ParcelHomeActivity parcel = openParcelHome();
        DialogFragment off = (DialogFragment) parcel.getSupportFragmentManager().findFragmentByTag("Service Off");
        AlertDialog dialog = (AlertDialog) off.getDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("Parcels run from 8 AM to 10 PM."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // The activity finishing, not only the dialog closing, is what shows the dialog's button
        // closes parcel home.
        assertTrue(parcel.isFinishing());
    }
}
