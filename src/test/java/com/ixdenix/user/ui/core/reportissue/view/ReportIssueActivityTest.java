/*
 * Robolectric test of the ride issue flow. It starts ReportIssueActivity with issues parsed from
 * the JSON below and a ride's ReportIssueData. From there it picks the issue that has a form,
 * fills the form on ReportSubmissionActivity, and submits. The ticket must reach the server's
 * support store with the ride's ids and a composed description. Closing the result dialog must
 * then open CurrentTicketsActivity, which lists that ticket.
 */
package com.ixdenix.user.ui.core.reportissue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.support.view.CurrentTicketsActivity;

import java.util.ArrayList;
import java.util.List;

import app.city.AppSettings;
import app.ui.reportissue.ReportIssueData;
import issues.ShopIssue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import start.AppRun;
import start.AppTest;

/**
 * Reporting an issue on a ride, as the ride screens open it: pick the issue, fill its form and
 * submit; the ticket is filed with the support desk and the tickets screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportIssueActivityTest extends AppTest {

    /**
     * One phone number keys the sign-in, the support token and every ticket lookup.
     */
    private static final String PHONE = "1712345678";

    // As the ride screens read it from the issue config (getIssues)
    private static final String ISSUES = "[{\"title\": \"Driver was late\", \"category_key\": \"ride_late\","
            + " \"form_items\": ["
            + "{\"field_data\": {\"type\": \"input_field\", \"form_id\": \"details\", \"hints\": \"What happened?\","
            + " \"validations\": [{\"name\": \"required\", \"error_msg\": \"Please tell us\"}]}},"
            + "{\"field_data\": {\"type\": \"button\", \"form_id\": \"submit\", \"text\": \"Submit\"}}]},"
            + "{\"title\": \"Payment issue\", \"type\": \"list\", \"children\": []}]";

    @Test
    public void pickIssueFillFormSubmitAndSeeTheTicket() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The support JWT comes from the stub server for this phone, so the ticket request below
        // is filed under it.
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(PHONE));
        // The ride ids reach the server separately: the hashed id inside custom_fields and the
        // plain id among the tracked rides, as the assertions check.
        ReportIssueData ride = new ReportIssueData();
        ride.setRideId("77");
        ride.setHashedId("h77");
        ride.setRideType("1");
        ride.setTitle("Report Issue");
        Intent open = new Intent(AppRun.app(), ReportIssueActivity.class);
        // Gson needs the TypeToken to build ShopIssue elements. The list goes in as extra "data"
        // and the ride as "data2".
        open.putExtra("data", new Gson().<ArrayList<ShopIssue>>fromJson(ISSUES, new TypeToken<List<ShopIssue>>() {}.getType()));
        open.putExtra("data2", ride);

        ReportIssueActivity issues = Robolectric.buildActivity(ReportIssueActivity.class, open).setup().get();
        RecyclerView list = issues.findViewById(R.id.rvReportIssue);
        // A RecyclerView creates no rows until it is measured and laid out, so the list is laid
        // out by hand at 1080x1920 before its first row is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the issue with form items, and its click opens ReportSubmissionActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent form = AppRun.nextScreen(issues);
        assertEquals(ReportSubmissionActivity.class.getName(), screen(form));

        ReportSubmissionActivity submission = Robolectric.buildActivity(ReportSubmissionActivity.class, form).setup().get();
        View root = submission.getWindow().getDecorView();
        ((ViewGroup) AppRun.find(root, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.find(root, v -> v instanceof EditText) != null));
        EditText details = (EditText) AppRun.find(root, v -> v instanceof EditText);
        details.setText("He came twenty minutes late");
        // The Submit button is found by the text given in the form JSON.
        AppRun.find(root, v -> v instanceof Button && "Submit".equals(((Button) v).getText().toString())).performClick();

        // A fragment appearing marks the end of submission, and the first one is the result
        // dialog.
        assertTrue(AppRun.runUntil(() -> !submission.getSupportFragmentManager().getFragments().isEmpty()));
        View dialog = submission.getSupportFragmentManager().getFragments().get(0).requireView();
        assertTrue(AppRun.texts(dialog).contains("Check issues"));
        List<JsonObject> filed = server.support().ticketsOf(PHONE);
        assertEquals(1, filed.size());
        // The subject must carry the ride prefix; only its start is checked.
        assertTrue(filed.get(0).get("subject").getAsString().startsWith("IXDENIX_RIDE : Trip Id "));
        assertTrue(filed.get(0).get("custom_fields").toString().contains("{\"id\":114099622233,\"value\":\"h77\"}"));
        assertEquals(List.of("77"), server.support().trackedRides(PHONE));
        // The description joins three parts: the ride data's title, the field's hint, and the
        // typed text after a colon.
        assertEquals("Report Issue, What happened? : He came twenty minutes late", filed.get(0).get("description").getAsString());

        // The negative action must set RESULT_OK and open the tickets screen. That screen then
        // lists the filed ticket by its description.
        dialog.findViewById(R.id.viewNegativeAction).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(submission).getResultCode());
        Intent tickets = AppRun.nextScreen(submission);
        assertEquals(CurrentTicketsActivity.class.getName(), screen(tickets));
        CurrentTicketsActivity ticketList = Robolectric.buildActivity(CurrentTicketsActivity.class, tickets).setup().get();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(ticketList.getWindow().getDecorView())
                .contains("Report Issue, What happened? : He came twenty minutes late")));
    }
}
