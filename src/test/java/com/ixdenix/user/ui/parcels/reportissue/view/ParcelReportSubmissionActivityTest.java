/*
 * Follows one parcel issue from the delivered parcel's details screen to a filed report, then
 * checks that a second report is refused. A signed-in user with a support token and a completed
 * parcel with an assigned rider is opened through a deep link. From there the report row leads to
 * the issue list, a second level and the submission form. Each screen is built by hand from the
 * intent the previous one started, and the server's tickets are checked along the way.
 */
package com.ixdenix.user.ui.parcels.reportissue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity;
import com.ixdenix.user.ui.parcels.details.view.PrireToActivity;

import app.city.AppSettings;
import app.address7.DeepLinkRouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/**
 * Reporting an issue on a delivered parcel from its details: the issue list from the
 * app's assets (service type "3"), a list item opens the next level, and the parcel's submission
 * screen files the ticket and reports the issue on the parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelReportSubmissionActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void aParcelIssueIsReportedOnTheParcel() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The support token comes from the test server for this number and is set before any
        // screen opens.
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(PHONE));
        String delivered = server.parcels().add(PHONE, "COMPLETED",
                "Gulshan 1", 23.7806, 90.4193, "Receiver", "01712000099", "Banani 11", 23.7937, 90.4066);
        server.parcels().assignRider(delivered, "Karim", "01712000088", "4.8");
        server.parcels().moveRider(delivered, "COMPLETED", 23.7937, 90.4066);
        // The router turns the history link into the details intent, the same path an opened link
        // takes.
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=parcel&id=" + delivered));
        PrireToActivity details = Robolectric.buildActivity(PrireToActivity.class, open).setup().get();
        // The report row is waited on until it shows for this completed parcel with its rider.
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.rlReportIssue).isShown()));
        details.findViewById(R.id.rlReportIssue).performClick();
        Intent issuesIntent = AppRun.nextScreen(details);
        assertEquals(ReportIssueActivity.class.getName(), screen(issuesIntent));
        assertTrue(server.parcels().tickets(delivered).isEmpty()); // the list's opening is no report
        ReportIssueActivity issues = Robolectric.buildActivity(ReportIssueActivity.class, issuesIntent).setup().get();
        assertTrue(AppRun.texts(issues.getWindow().getDecorView()).contains("Problems with the item"));
        // Position 1 of the top list opens a second level of the same activity, and position 0 of
        // that level opens the form.
        Intent levelIntent = click(issues, 1);
        assertEquals(ReportIssueActivity.class.getName(), screen(levelIntent));
        ReportIssueActivity level = Robolectric.buildActivity(ReportIssueActivity.class, levelIntent).setup().get();
        Intent form = click(level, 0);
        assertEquals(ParcelReportSubmissionActivity.class.getName(), screen(form));

        ParcelReportSubmissionActivity submission = Robolectric.buildActivity(ParcelReportSubmissionActivity.class, form).setup().get();
        View root = submission.getWindow().getDecorView();
        ((ViewGroup) AppRun.find(root, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.find(root, v -> v instanceof EditText) != null));
        ((EditText) AppRun.find(root, v -> v instanceof EditText)).setText("The box was crushed");
        AppRun.find(root, v -> v instanceof Button && "Submit".equals(((Button) v).getText().toString())).performClick();

        // The details' report row tracked the report's opening (no reason); the submission reports the issue.
        assertTrue(AppRun.runUntil(() -> server.parcels().tickets(delivered).contains("Issue Tracked")));
        // Exactly one support ticket is filed for the number.
        assertEquals(1, server.support().ticketsOf(PHONE).size());
        assertTrue(AppRun.runUntil(() -> !submission.getSupportFragmentManager().getFragments().isEmpty()));
        // The first fragment after submitting is the confirmation view, and its texts include
        // "Check issues".
        assertTrue(AppRun.texts(submission.getSupportFragmentManager().getFragments().get(0).requireView()).contains("Check issues"));

        // A second report from the parcel's details: the duplicate dialog, and no issue list.
        PrireToActivity again = Robolectric.buildActivity(PrireToActivity.class, open).setup().get();
        assertTrue(AppRun.runUntil(() -> again.findViewById(R.id.rlReportIssue).isShown()));
        // Clearing the recorded starts means the null check below sees only what the second tap
        // starts.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        again.findViewById(R.id.rlReportIssue).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    private static Intent click(Activity list, int position) {
        RecyclerView items = list.findViewById(R.id.rvReportIssue);
        // The list is measured and laid out at a fixed size so that it binds its holders. Without
        // a layout, findViewHolderForAdapterPosition finds no holder here.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppRun.nextScreen(list);
    }
}
