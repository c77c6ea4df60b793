package com.ixdenix.user.ui.core.support.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.address7.DeepLinkRouter;
import app.city.AppSettings;
import app.deeplink2.DeeplinkHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * The tickets link opens the support screen, which lists the user's tickets from the support desk,
 * newest first, with their status.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentTicketsActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void ticketsLinkListsTheUsersTickets() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(PHONE));
        server.support().addTicket(PHONE, "IXDENIX_RIDE : Trip Id 77:Late", "Driver came late", "Solved");
        server.support().addTicket(PHONE, "IXDENIX_PARCELS : Trip Id 9:Lost", "Parcel never came", "Open");
        server.support().addTicket("1799999999", "IXDENIX_SHOP : Order Id 5", "Someone else's", "New");

        DeeplinkHandler handler = AppRun.app().getLocationManager();
        handler.handleDataUri(new Intent(Intent.ACTION_VIEW, Uri.parse("ixdenix://issues")));
        Intent next = DeepLinkRouter.openDeepLink(AppRun.app(), handler.getDeeplinkUri());
        assertEquals(CurrentTicketsActivity.class.getName(), screen(next));

        CurrentTicketsActivity tickets = Robolectric.buildActivity(CurrentTicketsActivity.class, next).setup().get();
        View root = tickets.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Parcel never came")));
        assertTrue(AppRun.texts(root).containsAll(java.util.List.of("Driver came late", "OPEN", "SOLVED")));
        assertFalse(AppRun.texts(root).contains("Someone else's"));
    }
}
