/*
 * Sets the city's ride and food flags and gives the server a referral text for each service. It
 * then opens the discount screen the way a link does: DeeplinkHandler takes an ACTION_VIEW intent,
 * and DeepLinkRouter turns the uri it kept into the next intent. One test waits for the user's
 * ride code and checks that the code and both texts are shown. It also checks that inviting shares
 * the ride text quoting the code. The other test turns rides off and expects the ride widget to be
 * hidden.
 */
package com.ixdenix.user.ui.core.getdiscount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.getdiscount.view.GetDiscountActivity;

import java.util.List;

import app.address7.DeepLinkRouter;
import app.city.AppSettings;
import app.city.ServiceStatus;
import app.deeplink2.DeeplinkHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * The discount link opens the get-discount screen with the user's referral code and the server's
 * invitation for rides and food; inviting shares the code with the invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class GetDiscountActivityTest extends AppTest {

    private static final String PHONE = "1712345681";

    /** The user signed in with the city's ride and food services as given, the discount link opened. */
    private static GetDiscountActivity openDiscountLink(boolean rides, boolean food) {
        AppRun.signedIn(server, PHONE, "Sadia Rahman");
        ServiceStatus flags = new ServiceStatus();
        flags.setRideAvailable(rides);
        flags.setFood(food);
        // The flags are saved before the screen is built, so the screen built below sees them.
        AppSettings.getInstance(AppRun.app()).saveServiceFlags(flags);
        server.widgets().referralText("ride", "Give 50 off a ride, get 50 off")
                .referralText("food", "Give 100 off a meal, get 100 off");
        // The object that getLocationManager returns is used here as the DeeplinkHandler.
        DeeplinkHandler handler = AppRun.app().getLocationManager();
        handler.handleDataUri(new Intent(Intent.ACTION_VIEW, Uri.parse("ixdenix://discount")));
        // The router is fed the uri that the handler read from the intent above, so the two calls
        // have to run in this order.
        Intent next = DeepLinkRouter.openDeepLink(AppRun.app(), handler.getDeeplinkUri());
        assertEquals(GetDiscountActivity.class.getName(), screen(next));
        return Robolectric.buildActivity(GetDiscountActivity.class, next).setup().get();
    }

    @Test
    public void discountLinkShowsTheUsersCodeAndInvitingSharesIt() {
        GetDiscountActivity discount = openDiscountLink(true, true);
        // The server holds a ride code for the number only after the screen has asked for one, so
        // the code is polled for before it is read.
        assertTrue(AppRun.runUntil(() -> server.widgets().referralCode(PHONE, "ride") != null));
        String code = server.widgets().referralCode(PHONE, "ride");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(discount.getWindow().getDecorView()).contains(code)));
        List<String> texts = AppRun.texts(discount.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Get Discount",
                "Give 50 off a ride, get 50 off", "Give 100 off a meal, get 100 off")));

        discount.findViewById(R.id.rrRidesReferralWidget).findViewById(R.id.btnInvite).performClick();
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does, so the
        // text is read from the inner intent.
        Intent share = AppRun.nextScreen(discount).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Give 50 off a ride, get 50 off") && shared.contains("'" + code + "'"));
    }

    @Test
    public void aServiceTheCityLacksShowsNoInvitation() {
        GetDiscountActivity discount = openDiscountLink(false, true);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(discount.getWindow().getDecorView())
                .contains("Give 100 off a meal, get 100 off")));
        // With rides off, the ride widget is not shown, while the food text above still appears.
        assertFalse(discount.findViewById(R.id.rrRidesReferralWidget).isShown());
        assertFalse(AppRun.texts(discount.getWindow().getDecorView()).contains("Give 50 off a ride, get 50 off"));
    }
}
