/*
 * Opens the support screen through the tickets deep link and checks the rows it lists from the
 * test server's support desk. The test signs in, stores a support token issued for that phone, and
 * seeds tickets for the user and one for another number. It then routes the link and builds the
 * screen from the routed intent. iconOf reads the icon resource of the row that holds a given
 * message, so icons can be checked per ticket.
 */
package com.ixdenix.user.ui.core.support.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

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

    /**
     * Phone number of the signed-in user whose tickets are listed.
     */
    private static final String PHONE = "1712345678";

    @Test
    public void ticketsLinkListsTheUsersTickets() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The screen's ticket requests use this stored token, issued by the test server for this
        // phone.
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(PHONE));
        // Each ticket has a service-tagged subject, a message and a status; the icon checks below
        // expect the parcel and top-up rows to differ by those subjects.
        server.support().addTicket(PHONE, "IXDENIX_RIDE : Trip Id 77:Late", "Driver came late", "Solved");
        server.support().addTicket(PHONE, "IXDENIX_PARCELS : Trip Id 9:Lost", "Parcel never came", "Open");
        server.support().addTicket(PHONE, "IXDENIX_TOP_UP: ID 31:Not received", "Top-up never came", "New");
        // Belongs to another number, so its message must not appear.
        server.support().addTicket("1799999999", "IXDENIX_SHOP : Order Id 5", "Someone else's", "New");

        DeeplinkHandler handler = AppRun.app().getLocationManager();
        // handleDataUri keeps the link; getDeeplinkUri hands it to the router, which gives the
        // intent the link leads to.
        handler.handleDataUri(new Intent(Intent.ACTION_VIEW, Uri.parse("ixdenix://issues")));
        Intent next = DeepLinkRouter.openDeepLink(AppRun.app(), handler.getDeeplinkUri());
        assertEquals(CurrentTicketsActivity.class.getName(), screen(next));

        CurrentTicketsActivity tickets = Robolectric.buildActivity(CurrentTicketsActivity.class, next).setup().get();
        View root = tickets.getWindow().getDecorView();
        // Tickets load asynchronously, so the looper runs until the parcel ticket's message is on
        // screen.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Parcel never came")));
        // Statuses are shown in upper case: "Open" becomes "OPEN" and "Solved" becomes "SOLVED".
        assertTrue(AppRun.texts(root).containsAll(java.util.List.of("Driver came late", "OPEN", "SOLVED")));
        assertFalse(AppRun.texts(root).contains("Someone else's"));
        assertEquals(R.drawable.ic_topup_ticket, iconOf(tickets, "Top-up never came"));
        assertEquals(R.drawable.ic_parcel_ticket, iconOf(tickets, "Parcel never came"));
    }

    /** The icon resource shown on the row that holds this message. */
    private static int iconOf(CurrentTicketsActivity tickets, String message) {
        // Scans only the rows the list has attached; a message on an unattached row is not found.
        RecyclerView list = tickets.findViewById(R.id.rvCurrentTicket);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRun.texts(row).contains(message)) {
                // The shadow drawable records the resource it was created from, which is compared
                // with the expected icon.
                return shadowOf(((ImageView) row.findViewById(R.id.ivTicketIcon)).getDrawable()).getCreatedFromResId();
            }
        }
        // 0 when no row holds the message, which fails the caller's comparison with a real
        // resource.
        return 0;
    }
}
