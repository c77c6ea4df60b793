/*
 * Tests the widgets the home presenter fills below the service grid: the unrated courier order
 * list, the referral cards with their copy, details and invite actions, the order-again row and
 * its pull to refresh, the pay-later card, the sign-out of another account's wallet session, and
 * the saved Home and Work cards. Each test seeds the stub server, signs in, stores the server
 * settings and builds PlatformActivity, then polls the views with AppRun.runUntil because they
 * fill after the server replies. The Home card test goes on into RidesActivity after resetting the
 * ride singletons. pull() fakes a drag on the refresh layout.
 */
package com.ixdenix.user.ui.core.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity;
import com.ixdenix.user.ui.rides.common.RideRequestInfo;
import com.ixdenix.user.ui.rides.home.view.RidesActivity;
import com.ixdenix.user.ui.rides.home.view.RidesActivityTest;

import app.extensions.PayUtils;
import app.util2.PrefsManager;
import ride.model.RideLocations;
import ride.model.RideSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/** Home's content under the service grid, filled by the home presenter from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void courierOrdersWaitingForARatingAreListedOnHome() {
        // Seeded before sign-in and before home is built, so home's first load already finds the
        // order.
        server.home().addUnratedCourierOrder(PHONE, "Dhaka Books");
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        View unrated = home.findViewById(R.id.unratedCourierOrderWidget);
        // The texts are joined so the shop name is found even as part of a longer line.
        assertTrue(AppRun.runUntil(() -> unrated.isShown()
                && String.join(" ", AppRun.texts(unrated)).contains("Dhaka Books")));
    }

    @Test
    public void theUsersReferralCodesAreShownOnHome() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        View referrals = home.findViewById(R.id.referralWidget);
        assertTrue(AppRun.runUntil(() -> referrals.isShown()
                && AppRun.texts(referrals).contains(server.widgets().referralCode(PHONE, "ride"))
                && AppRun.texts(referrals).contains(server.widgets().referralCode(PHONE, "food"))));
        // The first card is the rides one; its copy button puts the code on the clipboard.
        AppRun.tap(AppRun.find(referrals, v -> v.getId() == R.id.ivCopyCode));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the rides code, not the food one.
        assertEquals(server.widgets().referralCode(PHONE, "ride"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aReferralCardsDetailsShowItsCodeInTheReferralSheet() {
        PlatformActivity home = openHome();
        View referrals = home.findViewById(R.id.referralWidget);
        assertTrue(AppRun.runUntil(() -> referrals.isShown()
                && AppRun.texts(referrals).contains(server.widgets().referralCode(PHONE, "ride"))));
        // The first card is the rides one.
        AppRun.tap(AppRun.find(referrals, v -> v.getId() == R.id.tvDetails));
        // The details open as a dialog; ShadowDialog.getLatestDialog returns the newest dialog, or
        // null before any exists.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For a rides card only the rides section of the sheet shows, the food one stays hidden.
        assertTrue(sheet.findViewById(R.id.widgetRidesReferral).isShown());
        assertFalse(sheet.findViewById(R.id.widgetFoodReferral).isShown());
        assertTrue(AppRun.texts(sheet).contains(server.widgets().referralCode(PHONE, "ride")));
    }

    @Test
    public void theFoodReferralCardsInviteSharesTheLinkBuiltForItsCode() {
        PlatformActivity home = openHome();
        View referrals = home.findViewById(R.id.referralWidget);
        assertTrue(AppRun.runUntil(() -> referrals.isShown()
                && AppRun.texts(referrals).contains(server.widgets().referralCode(PHONE, "food"))));
        // The food card is found by its holder id so the invite tap reaches the food card's
        // button, not the rides one.
        View card = AppRun.find(referrals, v -> v.getId() == R.id.rlFoodInviteHolder);
        AppRun.tap(card.findViewById(R.id.tvInvite));
        Intent chooser = AppRun.nextScreen(home);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link is everything after the "Download now: " marker in the share text, parsed as a
        // URI.
        Uri link = Uri.parse(text.substring(text.indexOf("Download now: ") + "Download now: ".length()));
        // The link domain and the promo link that the app set on the builder.
        assertEquals("go.ixdenix.example", link.getHost());
        // The link's "link" query parameter carries the promo deep link with the food code and
        // service=food.
        assertEquals("https://link.sample.example?link=ixdenix://promo?code=" + server.widgets().referralCode(PHONE, "food")
                + "&service=food", link.getQueryParameter("link"));
    }

    @Test
    public void pastFoodOrdersAreOfferedAgainAndAPullReloadsThem() {
        server.homeWidgets().addPastFoodOrder(PHONE, "Kacchi House", "Kacchi", 2, 450);
        PlatformActivity home = openHome();
        View row = home.findViewById(R.id.foodOrderAgainWidget);
        // The order line reads the item name, "x" and the quantity, so 2 of "Kacchi" shows as
        // "Kacchi x2".
        assertTrue(AppRun.runUntil(() -> row.isShown() && AppRun.texts(row).contains("Kacchi House")
                && AppRun.texts(row).contains("Kacchi x2")));
        // An order delivered since shows after a pull on home's content.
        server.homeWidgets().addPastFoodOrder(PHONE, "Pizza Corner", "Margherita", 1, 800);
        // The new order exists only on the server until the pull makes home reload; it then
        // appears in the same row view.
        pull(home.findViewById(R.id.srRefresh));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(row).contains("Pizza Corner")));
    }

    @Test
    public void aUserWithAPayLaterPlanSeesThePayLaterCard() {
        // A plan is seeded and this phone subscribed to it before home is built, so home's first
        // load sees the subscription.
        server.payLater().addPackage("p-1", "Basic", 99, 1, false, false, "Ride now, pay later");
        server.payLater().subscribe(PHONE, "p-1", false);
        PlatformActivity home = openHome();
        View card = home.findViewById(R.id.payLaterInfoWidget);
        assertTrue(AppRun.runUntil(() -> card.isShown() && AppRun.texts(card).contains("Pay smarter with pay later")));
    }

    @Test
    public void homeSignsOutTheWalletSessionOfAnotherAccount() {
        // A wallet session marked logged in with a stored token for another account; opening home
        // is expected to log it out and show the connect row.
        PayUtils.getUserSession().setLoggedIn(true);
        PrefsManager.getInstance().setString("ixdenix_pay_sdk_token", "another-account");
        PlatformActivity home = openHome();
        assertFalse(PayUtils.getUserSession().getLoggedIn());
        assertTrue(home.findViewById(R.id.connectPayRl).isShown());
    }

    @Test
    public void theSavedHomeCardOpensRidesToHomeAndAnUnsavedWorkCardTheAddressPicker() {
        // One saved address, shown on the Home card; nothing is saved for Work.
        server.addresses().save(PHONE, 0, "House 12, Road 5, Uttara", 23.87, 90.40);
        Location here = new Location("fused");
        here.setLatitude(23.75);
        here.setLongitude(90.39);
        // The device's last known location is set on the network client before home is built.
        AppRun.app().getNetworkClient().setLastLocation(here);
        PlatformActivity home = openHome();
        View homeCard = home.findViewById(R.id.rlHomeContainer);
        View workCard = home.findViewById(R.id.rlWorkContainer);
        assertTrue(AppRun.runUntil(() -> homeCard.isShown() && AppRun.texts(homeCard).contains("House 12, Road 5, Uttara")
                && workCard.isShown()));
        // Each card names its place beside its icon, the saved address under Home.
        assertEquals(Arrays.asList("Home", "House 12, Road 5, Uttara"), AppRun.texts(homeCard));
        assertEquals(Arrays.asList("Work", "Set address"), AppRun.texts(workCard));
        AppRun.assertApart(home.findViewById(R.id.ivHomeAddress), home.findViewById(R.id.tvHomeAddress),
                home.findViewById(R.id.ivWorkAddress), home.findViewById(R.id.tvWorkAddress));
        AppRun.tap(homeCard);
        Intent rides = AppRun.nextScreen(home);
        assertEquals(RidesActivity.class.getName(), AppRun.screen(rides));
        // The tap hands the saved address to rides as the drop-off in the
        // "data_predefined_location" extra.
        RideRequestInfo info = rides.getParcelableExtra("data_predefined_location");
        assertEquals("House 12, Road 5, Uttara", info.getDropOffLocationData().getAddressName());
        // The rides page takes Home as the destination and estimates the ride there.
        server.rides().addService(1, "Bike", 4000, 2000);
        // The ride session and locations are singletons that live across tests; resetting them
        // lets the rides page start from this intent alone.
        RideSession.INSTANCE.reset();
        RideLocations.INSTANCE.reset();
        RidesActivityTest.pauseFrames();
        // The estimation count is taken before rides is built so the wait below needs a new call,
        // not an earlier one.
        int estimates = server.callCount(StubServer.RIDE_ESTIMATION);
        RidesActivity page = Robolectric.buildActivity(RidesActivity.class, rides).setup().get();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_ESTIMATION) > estimates));
        AppRun.settle();
        assertTrue(AppRun.texts(page.findViewById(R.id.flRideEstimationSheet)).contains("Request Bike"));
        assertEquals("House 12, Road 5, Uttara", RideLocations.INSTANCE.getDropoffLocation().getAddressName());
        // Home is still live after starting rides; the unset Work card opens the address picker
        // with addressType 1.
        AppRun.tap(workCard);
        Intent picker = AppRun.nextScreen(home);
        assertEquals(SaveAddressPickerActivity.class.getName(), AppRun.screen(picker));
        assertEquals(1, picker.getIntExtra("addressType", -1));
    }

    private PlatformActivity openHome() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        return Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
    }

    /**
     * A finger drags the pull-to-refresh layout down from near its top and lets go; the spinner's
     * move into place then ends (Robolectric draws no frames, so the end is called by hand).
     */
    private static void pull(ViewGroup view) {
        // All events share the down time t; the moves are 10 ms apart and the release comes at t +
        // 50.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // From 10 px near the top down to 800 px: the finger moves 790 px in all.
        int[] ys = {10, 60, 400, 800};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        // The spinner is the layout's internal CircleImageView, looked up by its simple class
        // name.
        View spinner = AppRun.find(view, v -> v.getClass().getSimpleName().equals("CircleImageView"));
        ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
    }
}
