/*
 * Starts screens and sheets directly with Robolectric and checks what they show, without going
 * through any screen that would open them. The rating screen is built after a language id is
 * stored, and the URL its WebView loaded is checked. The QR scanner's info row opens a benefits
 * sheet, and that sheet's button finishes the scanner with a result. Two sheets are hosted in a
 * plain AppCompatActivity that is then recreated, to check whether each sheet comes back.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.benefits.ViewBenefitsSheet;
import app.city.AppSettings;
import com.google.gson.Gson;
import com.ixdenix.user.R;
import com.ixdenix.user.entities.parcel.OnTransitInfo;
import com.ixdenix.user.ui.core.qrcodescanner.view.HmsQRCodeScannerActivity;
import com.ixdenix.user.ui.core.ratinginfo.view.RatingInfoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import start.AppRun;
import start.AppTest;

/** Screens that nothing in the app opens yet, started by their intents as the manifest registers them. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest extends AppTest {

    @Test
    public void ratingInfoShowsTheRatingPageOfTheStoredLanguage() {
        // Stored before the activity is built, because the screen reads the language while it sets
        // up. The URL asserted below is the page for this id.
        AppSettings.getInstance(AppRun.app()).setLanguageId(0);
        RatingInfoActivity screen = Robolectric.buildActivity(RatingInfoActivity.class,
                new Intent(AppRun.app(), RatingInfoActivity.class)).setup().get();

        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("Rating"));
        WebView page = screen.findViewById(R.id.wvContent);
        // The Robolectric WebView shadow records the last URL passed to loadUrl without fetching
        // it, so the exact URL string is checked.
        assertEquals("https://cdn.rideshare.example/user-rating/index-bn.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void qrScannerInfoRowOpensTheBenefitsWhoseButtonClosesTheScannerWithTheChoice() {
        HmsQRCodeScannerActivity screen = Robolectric.buildActivity(HmsQRCodeScannerActivity.class,
                new Intent(AppRun.app(), HmsQRCodeScannerActivity.class)).setup().get();
        screen.findViewById(R.id.llSancusInfo).performClick();
        // Lets the sheet's fragment transaction run, so the sheet is in the fragment manager
        // before the search below.
        AppRun.settle();

        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        // findFirst().get() throws if no ViewBenefitsSheet was added, so a row that does not open
        // the sheet fails here.
        DialogFragment sheet = (DialogFragment) shown.stream().filter(f -> f instanceof ViewBenefitsSheet).findFirst().get();
        // The button lives in the sheet's dialog window, not in the activity's layout, so it is
        // looked up through getDialog.
        View benefits = sheet.getDialog().findViewById(R.id.btnBenefits);
        benefits.performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The choice travels back to the caller as a boolean extra on the result intent; false is
        // the default when it is missing.
        assertTrue(shadow.getResultIntent().getBooleanExtra("view_benefits_clicked", false));
    }

    @Test
    public void parcelReceiptSheetStillShowsTheReceiverAfterTheScreenTurns() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Gson fills the entity from snake_case keys, as the entity maps its fields; payment_info
        // is a nested object.
        OnTransitInfo parcel = new Gson().fromJson("{\"order_id\":\"P501\",\"hashed_id\":\"P501\","
                + "\"receiver_name\":\"Karim Mia\",\"receiver_phone_number\":\"01812345678\","
                + "\"receiver_address_text\":\"House 9, Road 7\",\"created_at\":\"1765870000\","
                + "\"payment_info\":{\"payment_method\":\"CASH_ON_DELIVERY\"}}", OnTransitInfo.class);
        TransitInfoSheet sheet = new TransitInfoSheet();
        sheet.setTransitInfo(parcel, false);
        sheet.show(host.get().getSupportFragmentManager(), "orderDetails");
        AppRun.settle();
        assertTrue(AppRun.texts(sheet.getDialog().getWindow().getDecorView()).contains("Karim Mia"));

        // recreate destroys and rebuilds the activity as a configuration change does. The fragment
        // manager restores the sheet under its tag without calling setTransitInfo again, so the
        // receiver must come back from the sheet's saved state.
        host.recreate();
        AppRun.settle();
        // The old sheet reference belongs to the destroyed activity, so the restored sheet is
        // found again by its tag in the new fragment manager.
        DialogFragment turned = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("orderDetails");
        assertTrue(AppRun.texts(turned.getDialog().getWindow().getDecorView()).contains("Karim Mia"));
    }

    @Test
    public void orderProgressSheetClosesWhenTheScreenTurns() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        OrderProgressSheet sheet = new OrderProgressSheet(null, new SpannableString("Placing your order"), "P501");
        sheet.show(host.get().getSupportFragmentManager(), "progress");
        AppRun.settle();
        assertTrue(AppRun.texts(sheet.getDialog().getWindow().getDecorView()).contains("Placing your order"));

        host.recreate();
        AppRun.settle();
        // Unlike the receipt sheet, this sheet is not restored after recreation, so nothing is
        // found under its tag.
        assertEquals(null, host.get().getSupportFragmentManager().findFragmentByTag("progress"));
    }
}
