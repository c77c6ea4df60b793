/*
 * Walks a top-up issue report from the details screen to a filed support ticket. The issue tree
 * passed to start has one category, whose single leaf carries a form of hints. Each screen is
 * built from the intent the previous one started. Submitting posts a ticket to the support desk
 * using the token saved on the top-up manager. The second test shows that retrying after a failed
 * submission puts the issue's name in the description only once.
 */
package com.ixdenix.sdk.topup.reportissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.hint.Hint;
import app.hint.Issue;
import app.hint.IssueInfo;
import app.topup.TopUpManager;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.sdk.topup.history.TopUpHistoryDetailsActivity;
import com.ixdenix.user.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * A top-up's report. Nothing in the program opens the report screen; it is
 * started by its own start() from the top-up's details, the screen the report comes back to: a
 * category opens its issues, an issue its form, whose ticket is filed and acknowledged on the
 * top-up; "Yes" goes back to the details.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpReportIssueActivityTest extends AppTest {

    @Test
    public void reportFromTheDetailsFilesATicketForTheTopUp() throws Exception {
        // Each test uses its own number, so the tickets counted on the server belong only to that
        // test.
        String phone = "1712000151";
        server.topUps().add(phone, "01812000001", 5000, "success");
        AppRun.signedIn(server, phone, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        // The support token the JWT worker hands the top-up SDK.
        TopUpManager.Companion.getInstance().saveToken(server.work().issueSupportJwt(phone));
        // Details for top-up 1. Once it shows the number, its context is used to start the report.
        TopUpHistoryDetailsActivity details = Robolectric.buildActivity(TopUpHistoryDetailsActivity.class,
                TopUpHistoryDetailsActivity.Companion.newIntent(AppRun.app(), true, 1L)).setup().get();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(details.findViewById(R.id.topUpDetailsRoot)).contains("01812000001")));

        ArrayList<Issue> issues = new ArrayList<>();
        // The "Payment" category, of type "list", holds one leaf that carries the form() hints.
        // Clicking the category opens another issue list, and clicking the leaf opens the
        // submission screen.
        issues.add(new Issue("Payment", "", "", "list", null, null, new ArrayList<>(List.of(
                new Issue("Balance not received", "", "", null, "topup_balance", form(), null)))));
        // IssueInfo carries top-up id 1, which later appears in the ticket subject and comes back
        // as the top_up_id extra.
        TopUpReportIssueActivity.Companion.start(details, issues, new IssueInfo(1L, null, null, null, null, "", ""));
        TopUpReportIssueActivity categories = Robolectric.buildActivity(TopUpReportIssueActivity.class, AppRun.nextScreen(details)).setup().get();
        // click opens the screen of the first row; the category's screen lists its leaf issues.
        TopUpReportIssueActivity leaves = Robolectric.buildActivity(TopUpReportIssueActivity.class, click(categories)).setup().get();
        Intent form = click(leaves);
        assertEquals(TopUpReportSubmissionActivity.class.getName(), screen(form));

        TopUpReportSubmissionActivity submission = Robolectric.buildActivity(TopUpReportSubmissionActivity.class, form).setup().get();
        View root = submission.findViewById(R.id.form_view);
        ((ViewGroup) AppRun.find(root, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        // Clicking the field's first child brings up an EditText to type into.
        assertTrue(AppRun.runUntil(() -> AppRun.find(root, v -> v instanceof EditText) != null));
        ((EditText) AppRun.find(root, v -> v instanceof EditText)).setText("Tk 50 did not arrive");
        AppRun.find(root, v -> v instanceof Button && "Submit".equals(((Button) v).getText().toString())).performClick();
        // Waits for both the server's record of an issue on top-up 1 and the acknowledgement
        // dialog fragment.
        assertTrue(AppRun.runUntil(() -> server.topUps().reportedIssue(1L) != null
                && submission.getSupportFragmentManager().findFragmentByTag("ReportSubmitted") != null));
        assertEquals(1, server.support().ticketsOf(phone).size());
        // The subject is a fixed prefix, the top-up id and the issue name.
        assertEquals("IXDENIX_TOP_UP: ID 1:Balance not received",
                server.support().ticketsOf(phone).get(0).get("subject").getAsString());
        // The description ends with the field's hint, " : " and the typed text.
        assertTrue(server.support().ticketsOf(phone).get(0).get("description").getAsString().endsWith("What happened? : Tk 50 did not arrive"));

        DialogFragment done = (DialogFragment) submission.getSupportFragmentManager().findFragmentByTag("ReportSubmitted");
        ((AlertDialog) done.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button returns to the details for the same top-up.
        Intent back = AppRun.nextScreen(submission);
        assertEquals(TopUpHistoryDetailsActivity.class.getName(), screen(back));
        assertEquals(1L, back.getLongExtra("top_up_id", 0L));
    }

    @Test
    public void submittingAgainAfterAFailureNamesTheIssueOnce() throws Exception {
        String phone = "1712000152";
        server.topUps().add(phone, "01812000001", 5000, "success");
        AppRun.signedIn(server, phone, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        // A token the desk does not know: the first submission fails.
        TopUpManager.Companion.getInstance().saveToken("unknown");
        // The submission screen is started directly with the issue and its info, skipping both
        // lists.
        Intent form = new Intent(AppRun.app(), TopUpReportSubmissionActivity.class)
                .putExtra("issue", new Issue("Balance not received", "", "", null, "topup_balance", form(), null))
                .putExtra("info", new IssueInfo(1L, "Balance not received", null, null, "topup_balance", "", ""));
        TopUpReportSubmissionActivity submission = Robolectric.buildActivity(TopUpReportSubmissionActivity.class, form).setup().get();
        View root = submission.findViewById(R.id.form_view);
        ((ViewGroup) AppRun.find(root, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.find(root, v -> v instanceof EditText) != null));
        ((EditText) AppRun.find(root, v -> v instanceof EditText)).setText("Tk 50 did not arrive");
        View submit = AppRun.find(root, v -> v instanceof Button && "Submit".equals(((Button) v).getText().toString()));
        // Counting calls to the request endpoint shows that the first click reached the desk and
        // failed, rather than never being sent.
        int before = server.callCount("api/v2/requests");
        submit.performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount("api/v2/requests") == before + 1));
        // Lets the failure's handling finish before the second click.
        AppRun.settle();

        TopUpManager.Companion.getInstance().saveToken(server.work().issueSupportJwt(phone));
        submit.performClick();
        assertTrue(AppRun.runUntil(() -> server.support().ticketsOf(phone).size() == 1));
        // The name appears once, followed by the hint and text, so the retry does not add the name
        // a second time.
        assertEquals("Balance not received, What happened? : Tk 50 did not arrive",
                server.support().ticketsOf(phone).get(0).get("description").getAsString());
    }

    /** Clicks the list's first issue and hands back the screen it opens. */
    private static Intent click(TopUpReportIssueActivity screen) {
        // Settling first lets the list lay out its rows, since findViewHolderForAdapterPosition
        // returns null for a row that is not laid out yet.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppRun.settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return AppRun.nextScreen(screen);
    }

    private static ArrayList<Hint> form() {
        // LinkedHashMap keeps the keys in insertion order.
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("type", "input_field");
        field.put("form_id", "details");
        field.put("hints", "What happened?");
        Map<String, Object> submit = new LinkedHashMap<>();
        submit.put("type", "button");
        submit.put("form_id", "submit");
        submit.put("text", "Submit");
        // Two hints build the form: an input field whose hint labels the typed text in the ticket,
        // and a button whose "Submit" text is what the tests search for.
        return new ArrayList<>(List.of(new Hint("", "", "", "input_field", "", field),
                new Hint("", "", "", "button", "", submit)));
    }
}
