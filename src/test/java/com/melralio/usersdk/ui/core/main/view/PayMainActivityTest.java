/*
 * Drives the wallet SDK's user screens under Robolectric against a stub server. Each test first
 * seeds an account through server.wallet(). It then signs in via signInToWallet: from the platform
 * home's wallet tab, through AuthHomeActivity, to PayMainActivity. From there it walks onward by
 * clicking and building each next activity from the intent the click left behind. freshWalletSdk
 * must run before any of this, because it rebuilds the PayManager singleton the screens depend on.
 * Asynchronous loads are awaited with AppRun.runUntil polls and AppRun.settle, and shared helpers
 * handle the steps tests repeat: pressing, hit-testing, PIN entry and opening the transactions
 * tab, profile or atom page.
 */
package com.melralio.usersdk.ui.core.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.util2.PayEventHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity;
import com.melralio.usersdk.ui.core.notifications.view.NotificationsActivity;
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity;
import com.melralio.usersdk.ui.core.security.home.view.SecurityHomeActivity;
import com.melralio.usersdk.ui.core.preauth.rennenix.view.RenneNixActivity;
import com.melralio.usersdk.ui.core.userqrcode.view.UserQrCodeActivity;
import com.melralio.usersdk.ui.core.profile.sessionlog.view.SessionLogActivity;
import com.melralio.usersdk.ui.core.transactionlimit.view.TransactionLimitActivity;
import com.melralio.usersdk.ui.core.transactiondetails.view.TransactionDetailsActivity;
import com.melralio.usersdk.util.customview.widget.PayPinView;
import androidx.fragment.app.Fragment;
import pin.change.ChangePinFragment;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pay.publicapi.PayManager;
import android.app.Dialog;
import android.hardware.biometrics.BiometricManager;
import android.webkit.WebView;
import android.widget.TextView;
import com.melralio.usersdk.ui.atom.atomtoc.view.AtomTermsConditionActivity;
import com.melralio.usersdk.ui.atom.quickauth.enablequickauth.view.EnableQuickAuthActivity;
import com.melralio.usersdk.ui.atom.sybenix.view.SybeNixActivity;
import com.melralio.usersdk.ui.core.homeqrscan.view.HomeQrScannerActivity;
import pay.moneyaction.MoneyActionSheet;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;
import start.AppRun;
import start.AppTest;
import stubserver.Wallet;

