/*
 * Walks the food report-issue flow one screen at a time: each screen is built from the intent the
 * previous one started, because none of them is started automatically. The results that would
 * normally travel back are delivered with receiveResult in order, from the form to the inner level
 * and from that level to the first list. The details are then rebuilt from the original deep-link
 * intent to check the reported state.
 */
package com.ixdenix.user.ui.food.reportissue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity;

import java.util.List;

import app.address7.DeepLinkRouter;
import app.city.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Reporting an issue on a delivered food order from its details: a list item opens the next level,
 * a leaf its form; the support ticket is filed and its id posted to the order's issue, and the
 * details row then reads as reported.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodReportIssueActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void reportFromTheDetailsFilesATicketAndPostsItToTheOrder() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        // Filing the ticket needs a support JWT that the test server issues for this phone.
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(PHONE));
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.752, 90.391);
        String order = server.food().addCurrentOrder(PHONE, sultan, "DELIVERED");
        server.food().addOrderItem(order, "Kacchi Biryani", 2, 250);
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        TextView header = details.findViewById(R.id.tvOrderId);
        // The row shows before the order comes: wait for the order's header, then for the row.
        assertTrue(AppRun.runUntil(() -> header.getText().toString().startsWith("#")
                && details.findViewById(R.id.rlReportIssue).getVisibility() == View.VISIBLE));
        // Clicking the row starts the issue list, whose intent is read from the details screen.
        details.findViewById(R.id.rlReportIssue).performClick();
        Intent issuesIntent = AppRun.nextScreen(details);
        assertEquals(FoodReportIssueActivity.class.getName(), AppRun.screen(issuesIntent));

        FoodReportIssueActivity issues = Robolectric.buildActivity(FoodReportIssueActivity.class, issuesIntent).setup().get();
        assertTrue(AppRun.texts(issues.getWindow().getDecorView()).contains("Missing or wrong items"));
        // Position 1 of the top list opens another FoodReportIssueActivity level, and position 0
        // there is a leaf that opens the form.
        Intent levelIntent = click(issues, 1);
        assertEquals(FoodReportIssueActivity.class.getName(), AppRun.screen(levelIntent));
        FoodReportIssueActivity level = Robolectric.buildActivity(FoodReportIssueActivity.class, levelIntent).setup().get();
        Intent form = click(level, 0);
        assertEquals(FoodReportSubmissionActivity.class.getName(), AppRun.screen(form));

        FoodReportSubmissionActivity submission = Robolectric.buildActivity(FoodReportSubmissionActivity.class, form).setup().get();
        View root = submission.getWindow().getDecorView();
        ((ViewGroup) AppRun.find(root, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.find(root, v -> v instanceof EditText) != null));
        ((EditText) AppRun.find(root, v -> v instanceof EditText)).setText("The borhani was missing");
        AppRun.find(root, v -> v instanceof Button && "Submit".equals(((Button) v).getText().toString())).performClick();
        // The form finishes with RESULT_OK only after the ticket is filed, so the server checks
        // below can run at once.
        assertTrue(AppRun.runUntil(submission::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(submission).getResultCode());
        List<JsonObject> filed = server.support().ticketsOf(PHONE);
        assertEquals(1, filed.size());
        // The subject ends with the order's tracking id FD-<id>, and the ticket's own id is what
        // the order now stores as reported.
        assertTrue(filed.get(0).get("subject").getAsString().endsWith("Tracking ID: FD-" + order));
        assertEquals(filed.get(0).get("id").getAsString(), server.food().reportedTicket(order));

        // A successful submission closes every list level; the order's details then read as reported.
        shadowOf(level).receiveResult(form, Activity.RESULT_OK, new Intent());
        assertTrue(AppRun.runUntil(level::isFinishing));
        // The level's own result intent is passed up, so whatever it returns reaches the first
        // list, which then finishes as well.
        shadowOf(issues).receiveResult(levelIntent, Activity.RESULT_OK, shadowOf(level).getResultIntent());
        assertTrue(AppRun.runUntil(issues::isFinishing));
        // Rebuilt from the same deep-link intent, the details load the order again, this time with
        // its issue already reported.
        FoodOrderDetailsActivity again = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        assertTrue(AppRun.runUntil(() -> !again.findViewById(R.id.rlReportIssue).isEnabled()));
        assertEquals(again.getString(R.string.food_issue_reported),
                ((TextView) again.findViewById(R.id.tvReportIssue)).getText().toString());
    }

    /**
     * measure(0, 0) passes unspecified sizes and the layout gives 1080 by 1920, enough for the
     * adapter to create the holder; a position that was not laid out gives null, and the click
     * throws.
     */
    private static Intent click(Activity list, int position) {
        RecyclerView items = list.findViewById(R.id.rvReportIssue);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppRun.nextScreen(list);
    }
}
