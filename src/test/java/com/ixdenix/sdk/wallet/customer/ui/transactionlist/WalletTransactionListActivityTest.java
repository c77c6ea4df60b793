/*
 * Checks the wallet's transaction history, reached through the home's Transactions card, and the
 * detail and report screens that follow from a row. Two transactions are added to the server
 * wallet. The list must show each one titled by its kind, with its amount formatted in taka. The
 * test waits for the list's refresh to end before reading rows. It then opens the "Money sent"
 * row's details and their report button, checking each screen from the intent the previous one
 * started.
 */
package com.ixdenix.sdk.wallet.customer.ui.transactionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity;
import com.ixdenix.sdk.wallet.customer.ui.reportissue.ReportIssueMelraLioActivity;
import com.ixdenix.sdk.wallet.customer.ui.transactiondetail.WalletTransactionDetailActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.session.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The wallet home's Transactions card: the wallet's history, each row titled by its kind and opening its details. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransactionListActivityTest extends AppTest {

    private static final String PHONE = "1712000178";

    @Test
    public void theTransactionsCardListsTheWalletsHistory() throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        // Amounts are in hundredths: 50000 shows as "৳500.00" and 12345 as "৳123.45". add_money is
        // titled "Top up" and send_money "Money sent".
        server.wallet().open("0" + PHONE, "Rahim Uddin", "12345")
                .transaction("add_money", "credit", 50000, "City Bank", "0000")
                .transaction("send_money", "debit", 12345, "Karim", "01712000999");
        SessionManager.getInstance().setPhone("0" + PHONE);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + PHONE));
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        WalletHomeActivity wallet = Robolectric.buildActivity(WalletHomeActivity.class, AppRun.nextScreen(account)).setup().get();
        View walletRoot = wallet.getWindow().getDecorView();
        // The card is tapped only once the owner's name is shown and the session holds an account
        // id.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(walletRoot).contains("Rahim Uddin")
                && SessionManager.getInstance().getAccountId() != null));
        View list = walletRoot.findViewById(R.id.walletCardList);
        // Matching only direct children of the card list keeps the click on the card itself.
        AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains("Transactions")).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(WalletTransactionListActivity.class.getName(), AppRun.screen(next));

        WalletTransactionListActivity history = Robolectric.buildActivity(WalletTransactionListActivity.class, next).setup().get();
        View root = history.getWindow().getDecorView();
        SwipeRefreshLayout refresh = root.findViewById(R.id.swipe_refresh_layout);
        // The list loads behind a swipe-refresh indicator. The test waits for refreshing to end
        // and for a loaded row, so the texts below are read from the filled list.
        assertTrue(AppRun.runUntil(() -> !refresh.isRefreshing() && AppRun.texts(root).contains("Money sent")));
        // 12345 hundredths is 123 and 45, shown as "৳123.45".
        assertTrue(AppRun.texts(root).contains("৳123.45"));
        assertTrue(AppRun.texts(root).contains("Top up"));
        assertTrue(AppRun.texts(root).contains("৳500.00"));
        // With rows present, the empty view must not be visible.
        assertFalse(root.findViewById(R.id.empty_view).isShown());

        // A row opens its details, and their report button the transaction's report screen.
        AppRun.find(root, v -> v.getId() == R.id.transaction_row && AppRun.texts(v).contains("Money sent")).performClick();
        // The row id check keeps the click on a whole transaction row.
        Intent detailIntent = AppRun.nextScreen(history);
        assertEquals(WalletTransactionDetailActivity.class.getName(), AppRun.screen(detailIntent));
        WalletTransactionDetailActivity detail = Robolectric.buildActivity(WalletTransactionDetailActivity.class, detailIntent).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        // The detail screen repeats the kind, the amount and the counterparty name given to the
        // server.
        assertTrue(AppRun.texts(detailRoot).containsAll(java.util.Arrays.asList("Money sent", "৳123.45", "Karim")));
        detailRoot.findViewById(R.id.report_issue_button).performClick();
        Intent report = AppRun.nextScreen(detail);
        assertEquals(ReportIssueMelraLioActivity.class.getName(), AppRun.screen(report));
        View reportRoot = Robolectric.buildActivity(ReportIssueMelraLioActivity.class, report).setup().get().getWindow().getDecorView();
        // The report screen titles itself with the transaction it was opened for.
        assertTrue(AppRun.texts(reportRoot).contains("Transaction INV2"));
    }
}
