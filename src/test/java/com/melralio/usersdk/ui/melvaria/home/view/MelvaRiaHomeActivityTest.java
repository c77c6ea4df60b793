/*
 * Exercises splitting a paid transaction with Robolectric against the in-process server.
 * splitUpToThePin signs in, opens the one eligible transaction, picks the friend, accepts the even
 * split and stops at the PIN page; each test then goes forward with typePin or back with
 * popBackStackImmediate. The server is read afterwards for the payment request, the transaction's
 * split_pay state and the result handed back to the caller.
 */
package com.melralio.usersdk.ui.melvaria.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.util.customview.widget.PayPinView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.PaymentRequests;
import stubserver.Wallet;

/**
 * Split money (wallet money out): an eligible transaction in the wallet home's list opens the split; a
 * member is picked, the amount is shared, and the PIN sends each member a payment request. A wrong PIN says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MelvaRiaHomeActivityTest extends AppTest {

    private static final String NUMBER = "01712345678";
    /**
     * A second wallet account, so the number typed in the split resolves to a registered user.
     */
    private static final String FRIEND = "01812345678";

    private final PayMainActivityTest walletSdk = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        walletSdk.freshWalletSdk();
    }

    /** From the transactions tab, the eligible row's split opens; Karim is picked and the even split sent to the PIN page. */
    private MelvaRiaHomeActivity splitUpToThePin() {
        Wallet.Account me = server.wallet().open(NUMBER, "Rahim Uddin", "12345");
        // A 100000 debit, which split between two people gives 50000 each, shown as ৳500.00.
        me.transaction("make_payment", "debit", 100000, "Star Kabab", "01912345678");
        // Only a transaction flagged eligible offers the split from its status text.
        me.transactions.get(0).addProperty("split_pay", "eligible");
        server.wallet().open(FRIEND, "Karim Mia", "54321");
        PayMainActivity wallet = walletSdk.signInToWallet();
        ((BottomNavigationView) wallet.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.transactionsTab);
        RecyclerView transactions = wallet.findViewById(R.id.rvTransaction);
        // Waits for the adapter and exactly the one seeded transaction row before tapping it.
        assertTrue(AppRun.runUntil(() -> transactions.getAdapter() != null && transactions.getChildCount() == 1));
        AppRun.settle();
        transactions.getChildAt(0).findViewById(R.id.solreRixStatusTv).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(MelvaRiaHomeActivity.class.getName(), screen(next));
        MelvaRiaHomeActivity split = Robolectric.buildActivity(MelvaRiaHomeActivity.class, next).setup().get();
        View root = split.getWindow().getDecorView();
        // The number field may appear later than the contact card, so both are waited for.
        assertTrue(AppRun.runUntil(() -> split.findViewById(R.id.selectContactCv).isShown()
                && split.findViewById(R.id.numberInputField) != null));
        AppRun.settle();

        ((EditText) split.findViewById(R.id.numberInputField)).setText(FRIEND);
        AppRun.settle();
        // Picks the matched contact; the participants limit row showing confirms the pick took
        // effect.
        split.findViewById(R.id.contactLayout).performClick();
        assertTrue(AppRun.runUntil(() -> split.findViewById(R.id.llParticipantsLimit).isShown()));
        // Several fragments share the loadingButtonPay id, so the search takes the one currently
        // shown.
        PayMainActivityTest.press(AppRun.find(root, v -> v.getId() == R.id.loadingButtonPay && v.isShown()));
        assertTrue(AppRun.runUntil(() -> split.findViewById(R.id.requesterAmountTv) != null));
        AppRun.settle();
        // The decor view's texts are passed as the failure message, so a failed check prints what
        // was actually shown.
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).contains("৳500.00"));

        PayMainActivityTest.press(AppRun.find(root, v -> v.getId() == R.id.loadingButtonPay && v.isShown()));
        assertTrue(AppRun.runUntil(() -> split.getSupportFragmentManager().findFragmentByTag("MelvaRiaConfirmPinFragment") != null));
        AppRun.settle();
        return split;
    }

    /**
     * Types the PIN into the confirm page found by tag and presses confirm; the caller checks the
     * outcome.
     */
    private static void typePin(MelvaRiaHomeActivity split, String pin) {
        Fragment page = split.getSupportFragmentManager().findFragmentByTag("MelvaRiaConfirmPinFragment");
        ((PayPinView) page.requireView().findViewById(R.id.payPin)).getPinEt().setText(pin);
        PayMainActivityTest.press(page.requireView().findViewById(R.id.btnConfirm));
    }

    @Test
    public void anEligibleTransactionIsSplitAndKarimIsAskedForHisShare() {
        MelvaRiaHomeActivity split = splitUpToThePin();
        typePin(split, "12345");
        // The activity finishes after a successful split, so finishing is polled as the end of the
        // flow.
        assertTrue(AppRun.runUntil(split::isFinishing));

        // RQ1 is the id the server gives the first payment request it stores.
        PaymentRequests.Request asked = server.wallet().paymentRequests().request("RQ1");
        assertEquals(NUMBER, asked.from);
        assertEquals(FRIEND, asked.to);
        assertEquals(50000, asked.amount);
        JsonObject paid = server.wallet().account(NUMBER).transactions.get(0);
        assertEquals("consumed", paid.get("split_pay").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(split).getResultCode());
        // The caller receives the request group id recorded on the transaction under the
        // group_request_id extra.
        assertEquals(paid.get("request_group_id").getAsString(), shadowOf(split).getResultIntent().getStringExtra("group_request_id"));
    }

    /** A split above the per-transaction maximum lets each person be asked for up to that maximum, not the minimum. */
    @Test
    public void aSplitAboveTheTransactionMaximumIsCappedAtTheMaximum() {
        // Set to 80000, below each share of 50000 times two, so the cap applies.
        server.wallet().addMoneyMaximum = 80000;
        MelvaRiaHomeActivity split = splitUpToThePin();
        // One pop goes back from the PIN page to the amount split, where the cap message shows.
        split.getSupportFragmentManager().popBackStackImmediate();
        AppRun.settle();
        // 80000 in hundredths appears as ৳800.00 in the message.
        String cap = split.getString(R.string.split_max_amount_info, "৳800.00");
        assertTrue(AppRun.texts(split.getWindow().getDecorView()).toString(), AppRun.texts(split.getWindow().getDecorView()).contains(cap));
    }

    /** Back from the amount split to the recipients shows the one receiver picker again, not a second one. */
    @Test
    public void backToTheRecipientsKeepsOnePicker() {
        MelvaRiaHomeActivity split = splitUpToThePin();
        split.getSupportFragmentManager().popBackStackImmediate();
        // A second pop returns from the amount split to the recipients page.
        split.getSupportFragmentManager().popBackStackImmediate();
        AppRun.settle();
        Fragment recipients = split.getSupportFragmentManager().findFragmentByTag("RecipientsSelectFragment");
        // Exactly one receiver picker may be a child of the recipients page after coming back.
        assertEquals(1, recipients.getChildFragmentManager().getFragments().stream().filter(f -> "FindReceiverFragment".equals(f.getTag())).count());
    }

    @Test
    public void aWrongPinSaysSoAndAsksNobody() {
        MelvaRiaHomeActivity split = splitUpToThePin();
        // A PIN other than the account's 12345.
        typePin(split, "99999");
        String wrong = split.getString(R.string.wrong_pin_pay);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(split.getWindow().getDecorView()).contains(wrong)));
        assertFalse(split.isFinishing());
        // The transaction stays eligible and the activity stays open, so a wrong PIN changed
        // nothing on the server.
        assertEquals("eligible", server.wallet().account(NUMBER).transactions.get(0).get("split_pay").getAsString());
    }
}
