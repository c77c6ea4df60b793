/*
 * Drives the wallet's payment request screens under Robolectric against the stub server, from the
 * profile's payment request entry to a request's details. Each test seeds accounts and requests on
 * the server, signs in through openProfile, then builds every next activity by hand from the
 * intent the previous screen started, because Robolectric does not launch it. Incoming requests
 * are paid through send money or declined with a reason, and an outgoing one opens its participant
 * list. Assertions read both the views and the server's records, and the PayMainActivityTest
 * instance supplies the reset before each test and the sign-in.
 */
package com.melralio.usersdk.ui.paymentrequest.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity;
import com.melralio.usersdk.ui.melvaria.splitmoneydetails.view.PaymentRequestDetailsActivity;
import com.melralio.usersdk.ui.paymentrequest.incomingrequeust.view.IncomingPaymentRequestDetailsActivity;
import com.melralio.usersdk.ui.sendmoney.home.view.SendMoneyActivity;
import com.melralio.usersdk.util.customview.widget.PayPinView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.PaymentRequests;

import static org.robolectric.Shadows.shadowOf;

/**
 * Payment requests (wallet money out): the wallet profile's payment requests list what other
 * members asked of the user; one opens its details, and declining it with a reason settles it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestActivityTest extends AppTest {

    /**
     * The number whose account each test opens first. Incoming requests are addressed to it, the
     * outgoing one comes from it, and the paid test checks its balance.
     */
    private static final String NUMBER = "01712345678";

    /**
     * Used only as a helper for its setup and sign-in methods; as a plain field, its own test
     * methods are not run by this class.
     */
    private final PayMainActivityTest walletSdk = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        // Runs the helper's reset before each test, so these tests start the same way as
        // PayMainActivityTest's.
        walletSdk.freshWalletSdk();
    }

    /** Signs in to the wallet from home's wallet tab and opens its profile. */
    private ProfileSettingsActivity openProfile() {
        PayMainActivity wallet = walletSdk.signInToWallet();
        wallet.findViewById(R.id.ivProfile).performClick();
        // The click only records the started intent; building ProfileSettingsActivity from that
        // intent is what opens the profile.
        ProfileSettingsActivity profile = Robolectric.buildActivity(ProfileSettingsActivity.class, AppRun.nextScreen(wallet)).setup().get();
        AppRun.settle();
        return profile;
    }

    /** Taps the incoming request of the requester with this (shown) number; the screen it opens. */
    private static Intent openIncoming(PaymentRequestActivity requests, String requester) {
        RecyclerView incoming = requests.findViewById(R.id.rvIncomingList);
        // Waits until the list is shown and one of its rows shows the requester. Matching only
        // direct children of the RecyclerView picks the whole row, not a text view inside it.
        assertTrue(AppRun.runUntil(() -> incoming.isShown() && AppRun.find(incoming,
                v -> v.getParent() == incoming && AppRun.texts(v).contains(requester)) != null));
        AppRun.settle();
        // The row is looked up again after settling, so the click goes to the view present now
        // rather than the one matched during the wait.
        AppRun.find(incoming, v -> v.getParent() == incoming && AppRun.texts(v).contains(requester)).performClick();
        // Returns the intent the row's click started; the caller checks its target or builds it.
        return AppRun.nextScreen(requests);
    }

    @Test
    public void anIncomingRequestIsPaidThroughSendMoneyAndMarkedPaid() {
        // The user starts with 100000, so the payment below leaves 100000 − 20000 = 80000.
        server.wallet().open(NUMBER, "Rahim Uddin", "12345").balance = 100000;
        server.wallet().open("01912345678", "Selim Khan", "54321");
        // ask takes the requester first, then the member asked; here the other member asks this
        // user for 20000 with the note Dinner, and id is the server's handle to that request.
        String id = server.wallet().paymentRequests().ask("01912345678", NUMBER, 20000, "Dinner");
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.rlPaymentRequest).performClick();
        PaymentRequestActivity requests = Robolectric.buildActivity(PaymentRequestActivity.class, AppRun.nextScreen(profile)).setup().get();
        // The list shows numbers with a dash after the fifth digit, so the row is matched by
        // 01912-345678, not the raw number.
        IncomingPaymentRequestDetailsActivity details = Robolectric.buildActivity(IncomingPaymentRequestDetailsActivity.class,
                openIncoming(requests, "01912-345678")).setup().get();
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.btnContinue).isShown()));
        // Continue on the details does not pay on the spot; it starts send money, whose class is
        // checked next.
        PayMainActivityTest.press(details.findViewById(R.id.btnContinue));
        Intent pay = AppRun.nextScreen(details);
        assertEquals(SendMoneyActivity.class.getName(), screen(pay));

        // The request's amount goes to its requester with the PIN.
        SendMoneyActivity send = Robolectric.buildActivity(SendMoneyActivity.class, pay).setup().get();
        // Send money's pages are fragments found by tag. The test types no amount on the first
        // one, so the 20000 that moves below comes from the request itself.
        assertTrue(AppRun.runUntil(() -> send.getSupportFragmentManager().findFragmentByTag("enter_send_money_amount_fragment") != null));
        AppRun.settle();
        PayMainActivityTest.press(send.getSupportFragmentManager().findFragmentByTag("enter_send_money_amount_fragment").requireView()
                .findViewById(R.id.btnSubmit));
        assertTrue(AppRun.runUntil(() -> send.getSupportFragmentManager().findFragmentByTag("confirm_send_money_fragment") != null));
        AppRun.settle();
        View confirm = send.getSupportFragmentManager().findFragmentByTag("confirm_send_money_fragment").requireView();
        ((PayPinView) confirm.findViewById(R.id.payPin)).getPinEt().setText("12345");
        // Confirming with the PIN should mark the request approved on the server. The wait is on
        // that status, after which both balances are final: 80000 for the user and 20000 for the
        // requester.
        PayMainActivityTest.press(confirm.findViewById(R.id.btnConfirm));
        assertTrue(AppRun.runUntil(() -> "approved".equals(server.wallet().paymentRequests().request(id).status)));
        assertEquals(80000, server.wallet().account(NUMBER).balance);
        assertEquals(20000, server.wallet().account("01912345678").balance);
    }

    /**
     * Native graphics and a fixed 411 by 891 dp xxhdpi screen give the views real sizes, which
     * assertApart and the drawing below rely on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anIncomingRequestOpensAndIsDeclinedWithAReason() {
        // No balance is set, since declining moves no money.
        server.wallet().open(NUMBER, "Rahim Uddin", "12345");
        server.wallet().open("01812345678", "Karim Mia", "54321");
        String id = server.wallet().paymentRequests().ask("01812345678", NUMBER, 20000, "Lunch");
        ProfileSettingsActivity profile = openProfile();

        profile.findViewById(R.id.rlPaymentRequest).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(PaymentRequestActivity.class.getName(), screen(next));
        PaymentRequestActivity requests = Robolectric.buildActivity(PaymentRequestActivity.class, next).setup().get();
        // Kept so the same list can be read again after the details screen returns its result.
        RecyclerView incoming = requests.findViewById(R.id.rvIncomingList);
        Intent open = openIncoming(requests, "01812-345678");
        assertEquals(IncomingPaymentRequestDetailsActivity.class.getName(), screen(open));
        IncomingPaymentRequestDetailsActivity details = Robolectric.buildActivity(IncomingPaymentRequestDetailsActivity.class, open).setup().get();
        // Reject being shown means the details have loaded; settling then lets the note and
        // amounts be laid out before they are checked.
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.btnReject).isShown()));
        AppRun.settle();
        assertTrue(AppRun.texts(details.getWindow().getDecorView()).contains("Lunch"));
        // On this screen size the name, date, amount and fee views must not overlap.
        AppRun.assertApart(details.findViewById(R.id.tvUserName), details.findViewById(R.id.tvDate),
                details.findViewById(R.id.tvAmount), details.findViewById(R.id.tvFeeAmount));
        AppRun.draw(details.getWindow().getDecorView(), "incoming_request_details");

        // Decline: the reason sheet, then the request is settled with that reason.
        PayMainActivityTest.press(details.findViewById(R.id.btnReject));
        AppRun.settle();
        // The reason sheet is the first fragment whose view holds the note field; get() fails the
        // test if no such sheet came up.
        Fragment sheet = details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.noteEt) != null).findFirst().get();
        ((EditText) sheet.requireView().findViewById(R.id.noteEt)).setText("Not mine");
        sheet.requireView().findViewById(R.id.saveTv).performClick();
        // This record object is read again inside the wait without fetching it anew, so the test
        // relies on the server updating the same object.
        PaymentRequests.Request request = server.wallet().paymentRequests().request(id);
        // Both must hold: the server has the request rejected, and the screen shows the reason
        // view.
        assertTrue(AppRun.runUntil(() -> "rejected".equals(request.status) && details.findViewById(R.id.tvReason).isShown()));
        AppRun.settle();
        assertEquals("Not mine", request.reason);
        assertTrue(details.findViewById(R.id.btnDone).isShown());

        // Back on the list, the row shows the request declined.
        PayMainActivityTest.press(details.findViewById(R.id.btnDone));
        // Robolectric does not pass a finished activity's result back to the one that started it
        // when both were built separately. So the details' result intent is handed to the list by
        // hand with RESULT_OK.
        shadowOf(requests).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        AppRun.settle();
        // The declined row is recognized by the localized status string, not a literal, and the
        // list's texts become the failure message.
        String declined = requests.getString(R.string.request_status_rejected);
        assertTrue(AppRun.texts(incoming).toString(), AppRun.texts(incoming).contains(declined));
    }

    /** An outgoing request (request money's last step) opens its details: the member asked and the status. */
    @Test
    public void anOutgoingRequestOpensItsDetails() {
        server.wallet().open(NUMBER, "Rahim Uddin", "12345");
        server.wallet().open("01812345678", "Karim Mia", "54321");
        // Here this user is the requester, so the 30000 request appears under the outgoing tab.
        server.wallet().paymentRequests().ask(NUMBER, "01812345678", 30000, "Tickets");
        ProfileSettingsActivity profile = openProfile();
        profile.findViewById(R.id.rlPaymentRequest).performClick();
        PaymentRequestActivity requests = Robolectric.buildActivity(PaymentRequestActivity.class, AppRun.nextScreen(profile)).setup().get();
        AppRun.settle();
        ((TabLayout) requests.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab index 1 is the outgoing list. Its RecyclerView is looked up inside the wait, since
        // it can be null until that page exists, and the wait ends at exactly one row.
        assertTrue(AppRun.runUntil(() -> requests.findViewById(R.id.rvOutgoingList) != null
                && ((RecyclerView) requests.findViewById(R.id.rvOutgoingList)).getChildCount() == 1));
        AppRun.settle();

        ((RecyclerView) requests.findViewById(R.id.rvOutgoingList)).getChildAt(0).performClick();
        // Tapping the only row opens PaymentRequestDetailsActivity, the same details screen
        // request money opens after sending.
        Intent open = AppRun.nextScreen(requests);
        assertEquals(PaymentRequestDetailsActivity.class.getName(), screen(open));
        PaymentRequestDetailsActivity details = Robolectric.buildActivity(PaymentRequestDetailsActivity.class, open).setup().get();
        RecyclerView participants = details.findViewById(R.id.requestParticipantsWidget);
        assertTrue(AppRun.runUntil(() -> participants.isShown() && participants.getChildCount() == 1));
        AppRun.settle();
        // The participant row must show the member's dashed number and the note.
        String shown = AppRun.texts(participants).toString();
        assertTrue(shown, shown.contains("01812-345678") && shown.contains("Tickets"));
        // The status cell holds the pending icon glyph from resources, compared as text.
        assertEquals(details.getString(R.string.material_icon_pending),
                ((TextView) participants.getChildAt(0).findViewById(R.id.statusTv)).getText().toString());
    }
}