/**
 * The wallet's home (wallet SDK core): signing in from home's wallet tab lands on
 * PayMainActivity, whose home page shows the account's balance and services and whose transactions
 * tab lists the account's transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class PayMainActivityTest extends AppTest {

    /**
     * Every test opens its account under this number, and sign-in types the same number, so the
     * stub server finds that account at sign-in.
     */
    private static final String WALLET_NUMBER = "01712345678";

    @Before
    public void freshWalletSdk() throws Exception {
        // The private static instance field is cleared by reflection so that init below builds a
        // new manager instead of keeping the one an earlier test left behind.
        Field instance = PayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PayManager.Companion.init(AppRun.app(), PayManager.PayClient.USER_APP, null);
        // An anonymous subclass with no overrides, so every event falls to PayEventHandler's own
        // default behaviour.
        PayManager.Companion.getInstance().setGlobalCallBack(new PayEventHandler() {});
        AppRun.allowLocation();
        // Pins the device's ANDROID_ID to a fixed value, so every read of the device id returns
        // the same string in every test.
        Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Taps a wallet button as a finger does, once laid out: shown, enabled, sized and showing its words. */
    public static void press(View button) {
        // Advances the main looper 100 ms so posted layout and text updates land; the next check
        // then fails with the button's description if it still shows no text.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(button + " shows no words", !AppRun.texts(button).isEmpty());
        AppRun.tap(button);
    }

    /** Signs in from home's wallet tab, as AuthHomeActivityTest does, and opens the wallet it lands on. */
    public PayMainActivity signInToWallet() {
        // Submits the PIN with the sign-in button rather than the keyboard action.
        return signInToWallet(false);
    }

    /** As above; with keyboardDone the PIN keyboard's done action signs in instead of the button. */
    private PayMainActivity signInToWallet(boolean keyboardDone) {
        // Sets up the platform app's signed-in user on the stub server and saves the server
        // settings before the platform home is built.
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(2).select();
        // Selecting tab index 2 only posts the page change; settling lets that page lay out so
        // btnOpenWallet exists before it is clicked.
        AppRun.settle();
        home.findViewById(R.id.btnOpenWallet).performClick();
        // The wallet button's intent is captured rather than started, so AuthHomeActivity is built
        // from it here.
        AuthHomeActivity auth = Robolectric.buildActivity(AuthHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        AppRun.settle();
        View signIn = auth.findViewById(R.id.signInTv);
        // The sign-in link shows only in some auth states; when it is visible, clicking it brings
        // up the number and PIN form. Otherwise the form is assumed to be on screen already.
        if (signIn != null && signIn.isShown()) {
            signIn.performClick();
            AppRun.settle();
        }
        // The form fields are searched under the whole decor view, which also reaches views inside
        // fragments, instead of through the activity's own lookup.
        View root = auth.getWindow().getDecorView();
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.numberEt && v instanceof EditText)).setText(WALLET_NUMBER);
        EditText pin = (EditText) AppRun.find(root, v -> v.getId() == R.id.pinEt);
        pin.setText("12345");
        // Sending IME_ACTION_DONE straight to the PIN field exercises the editor-action path
        // without a real keyboard.
        if (keyboardDone) pin.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        else press(auth.findViewById(R.id.submitBtnPay));
        Intent next = AppRun.nextScreen(auth);
        // Fails with the actual screen's class name if sign-in went anywhere but the wallet home.
        assertEquals(PayMainActivity.class.getName(), screen(next));
        PayMainActivity wallet = Robolectric.buildActivity(PayMainActivity.class, next).setup().get();
        AppRun.settle();
        return wallet;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void homeShowsTheBalanceAndServicesAndTheTransactionsTabListsTransactions() {
        Wallet.Account account = server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        // The balance is in hundredths, so 125050 should read "1250.50" once the balance is
        // revealed below.
        account.balance = 125050;
        // Two bank transfers still waiting and one that failed, for the pending control's count and tabs.
        account.transaction("add_money", "credit", 100000, "City Bank", "0011223344").transactions.get(0).addProperty("status", "waiting");
        // Each transaction call returns the account, so get(0) through get(3) address the
        // transactions in the order they were added: the first and third are marked waiting, the
        // second failed.
        account.transaction("withdraw_money", "debit", 20000, "Dhaka Bank", "5566778899").transactions.get(1).addProperty("status", "fail");
        account.transaction("add_money", "credit", 30000, "Brac Bank", "7788990011").transactions.get(2).addProperty("status", "waiting");
        // A plain send with no status set; it becomes index 3, the one given the long invoice id.
        account.transaction("send_money", "debit", 50000, "Karim", "01812345678");
        // A long id, which the details show beside its label.
        account.transactions.get(3).addProperty("invoice_id", "INV202612170B7C3E1F9A424D6E8F153C2A9D7E6B41");
        PayMainActivity wallet = signInToWallet();

        RecyclerView services = wallet.findViewById(R.id.rvPayServices);
        // Exactly four service tiles must be bound before their labels are read.
        assertTrue(AppRun.runUntil(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 4));
        // A tile reads its service's name, a word a line.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(services).contains("Make\npayment")));
        // Clicking the balance area reveals it; 125050 hundredths must then appear as the text
        // "1250.50" somewhere in the window.
        wallet.findViewById(R.id.balanceRl).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(wallet.getWindow().getDecorView()).contains("1250.50")));

        // Waits for four rows, one for each transaction seeded above.
        RecyclerView transactions = transactionsTab(wallet, 4);
        // The pending control counts the waiting transfers.
        TextView pendingCount = wallet.findViewById(R.id.tvPendingTransactionCount);
        // The expected count is 2: only the two transfers marked waiting count, not the failed one
        // or the plain send.
        assertTrue(AppRun.runUntil(() -> pendingCount.isShown() && "2".contentEquals(pendingCount.getText())));

        // A transaction opens its details: the amount, the kind and the number it went to.
        AppRun.settle();
        // Row 0 is expected to be the plain send: the checks below look for the sent kind, "500"
        // from 50000 hundredths, and the recipient's number.
        transactions.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = AppRun.nextScreen(wallet);
        assertEquals(TransactionDetailsActivity.class.getName(), screen(details));
        TransactionDetailsActivity detail = Robolectric.buildActivity(TransactionDetailsActivity.class, details).setup().get();
        String sent = detail.getString(R.string.td_sent_type);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(detail.getWindow().getDecorView()).contains(sent)));
        List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("500")));
        // Non-digits are stripped before comparing, so spacing and punctuation in the shown number
        // don't matter, and endsWith tolerates a leading prefix.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.replaceAll("\\D", "").endsWith("1812345678")));
        AppRun.assertApart(detail.findViewById(R.id.tvTransactionIdLabel), detail.findViewById(R.id.tvTransactionId));
        // Above the kind, the status image draws something.
        android.widget.ImageView status = detail.findViewById(R.id.ivStatus);
        // A positive intrinsic width rules out a drawable that is present but draws nothing.
        assertTrue(status.getDrawable() + " draws nothing", status.getDrawable() != null && status.getDrawable().getIntrinsicWidth() > 0);
        AppRun.assertApart(status, detail.findViewById(R.id.tvTransactionType));
        // The image's bottom edge must be at or above the kind text's top edge, so the image sits
        // fully above it.
        assertTrue(status.getBottom() <= detail.findViewById(R.id.tvTransactionType).getTop());
        // From history the button offers support's number.
        press(detail.findViewById(R.id.btnContactSupport));
        AppRun.settle();
        // The support sheet is a fragment of the details activity; it is recognised by the support
        // number appearing among its texts.
        assertTrue(detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && AppRun.texts(f.getView()).contains("16000")));
        // A failed one's details draw the failure image.
        transactions.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 is expected to be the failed transfer. Its intent is taken from the wallet, which
        // still holds the list, rather than from the details screen opened earlier.
        TransactionDetailsActivity failed = Robolectric.buildActivity(TransactionDetailsActivity.class, AppRun.nextScreen(wallet)).setup().get();
        android.widget.ImageView failure = failed.findViewById(R.id.ivStatus);
        assertTrue(AppRun.runUntil(() -> failure.getDrawable() != null && failure.getDrawable().getIntrinsicWidth() > 0));

        // The pending control, where a finger lands on it and not on the list, opens the pending and failed tabs.
        View control = wallet.findViewById(R.id.rlPendingTransaction);
        assertTrue(AppRun.runUntil(control::isShown));
        int[] at = new int[2];
        control.getLocationOnScreen(at);
        // Hit-tests the exact centre of the pending control on screen, the point a finger would
        // press.
        View touched = under(wallet.getWindow().getDecorView(), at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
        // Walks up from the hit view. If it reaches the root without meeting the control, some
        // other view, such as the list, covers the control's centre and the assertion fails there.
        for (View v = touched; v != control; v = (View) v.getParent()) assertTrue(touched + " lies on the pending control", v.getParent() instanceof View);
        press(control);
        AppRun.settle();
        View pager = AppRun.find(wallet.getWindow().getDecorView(), v -> v.getId() == R.id.pendingTransactionViewPager);
        // The tab layout is looked up within the pager's own parent, so the match is the one
        // beside this pager.
        TabLayout tabs = ((View) pager.getParent()).findViewById(R.id.tabLayout);
        // ViewPager2's first child is its internal RecyclerView; the holder at the selected tab's
        // position is the page currently shown.
        RecyclerView pages = (RecyclerView) ((ViewGroup) pager).getChildAt(0);
        // Returns an empty list while that page is not yet bound, so the polls below keep waiting
        // instead of throwing.
        java.util.function.Supplier<List<String>> page = () -> pages.findViewHolderForAdapterPosition(tabs.getSelectedTabPosition()) == null ? List.of()
                : AppRun.texts(pages.findViewHolderForAdapterPosition(tabs.getSelectedTabPosition()).itemView);
        // The first tab must list the waiting add-money transfer and not the failed withdrawal;
        // after tapping the second tab the reverse must hold.
        assertTrue(AppRun.runUntil(() -> page.get().contains("From City Bank")));
        assertTrue(page.get().toString(), !page.get().contains("From Dhaka Bank"));
        AppRun.tap(tabs.getTabAt(1).view);
        assertTrue(AppRun.runUntil(() -> page.get().contains("From Dhaka Bank")));
        assertTrue(page.get().toString(), !page.get().contains("From City Bank"));
    }

    /** The view a finger at (x, y) on the screen lands on: the shown one on top there, as touches are dispatched (higher elevation, then later children, first). */
    private static View under(View view, int x, int y) {
        // A leaf view is the answer once a point has reached it.
        if (!(view instanceof ViewGroup)) return view;
        List<View> children = new java.util.ArrayList<>();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) children.add(((ViewGroup) view).getChildAt(i));
        // The sort is ascending by Z and stable, so children with equal Z keep their drawing
        // order. Walking it backwards therefore tries the highest Z first and, among equals, the
        // later child first.
        children.sort(java.util.Comparator.comparing(View::getZ));
        for (int i = children.size() - 1; i >= 0; i--) {
            int[] at = new int[2];
            children.get(i).getLocationOnScreen(at);
            // Only a shown child whose on-screen rectangle holds the point is descended into. The
            // right and bottom edges are excluded: a child at x 0 with width 100 covers x 0 to 99.
            if (children.get(i).isShown() && x >= at[0] && x < at[0] + children.get(i).getWidth()
                    && y >= at[1] && y < at[1] + children.get(i).getHeight()) return under(children.get(i), x, y);
        }
        // No child holds the point, so the group itself receives the touch.
        return view;
    }

    /** The PIN keyboard's done action signs in as the button does: the wallet opens. */
    @Test
    public void thePinKeyboardsDoneSignsIn() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        // The only check is signInToWallet's own assertion that the wallet home opened.
        signInToWallet(true);
    }

    @Test
    public void aNewIntentKeepsTheWalletsTwoPages() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        PayMainActivity wallet = signInToWallet();
        // Re-delivers a copy of the wallet's own intent; the pager must still have exactly two
        // pages afterwards.
        wallet.onNewIntent(new Intent(wallet.getIntent()));
        AppRun.settle();
        androidx.viewpager2.widget.ViewPager2 pager = wallet.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void theTransactionsTabListsACashback() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345").transaction("cashback", "credit", 5000, "Ixdenix", "16000");
        PayMainActivity wallet = signInToWallet();
        // Passes if a cashback row is listed, with the tab waiting for exactly one item.
        transactionsTab(wallet, 1);
    }

    @Test
    public void leavingATransactionsDetailsAtOnceIsSafe() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345").transaction("send_money", "debit", 50000, "Karim", "01812345678");
        PayMainActivity wallet = signInToWallet();
        RecyclerView transactions = transactionsTab(wallet, 1);
        transactions.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The details screen is torn down straight after setup, and settling afterwards runs any
        // late callbacks. The test passes only if none of them throws.
        Robolectric.buildActivity(TransactionDetailsActivity.class, AppRun.nextScreen(wallet)).setup().pause().stop().destroy();
        AppRun.settle();
    }

    /** Home's pending requests are those still asked of the account: a paid one is gone from them. */
    @Test
    public void homeListsOnlyTheRequestsStillPending() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        server.wallet().paymentRequests().ask("01812345678", WALLET_NUMBER, 20000, "Lunch");
        // ask returns the request's id, which is used to mark the second request approved before
        // sign-in.
        String paid = server.wallet().paymentRequests().ask("01912345678", WALLET_NUMBER, 30000, "Dinner");
        server.wallet().paymentRequests().request(paid).status = "approved";
        PayMainActivity wallet = signInToWallet();
        RecyclerView pending = wallet.findViewById(R.id.rvPendingRequest);
        // Digits are compared with formatting stripped: the pending request's requester must
        // appear, and the approved one's must not.
        assertTrue(AppRun.runUntil(() -> pending.isShown() && AppRun.texts(pending).stream().anyMatch(t -> t.replaceAll("\\D", "").contains("1812345678"))));
        assertTrue(AppRun.texts(pending).stream().noneMatch(t -> t.replaceAll("\\D", "").contains("1912345678")));
    }

    @Test
    public void anInactiveServiceShowsTheSetupSheet() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345").inactiveServices.add("send_money");
        PayMainActivity wallet = signInToWallet();

        RecyclerView services = wallet.findViewById(R.id.rvPayServices);
        // Waits on laid-out children rather than the adapter count, so getChildAt(1) below is a
        // real tile view.
        assertTrue(AppRun.runUntil(() -> services.getAdapter() != null && services.getChildCount() == 4));
        // The second tile is expected to be the one for the service marked inactive, whose click
        // should open the setup sheet.
        services.getChildAt(1).performClick();
        AppRun.settle();
        String title = wallet.getString(R.string.payment_setup_title_pay);
        // The wallet home shows the sheet from its own fragment manager.
        assertTrue(AppRun.runUntil(() -> wallet.getSupportFragmentManager().getFragments().stream()
                .flatMap(page -> page.getChildFragmentManager().getFragments().stream())
                .anyMatch(sheet -> sheet.getView() != null && AppRun.texts(sheet.getView()).contains(title))));
    }

    @Test
    public void theBellListsTheAccountsNotificationsNewestFirst() {
        // Two notifications, added in order; the later one is expected in the list's first row.
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345")
                .notify("add_money_success", "You added 500 taka", true, null)
                .notify("request_money", "Karim asks you for 200 taka", false, "REQ1");
        PayMainActivity wallet = signInToWallet();

        wallet.findViewById(R.id.ivNotification).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(NotificationsActivity.class.getName(), screen(next));
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class, next).setup().get();
        RecyclerView list = notifications.findViewById(R.id.rvNotifications);
        assertTrue(AppRun.runUntil(() -> list.isShown() && list.getChildCount() == 2));
        assertEquals("Karim asks you for 200 taka", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Signs in and opens the wallet's profile from the home's profile icon. */
    public ProfileSettingsActivity openProfile() {
        // Requires the test to have opened the account first, as signInToWallet does.
        PayMainActivity wallet = signInToWallet();
        wallet.findViewById(R.id.ivProfile).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(ProfileSettingsActivity.class.getName(), screen(next));
        ProfileSettingsActivity profile = Robolectric.buildActivity(ProfileSettingsActivity.class, next).setup().get();
        AppRun.settle();
        return profile;
    }

    @Test
    public void theProfileShowsTheAccountAndLogoutEndsTheSignIn() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        ProfileSettingsActivity profile = openProfile();
        // Confirms the sign-in is recorded before logout, so the later check that it ended means
        // something.
        assertTrue(server.wallet().signedIn(WALLET_NUMBER));
        assertEquals("Rahim Uddin", ((android.widget.TextView) profile.findViewById(R.id.textUserName)).getText().toString());
        // The eleven-digit number is shown split after its fifth digit.
        assertEquals("01712 345678", ((android.widget.TextView) profile.findViewById(R.id.textMobileNumber)).getText().toString());

        profile.findViewById(R.id.rlLogout).performClick();
        AppRun.settle();
        // The sheet (the picture loader keeps a fragment of its own beside it).
        View sheet = profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null).findFirst().get().requireView();
        press(sheet.findViewById(R.id.btnPrimary));
        // The failure message lists the server calls made, to show which requests the logout did
        // or did not send.
        assertTrue(String.valueOf(server.calls()), AppRun.runUntil(() -> !server.wallet().signedIn(WALLET_NUMBER)));
        assertEquals(AuthHomeActivity.class.getName(), screen(AppRun.nextScreen(profile)));
    }

    @Test
    public void helpOpensTheSupportPageInTheWalletsWebPage() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.rlHelpAndSupport).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity.class.getName(), screen(next));
        android.app.Activity page = Robolectric.buildActivity(
                com.melralio.usersdk.ui.core.commonwebactivity.InAppWebActivity.class, next).setup().get();
        assertEquals(page.getString(R.string.help_support_pay), ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        String url = org.robolectric.Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web page must have loaded a URL ending in the help-and-support path.
        assertTrue(url, url.endsWith("pages/help_support"));
    }

    @Test
    public void theLimitsListTheServicesAndMarkTheDayWhoseLimitIsReached() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345")
                .transaction("send_money", "debit", 50000, "Karim", "01812345678");
        // The one 50000 send already made matches the first limit figure, so the row is expected
        // to read "500.00/500.00", with the daily error icon shown and the monthly one hidden.
        server.wallet().transactionLimits().set("send_money", 50000, 10, 5000000, 100);
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.rlTransactionLimits).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(TransactionLimitActivity.class.getName(), screen(next));
        TransactionLimitActivity limits = Robolectric.buildActivity(TransactionLimitActivity.class, next).setup().get();
        RecyclerView rows = limits.findViewById(R.id.recyclerView);
        // Each service the wallet supports but request money, which has no limits.
        assertTrue(AppRun.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4));
        AppRun.settle();
        assertTrue(limits.findViewById(R.id.dailyErrorImv).isShown());
        assertTrue(!limits.findViewById(R.id.monthlyErrorImv).isShown());
        assertTrue(AppRun.texts(rows).toString(), AppRun.texts(rows).contains("500.00/500.00"));
    }

    @Test
    public void theSessionLogListsTheAccountsSignInsNewestFirst() {
        // One earlier sign-in on record; openProfile's own sign-in adds a second row.
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345").signIns.add("2026-11-02T12:00:00.000Z");
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.rlSessionLog).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(SessionLogActivity.class.getName(), screen(next));
        SessionLogActivity log = Robolectric.buildActivity(SessionLogActivity.class, next).setup().get();
        RecyclerView rows = log.findViewById(R.id.rvSessionLog);
        // The earlier sign-in and this one.
        assertTrue(AppRun.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        AppRun.settle();
        List<String> shown = AppRun.texts(rows);
        // The first row is this session's sign-in, ending in "Signed In"; the second starts with
        // the earlier sign-in's date, written as month name, day and year.
        assertTrue(shown.toString(), shown.size() == 2 && shown.get(0).endsWith("Signed In") && shown.get(1).startsWith("November 02 2026"));
    }

    @Test
    public void theTrustedMerchantsListTheAccountsMerchantsAndOneIsRemovedAfterTheSheet() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        server.wallet().trustedMerchants().trust(WALLET_NUMBER, "Dhaka Mart", "2026-11-02T12:00:00.0000Z");
        server.wallet().trustedMerchants().trust(WALLET_NUMBER, "Book House", "2026-11-03T12:00:00.0000Z");
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.rlRenneNix).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(RenneNixActivity.class.getName(), screen(next));
        RenneNixActivity merchants = Robolectric.buildActivity(RenneNixActivity.class, next).setup().get();
        RecyclerView rows = merchants.findViewById(R.id.recyclerView);
        assertTrue(AppRun.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        AppRun.settle();
        // A trust time is shown as "Trusted since" followed by the day, short month and year.
        assertTrue(AppRun.texts(rows).toString(), AppRun.texts(rows).contains("Trusted since 02 Nov, 2026"));

        // Deletes the first row. The change only takes effect after the MessageBottomSheet's
        // primary button is pressed; the server must then keep just the other merchant.
        rows.getChildAt(0).findViewById(R.id.deleteView).performClick();
        AppRun.settle();
        press(merchants.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof app.dialog2.MessageBottomSheet)
                .findFirst().get().requireView().findViewById(R.id.btnPrimary));
        assertTrue(AppRun.runUntil(() -> rows.getAdapter().getItemCount() == 1));
        AppRun.settle();
        assertEquals(List.of("Book House"), server.wallet().trustedMerchants().names(WALLET_NUMBER));
        assertTrue(AppRun.texts(rows).toString(), AppRun.texts(rows).contains("Book House") && !AppRun.texts(rows).contains("Dhaka Mart"));
    }

    @Test
    public void theUserQrShowsTheAccountsCodeWithItsNameAndNumber() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.tvYourQr).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(UserQrCodeActivity.class.getName(), screen(next));
        UserQrCodeActivity qr = Robolectric.buildActivity(UserQrCodeActivity.class, next).setup().get();
        // The code's picture has loaded once the page shows.
        assertTrue(AppRun.runUntil(() -> qr.findViewById(R.id.scrollView).isShown()));
        AppRun.settle();
        assertEquals("Rahim Uddin", ((TextView) qr.findViewById(R.id.userNameTv)).getText().toString());
        assertEquals("01712 345678", ((TextView) qr.findViewById(R.id.userNumberTv)).getText().toString());
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.imageIv)).getDrawable() != null);
    }

    /**
     * Types the current PIN, then the same new PIN into both the new and confirm fields, and
     * submits.
     */
    private static void typePins(View page, String current, String next) {
        ((PayPinView) page.findViewById(R.id.currentPin)).getPinEt().setText(current);
        ((PayPinView) page.findViewById(R.id.enterNewPin)).getPinEt().setText(next);
        ((PayPinView) page.findViewById(R.id.confirmEnterPin)).getPinEt().setText(next);
        press(page.findViewById(R.id.submitBtnPay));
    }

    @Test
    public void securityChangesThePinOnlyWithTheCurrentOneAndThenAsksToSignIn() {
        Wallet.Account account = server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.rlSecurity).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(SecurityHomeActivity.class.getName(), screen(next));
        SecurityHomeActivity security = Robolectric.buildActivity(SecurityHomeActivity.class, next).setup().get();
        AppRun.settle();
        security.findViewById(R.id.change_password).performClick();
        AppRun.settle();
        Fragment pinPage = security.getSupportFragmentManager().findFragmentByTag(ChangePinFragment.Companion.getTag());
        View page = pinPage.requireView();

        // A wrong current PIN must bring up the invalid-current-PIN text.
        typePins(page, "54321", "24680");
        String wrong = security.getString(R.string.invalid_current_pin_pay);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page).contains(wrong)));
        typePins(page, "12345", "24680");
        // With the right current PIN, the stub server's stored PIN must become the new one.
        assertTrue(AppRun.runUntil(() -> "24680".equals(account.pin)));
        // A child fragment appears after the change; its primary button must lead back to
        // AuthHomeActivity.
        assertTrue(AppRun.runUntil(() -> !pinPage.getChildFragmentManager().getFragments().isEmpty()));
        press(pinPage.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.btnPrimary));
        assertEquals(AuthHomeActivity.class.getName(), screen(AppRun.nextScreen(security)));
    }

    /** Opens atom from the wallet profile's atom row. */
    private SybeNixActivity openAtom() {
        // Requires the account to be opened first, as openProfile does.
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.rlSybeNix).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(SybeNixActivity.class.getName(), screen(next));
        SybeNixActivity atom = Robolectric.buildActivity(SybeNixActivity.class, next).setup().get();
        // Waits for the atom page's content to show before returning.
        assertTrue(AppRun.runUntil(() -> atom.findViewById(R.id.scrollView).isShown()));
        return atom;
    }

    @Test
    public void turningAtomOnAgreesToItsTermsAndMakesThePickedCardItsDefault() {
        Wallet.Account account = server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345")
                .fundSource("card-1", "card", "visa", "4111 **** 1111", true);
        SybeNixActivity atom = openAtom();

        ((android.widget.CompoundButton) atom.findViewById(R.id.atomEnableSwitch)).setChecked(true);
        // Checking the switch must open the terms screen rather than turning atom on straight
        // away.
        Intent next = AppRun.nextScreen(atom);
        assertEquals(AtomTermsConditionActivity.class.getName(), screen(next));
        AtomTermsConditionActivity terms = Robolectric.buildActivity(AtomTermsConditionActivity.class, next).setup().get();
        WebView page = terms.findViewById(R.id.webview);
        assertTrue(AppRun.runUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("pages/atom_terms_conditions")));
        // The device loads the page; its end shows the content and Continue, which agrees.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(terms.findViewById(R.id.btnContinue).isShown());
        AppRun.settle();
        press(terms.findViewById(R.id.btnContinue));
        // Robolectric does not route the terms screen's result back, so it is handed to the atom
        // screen by hand with the terms screen's own result intent.
        shadowOf(atom).receiveResult(next, android.app.Activity.RESULT_OK, shadowOf(terms).getResultIntent());

        // The account's cards; the one picked becomes atom's default and atom is on.
        assertTrue(AppRun.runUntil(() -> atom.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && AppRun.texts(f.getView()).contains("4111 **** 1111"))));
        // The card sheet is found by its text, since it is the fragment with a view that lists the
        // seeded card.
        View sheet = atom.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && AppRun.texts(f.getView()).contains("4111 **** 1111")).findFirst().get().requireView();
        ((RecyclerView) sheet.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Clicking the card must make the stub server record atom as on, with that card as its
        // source.
        assertTrue(AppRun.runUntil(() -> account.atomEnabled && "card-1".equals(account.atomSource)));
        String on = atom.getString(R.string.atom_enabled_title);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(on)));
    }

    @Test
    public void quickAuthFromAtomAsksForTheWalletPinAndWithNoBiometricEnrolledShowsItsDialog() {
        Wallet.Account account = server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345")
                .fundSource("card-1", "card", "visa", "4111 **** 1111", true);
        // Atom is already on with the card as its source, so the atom page opens ready for quick
        // authentication.
        account.atomEnabled = true;
        account.atomSource = "card-1";
        SybeNixActivity atom = openAtom();

        atom.findViewById(R.id.quickAuthenticationWrapperView).performClick();
        AppRun.settle();
        // The biometric access dialog: "yes, enable" opens quick auth's setup.
        Dialog ask = ShadowDialog.getLatestDialog();
        // The primary action of the latest dialog must start EnableQuickAuthActivity.
        ask.findViewById(R.id.primaryTv).performClick();
        Intent next = AppRun.nextScreen(atom);
        assertEquals(EnableQuickAuthActivity.class.getName(), screen(next));

        // A device with a biometric asks for the wallet PIN first.
        EnableQuickAuthActivity enable = Robolectric.buildActivity(EnableQuickAuthActivity.class, next).setup().get();
        AppRun.settle();
        // With the shadow's default biometric state, the first build must show a fragment holding
        // the PIN view.
        assertTrue(enable.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && f.getView().findViewById(R.id.payPinView) != null));

        // None enrolled: the dialog that sends to the device's settings.
        ShadowBiometricManager biometrics = Shadow.extract(AppRun.app().getSystemService(BiometricManager.class));
        // After the biometric state is switched to none enrolled, a second activity built from the
        // same intent must show the dialog with the biometric-disabled title instead.
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        EnableQuickAuthActivity none = Robolectric.buildActivity(EnableQuickAuthActivity.class, next).setup().get();
        AppRun.settle();
        String title = none.getString(R.string.biometric_disabled_pay);
        assertTrue(none.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && AppRun.texts(f.getView()).contains(title)));
    }

    @Test
    public void aScannedWalletQrOffersSendOrRequestAndAnUnknownOneShowsTheInvalidCodeText() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        server.wallet().open("01812345678", "Karim Mia", "54321");
        PayMainActivity wallet = signInToWallet();

        wallet.findViewById(R.id.fabScanner).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(HomeQrScannerActivity.class.getName(), screen(next));
        AppRun.cameras();
        HomeQrScannerActivity scanner = Robolectric.buildActivity(HomeQrScannerActivity.class, next).setup().get();
        AppRun.settle();

        // The camera's scanner reads a wallet's QR: its owner is looked up and the send or request sheet shows.
        scanner.onCodeScanned("01812345678");
        assertTrue(AppRun.runUntil(() -> scanner.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MoneyActionSheet && f.getView() != null)));
        // The scanned code must have been looked up through the wallet's QR find endpoint.
        assertTrue(server.calls().contains("GET wallet/v1/member/qr/find-qr/01812345678"));
        MoneyActionSheet sheet = (MoneyActionSheet) scanner.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MoneyActionSheet).findFirst().get();
        // Closes the action sheet, so the next scan starts from the plain scanner.
        sheet.requireView().findViewById(R.id.closeIv).performClick();
        AppRun.settle();

        // A code that no wallet has: the invalid-code text.
        scanner.onCodeScanned("01999999999");
        // A code that no account owns must put the invalid-QR text in the suggestion line.
        String invalid = scanner.getString(R.string.invalid_qr_code_pay);
        assertTrue(AppRun.runUntil(() -> invalid.equals(((TextView) scanner.findViewById(R.id.tvSuggestionTxt)).getText().toString())));
    }

    /** The wallet's transactions tab, once it lists that many. */
    private static RecyclerView transactionsTab(PayMainActivity wallet, int count) {
        ((BottomNavigationView) wallet.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.transactionsTab);
        // Selecting the bottom navigation item only posts the switch; settling shows the tab. The
        // poll then waits for exactly the number of rows the caller seeded.
        AppRun.settle();
        RecyclerView transactions = wallet.findViewById(R.id.rvTransaction);
        assertTrue(AppRun.runUntil(() -> transactions.getAdapter() != null && transactions.getAdapter().getItemCount() == count));
        return transactions;
    }
}
