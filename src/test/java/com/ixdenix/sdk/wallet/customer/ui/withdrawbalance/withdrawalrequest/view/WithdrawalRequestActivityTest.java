/*
 * Covers the list opened by the wallet home's withdrawal card. withdrawals() seeds a wallet with a
 * pending ATM withdrawal and an MFS withdrawal marked successful, walks from the platform home to
 * the card, waits for the ongoing tab to show the ATM code, then hands the open screen to each
 * test's lambda and tears it down afterwards. The tests check the history row and its details, the
 * list surviving recreation, the steps screen and its review request, and a report that files a
 * support ticket. Several tests edit or read the ATM withdrawal record directly to steer the
 * server or check what the screens did.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.withdrawalrequest.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.atmwithdrawsteps.view.ObteNoStepsActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.historydetails.WithdrawHistoryDetailsActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.home.view.WithdrawHomeActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.reportissue.WithdrawReportIssueActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.session.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/** The wallet home's withdrawal card: the ongoing withdrawals with their codes, then the history, whose row opens its details. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalRequestActivityTest extends AppTest {

    /**
     * The wallet and the session key this number with a leading zero.
     */
    private static final String PHONE = "1712000181";
    /** The pending ATM withdrawal, as the stand-in keeps it. */
    private JsonObject atm;

    /** Home → account → wallet home → the withdrawal card, with an ATM withdrawal pending and an MFS one ended; opens it. */
    private void withdrawals(java.util.function.Consumer<ActivityController<WithdrawalRequestActivity>> then) throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        server.wallet().open("0" + PHONE, "Rahim Uddin", "1234").balance = 100000;
        // The ATM withdrawal of 20000 hundredths stays pending, so it appears under the ongoing
        // withdrawals with its code.
        atm = server.wallet().withdraw("0" + PHONE, "atm", "City ATM", 20000);
        // 30000 hundredths is shown as ৳300 in the history list and as ৳300.00 on its details
        // screen.
        JsonObject done = server.wallet().withdraw("0" + PHONE, "mfs", "Nagad", 30000);
        // Marking it done by its id with "success" moves it to the history, where it reads
        // "Successful".
        server.wallet().withdrawalDone("0" + PHONE, done.get("id").getAsString(), "success");
        SessionManager.getInstance().setPhone("0" + PHONE);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        // The access token comes from the server for this wallet, so the list's requests act on
        // this account.
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + PHONE));
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        WalletHomeActivity wallet = Robolectric.buildActivity(WalletHomeActivity.class, AppRun.nextScreen(account)).setup().get();
        View walletRoot = wallet.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(walletRoot).contains("Rahim Uddin")));
        View list = walletRoot.findViewById(R.id.walletCardList);
        // Only direct children of the card list are matched, so the click lands on the withdrawal
        // card itself.
        AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains(wallet.getString(R.string.wallet_card_withdrawal))).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(WithdrawalRequestActivity.class.getName(), AppRun.screen(next));

        ActivityController<WithdrawalRequestActivity> controller = Robolectric.buildActivity(WithdrawalRequestActivity.class, next).setup();
        View root = controller.get().getWindow().getDecorView();
        String code = atm.get("qr_code").getAsString();
        // Builds the code as the screen formats it: the first three characters, two spaces, then
        // the rest.
        String spaced = code.substring(0, 3) + "  " + code.substring(3);
        // The screen counts as ready only when the ATM row, its spaced code and the withdraw
        // button are all showing.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("City ATM") && AppRun.texts(root).contains(spaced)
                && root.findViewById(R.id.withdrawButton).getVisibility() == View.VISIBLE));
        // The lambda runs while the list is open. The list is destroyed and pending work settled
        // afterwards, so each test leaves nothing running.
        then.accept(controller);
        controller.pause().stop().destroy();
        AppRun.settle();
    }

    @Test
    public void theWithdrawalCardListsOngoingWithdrawalsAndTheHistory() throws Exception {
        withdrawals(controller -> {
            View root = controller.get().getWindow().getDecorView();
            // Matching a view whose only text is "History" picks the tab itself rather than any
            // container that also holds other tab titles.
            AppRun.find(root.findViewById(R.id.tab_layout), v -> AppRun.texts(v).equals(java.util.List.of("History"))).performClick();
            assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Nagad") && AppRun.texts(root).contains("Successful")
                    && AppRun.texts(root).contains("৳300")));
            // Job 7's history: a row opens its details.
            AppRun.find(root, v -> v.getId() == R.id.itemContainer && AppRun.texts(v).contains("Nagad")).performClick();
            Intent details = AppRun.nextScreen(controller.get());
            assertEquals(WithdrawHistoryDetailsActivity.class.getName(), AppRun.screen(details));
            ActivityController<WithdrawHistoryDetailsActivity> detailsScreen = Robolectric.buildActivity(WithdrawHistoryDetailsActivity.class, details).setup();
            java.util.List<String> shown = AppRun.texts(detailsScreen.get().getWindow().getDecorView());
            // The shown texts serve as the failure message, so a mismatch prints what the details
            // screen displayed.
            assertTrue(shown.toString(), shown.contains("Successful") && shown.contains("৳300.00") && shown.contains("Account number"));
            detailsScreen.pause().stop().destroy();
        });
    }

    @Test
    public void turnedTheOngoingWithdrawalsStayAndTheirButtonOpensTheWithdrawal() throws Exception {
        withdrawals(controller -> {
            // recreate() rebuilds the activity as a configuration change would, and the ongoing
            // list and its button must come back on the new instance.
            View root = controller.recreate().get().getWindow().getDecorView();
            assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("City ATM")
                    && root.findViewById(R.id.withdrawButton).getVisibility() == View.VISIBLE));
            root.findViewById(R.id.withdrawButton).performClick();
            Intent next = AppRun.nextScreen(controller.get());
            assertEquals(WithdrawHomeActivity.class.getName(), AppRun.screen(next));
            // The withdraw home is started with the paying user attached as the "pay_user" extra.
            assertTrue(next.getParcelableExtra("pay_user") != null);
        });
    }

    /** Job 7's steps: an ongoing ATM withdrawal opens its code; once its wait is over, a review is asked for. */
    @Test
    public void anOngoingAtmWithdrawalShowsItsCodeAndAsksForAReview() throws Exception {
        withdrawals(controller -> {
            View root = controller.get().getWindow().getDecorView();
            // Tapping the ATM row's details container opens the steps screen, not the history
            // details.
            AppRun.find(root, v -> v.getId() == R.id.detailsContainer && AppRun.texts(v).contains("City ATM")).performClick();
            Intent next = AppRun.nextScreen(controller.get());
            assertEquals(ObteNoStepsActivity.class.getName(), AppRun.screen(next));
            // The timeout is zeroed before the steps screen is built at the next line, so its wait
            // is already over when it loads; set afterwards, the ready state would not appear.
            atm.addProperty("timeout", 0L);
            ActivityController<ObteNoStepsActivity> steps = Robolectric.buildActivity(ObteNoStepsActivity.class, next).setup();
            View stepsRoot = steps.get().getWindow().getDecorView();
            // Refresh is clicked only once the ready text shows and the button is enabled.
            assertTrue(AppRun.runUntil(() -> AppRun.texts(stepsRoot).contains(steps.get().getString(R.string.withdraw_steps_ready))
                    && stepsRoot.findViewById(R.id.atmRefreshButton).isEnabled()));
            stepsRoot.findViewById(R.id.atmRefreshButton).performClick();
            assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(steps.get().getString(R.string.withdraw_notice_message))));
            // Dismissing the notice dialog; the test then settles before the steps screen is
            // destroyed.
            ShadowDialog.getLatestDialog().findViewById(R.id.statusButton).performClick();
            AppRun.settle();
            steps.pause().stop().destroy();
        });
        // Checked after teardown: the review request reached the pending ATM record.
        assertTrue(atm.has("review_requested"));
    }

    /** Job 7's report: the details' report button, an issue, its field, submit; the desk holds the ticket with its fields. */
    @Test
    public void aWithdrawalsReportFilesATicketWithItsFields() throws Exception {
        withdrawals(controller -> {
            // The support JWT is set before the report is opened, so filing the ticket can
            // authenticate.
            app.city.AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(PHONE));
            View root = controller.get().getWindow().getDecorView();
            AppRun.find(root.findViewById(R.id.tab_layout), v -> AppRun.texts(v).equals(java.util.List.of("History"))).performClick();
            assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Nagad")));
            AppRun.find(root, v -> v.getId() == R.id.itemContainer && AppRun.texts(v).contains("Nagad")).performClick();
            WithdrawHistoryDetailsActivity details = Robolectric.buildActivity(WithdrawHistoryDetailsActivity.class,
                    AppRun.nextScreen(controller.get())).setup().get();
            details.findViewById(R.id.reportIssueButton).performClick();
            Intent next = AppRun.nextScreen(details);
            assertEquals(WithdrawReportIssueActivity.class.getName(), AppRun.screen(next));
            WithdrawReportIssueActivity report = Robolectric.buildActivity(WithdrawReportIssueActivity.class, next).setup().get();
            // The report for the MFS withdrawal hides the ATM issue section.
            assertEquals(View.GONE, report.findViewById(R.id.ll_atm).getVisibility());
            report.findViewById(R.id.tv_mfs_other_issues).performClick();
            // Choosing the MFS "other issues" option opens a dialog whose only text field takes
            // the details.
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            ((android.widget.EditText) AppRun.find(dialog.getWindow().getDecorView(), v -> v instanceof android.widget.EditText))
                    .setText("The money never reached my account");
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            // The report screen finishes once the ticket is filed, and only then is the support
            // desk queried.
            assertTrue(AppRun.runUntil(report::isFinishing));
        });
        java.util.List<JsonObject> filed = server.support().ticketsOf(PHONE);
        // Exactly one ticket must exist for this number, so a report filed twice would fail here.
        assertEquals(1, filed.size());
        JsonObject ticket = filed.get(0);
        String subject = ticket.get("subject").getAsString();
        assertTrue(subject, subject.startsWith("DIGITAL_PAYMENT : Withdraw ID : "));
        // The withdrawal id is read from the subject's tail and must reappear as the second custom
        // field.
        String id = subject.substring("DIGITAL_PAYMENT : Withdraw ID : ".length());
        assertTrue(ticket.get("description").getAsString().endsWith("Issue details : The money never reached my account"));
        assertEquals("MFS_other_issues", ticket.getAsJsonArray("tags").get(0).getAsString());
        // The first custom field carries the phone with its leading zero, the second the
        // withdrawal id; the whole array is compared as JSON text, so field order matters.
        assertEquals("[{\"id\":80881308,\"value\":\"0" + PHONE + "\"},{\"id\":360031974174,\"value\":\"" + id + "\"}]",
                ticket.get("custom_fields").toString());
    }
}
