/*
 * Tests request money from the wallet home. openRequestMoney finds the Request money tile and
 * builds RequestMoneyHomeActivity, and amountRow signs in, adds the receiver by typed number and
 * stops at the amount page. The activity's steps are fragments looked up by tag through page,
 * which treats a hidden fragment as absent. One test sends a request with the PIN, checks the
 * server's record and the details screen, then meets the daily limit; the other checks which
 * amounts enable Continue. home must be set, as amountRow does, before openRequestMoney runs, and
 * each openRequestMoney call replaces request.
 */
package com.melralio.usersdk.ui.requestmoney.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog2.MessageBottomSheet;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.melvaria.splitmoneydetails.view.PaymentRequestDetailsActivity;
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay;
import com.melralio.usersdk.util.customview.widget.PayPinView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.PaymentRequests;

/**
 * Request money (wallet money out): the wallet home's Request money opens RequestMoneyHomeActivity; a
 * member's number is the receiver, an amount within the limits lets the request go on, the PIN sends it and its
 * details open.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestMoneyHomeActivityTest extends AppTest {

    private static final String RECEIVER = "01812345678";

    /**
     * Helper used for its setup and sign-in.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();
    /**
     * The Request money screen under test; each openRequestMoney call replaces it.
     */
    private RequestMoneyHomeActivity request;
    /**
     * The wallet home from sign-in; set by amountRow and reused to open Request money a second
     * time.
     */
    private PayMainActivity home;

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    /**
     * Returns a step's view only when its fragment exists and is visible. So a step still held by
     * the manager but hidden reads as null, and a wait on the next step is not met by the previous
     * one.
     */
    private View page(String tag) {
        Fragment fragment = request.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null || !fragment.isVisible() ? null : fragment.getView();
    }

    /** Taps Request money on the wallet home and opens its screen. */
    private void openRequestMoney() {
        RecyclerView services = home.findViewById(R.id.rvPayServices);
        // The tile's label has one word a line.
        String title = home.getString(R.string.title_request_money).replace(" ", "\n");
        // The services grid is ready once it has its adapter and four tiles.
        assertTrue(AppRun.runUntil(() -> services.getAdapter() != null && services.getChildCount() == 4));
        AppRun.settle();
        // Only direct children of the grid are tiles, so the click goes to the tile and not to its
        // label alone.
        View tile = AppRun.find(services, v -> v.getParent() == services && AppRun.texts(v).contains(title));
        tile.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(RequestMoneyHomeActivity.class.getName(), screen(next));
        request = Robolectric.buildActivity(RequestMoneyHomeActivity.class, next).setup().get();
    }

    /** Taps Request money on the wallet home, picks the receiver by number and returns the amount page's row. */
    private AmountEntryWidgetPay amountRow() {
        // Both members exist before sign-in: the user and the receiver the request goes to.
        server.wallet().open("01712345678", "Rahim Uddin", "12345");
        server.wallet().open(RECEIVER, "Karim Mia", "54321");
        home = wallet.signInToWallet();
        openRequestMoney();

        // The receivers page: the typed number's row adds the member, then Continue.
        assertTrue(AppRun.runUntil(() -> request.findViewById(R.id.numberInputField) != null));
        AppRun.settle();
        ((EditText) request.findViewById(R.id.numberInputField)).setText(RECEIVER);
        // The row for the typed number appears once the number is entered; tapping it adds the
        // member.
        View typed = request.findViewById(R.id.contactLayout);
        assertTrue(AppRun.runUntil(typed::isShown));
        typed.performClick();
        // The participants limit bar showing means the member was added, and Continue must then be
        // on.
        assertTrue(AppRun.runUntil(() -> request.findViewById(R.id.llParticipantsLimit).isShown()));
        View next2 = request.findViewById(R.id.btnContinue);
        assertTrue(next2.isEnabled());
        PayMainActivityTest.press(next2);

        // The amount page is ready when it lists exactly one recipient, the receiver.
        assertTrue(AppRun.runUntil(() -> page("RequestMoneyEnterAmountFragment") != null
                && ((RecyclerView) page("RequestMoneyEnterAmountFragment").findViewById(R.id.rvRecipientAmount)).getChildCount() == 1));
        AppRun.settle();
        return page("RequestMoneyEnterAmountFragment").findViewById(R.id.widgetAmount);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aReceiverAnAmountAndThePinSendTheRequestAndOpenItsDetails() {
        AmountEntryWidgetPay amount = amountRow();
        View amountPage = page("RequestMoneyEnterAmountFragment");
        View next = amountPage.findViewById(R.id.btnContinue);
        // The amount is typed as 500, in whole units.
        amount.getEtAmount().setText("500");
        assertTrue(next.isEnabled());
        PayMainActivityTest.press(next);

        assertTrue(AppRun.runUntil(() -> page("ConfirmRequestMoneyFragment") != null));
        AppRun.settle();
        View confirm = page("ConfirmRequestMoneyFragment");
        assertTrue(AppRun.texts(confirm).toString(), AppRun.texts(confirm).contains("01812-345678"));
        ((PayPinView) confirm.findViewById(R.id.payPin)).getPinEt().setText("12345");
        PayMainActivityTest.press(confirm.findViewById(R.id.btnSubmit));

        // If the screen never finishes, details stays null and the class check below fails.
        Intent details = AppRun.runUntil(request::isFinishing) ? AppRun.nextScreen(request) : null;
        assertEquals(PaymentRequestDetailsActivity.class.getName(), screen(details));
        // Read by id RQ1, the request must be pending, addressed to the receiver, and for 50000:
        // the 500 typed, times 100.
        PaymentRequests.Request sent = server.wallet().paymentRequests().request("RQ1");
        assertEquals("pending", sent.status);
        assertEquals(RECEIVER, sent.to);
        assertEquals(50000, sent.amount);
        PaymentRequestDetailsActivity shown = Robolectric.buildActivity(PaymentRequestDetailsActivity.class, details).setup().get();
        RecyclerView participants = shown.findViewById(R.id.requestParticipantsWidget);
        assertTrue(AppRun.runUntil(() -> participants.isShown() && participants.getChildCount() == 1));
        AppRun.settle();
        assertTrue(AppRun.texts(participants).toString(), AppRun.texts(participants).contains("01812-345678"));

        // That was the day's last request: Request money again shows the limit sheet, its image drawn and its
        // message apart from Okay.
        server.wallet().paymentRequests().dailyRequests = 1;
        openRequestMoney();
        // The limit shows as a MessageBottomSheet on the new screen; the first one found is
        // checked.
        assertTrue(AppRun.runUntil(() -> request.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MessageBottomSheet)));
        AppRun.settle();
        MessageBottomSheet sheet = (MessageBottomSheet) request.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageBottomSheet).findFirst().get();
        View limit = sheet.requireView();
        assertTrue(AppRun.texts(limit).toString(), AppRun.texts(limit).contains("Request limit reached"));
        Drawable icon = ((ImageView) limit.findViewById(R.id.ivIcon)).getDrawable();
        // A positive intrinsic width and height show the drawable has something to draw, not only
        // that it is set.
        assertTrue("the sheet's image draws nothing", icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0);
        View message = limit.findViewById(R.id.tvMessage);
        View okay = limit.findViewById(R.id.btnPrimary);
        AppRun.assertApart(message, okay);
        // getLocationOnScreen fills x then y, so index 1 is each view's top edge.
        int[] messageAt = new int[2];
        int[] okayAt = new int[2];
        message.getLocationOnScreen(messageAt);
        // For example, a message whose top is at 400 and whose height is 120 ends at 520, so
        // Okay's top must be past 520.
        okay.getLocationOnScreen(okayAt);
        // Not only apart: a gap between the message's last line and Okay.
        assertTrue("the message touches Okay", okayAt[1] > messageAt[1] + message.getHeight());
    }

    /** An amount under the minimum or over the maximum keeps Continue off; one within them turns it on. */
    @Test
    public void anAmountOutsideTheLimitsKeepsContinueOff() {
        AmountEntryWidgetPay amount = amountRow();
        View next = page("RequestMoneyEnterAmountFragment").findViewById(R.id.btnContinue);
        // With no amount typed, Continue starts off.
        assertFalse(next.isEnabled());
        // 30000 is over the maximum, 10 under the minimum and 25000 within them. Going back to
        // 30000 last shows Continue turns off again, not only on.
        amount.getEtAmount().setText("30000");
        assertFalse(next.isEnabled());
        amount.getEtAmount().setText("10");
        assertFalse(next.isEnabled());
        amount.getEtAmount().setText("25000");
        assertTrue(next.isEnabled());
        amount.getEtAmount().setText("30000");
        assertFalse(next.isEnabled());
    }
}
