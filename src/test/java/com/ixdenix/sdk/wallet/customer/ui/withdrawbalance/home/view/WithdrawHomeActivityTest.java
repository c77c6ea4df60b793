/*
 * Follows an ATM withdrawal from the wallet home's withdrawal card, through the withdraw home and
 * the channel's booth screen, to the amount screen and on to the code. amountScreen does the
 * shared setup and navigation. It seeds a wallet with 100000 hundredths and one ATM channel, walks
 * each screen by building it from the intent the previous one started, and keeps the controllers
 * it needs later in fields. One test checks that a typed amount within the channel's limits
 * reaches the charge confirmation. The other completes a withdrawal with charge, PIN and code,
 * then tears the screens down in reverse order.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.atmwithdrawsteps.view.ObteNoStepsActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.nearbyatm.view.NearbyAtmBoothActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.obteno.view.ObteNoActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.withdrawalrequest.view.WithdrawalRequestActivity;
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

/** The wallet home's withdrawal card → withdraw home → an ATM channel's booths → the amount → its code. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawHomeActivityTest extends AppTest {

    /**
     * Used by the full-withdrawal test; the limits test passes its own number, 1712000183.
     */
    private static final String PHONE = "1712000182";

    /**
     * The charge confirmation and the PIN entry are separate dialogs, so only the newest dialog is
     * checked. It counts only while it is showing and already contains the wanted view.
     */
    private static boolean dialogShows(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
    }

    /**
     * Held in fields so the full-withdrawal test can drive these screens' lifecycles after
     * amountScreen has returned.
     */
    private ActivityController<WithdrawalRequestActivity> requests;
    private ActivityController<WithdrawHomeActivity> withdraw;
    private ActivityController<NearbyAtmBoothActivity> booth;

    /** From home: the wallet's withdrawal card, the withdraw home, the channel's booths, then its amount screen. */
    private ActivityController<ObteNoActivity> amountScreen(String phone, String channel, String name, long min, long max)
            throws Exception {
        AppRun.signedIn(server, phone, "Karim Ali");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        server.wallet().open("0" + phone, "Karim Ali", "1234").balance = 100000;
        // The last argument matches the 1% charge asserted later: 500 on a 50000 withdrawal. min
        // and max are the channel's limits, and the limits test types 500, which is exactly the
        // minimum.
        server.wallet().atmWithdrawals().channel(channel, name, "atm", min, max, 1.0);
        SessionManager.getInstance().setPhone("0" + phone);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + phone));
        // Each later screen is built from the intent its predecessor started (AppRun.nextScreen),
        // which mirrors the taps a user makes from the platform home.
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        WalletHomeActivity wallet = Robolectric.buildActivity(WalletHomeActivity.class, AppRun.nextScreen(account)).setup().get();
        View walletRoot = wallet.getWindow().getDecorView();
        // The holder's name appearing is taken as the wallet home having loaded, before its card
        // list is searched.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(walletRoot).contains("Karim Ali")));
        View cards = walletRoot.findViewById(R.id.walletCardList);
        // Only direct children of the card list are matched, so the click lands on the withdrawal
        // card itself and not on a text view inside it.
        AppRun.find(cards, v -> v.getParent() == cards && AppRun.texts(v).contains(wallet.getString(R.string.wallet_card_withdrawal))).performClick();
        requests = Robolectric.buildActivity(WithdrawalRequestActivity.class, AppRun.nextScreen(wallet)).setup();
        View requestsRoot = requests.get().getWindow().getDecorView();
        // The withdraw button is looked up only once it exists and is visible, since clicking
        // earlier would not start the withdraw home.
        assertTrue(AppRun.runUntil(() -> requestsRoot.findViewById(R.id.withdrawButton) != null
                && requestsRoot.findViewById(R.id.withdrawButton).getVisibility() == View.VISIBLE));
        requestsRoot.findViewById(R.id.withdrawButton).performClick();

        // The withdraw home: the balance and the channels; the ATM channel, with no ongoing request, opens its booths.
        Intent next = AppRun.nextScreen(requests.get());
        assertEquals(WithdrawHomeActivity.class.getName(), AppRun.screen(next));
        withdraw = Robolectric.buildActivity(WithdrawHomeActivity.class, next).setup();
        View root = withdraw.get().getWindow().getDecorView();
        // Both the channel's name and the ৳1,000.00 balance must show, which means the channels
        // have loaded with the balance.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains(name) && AppRun.texts(root).contains("৳1,000.00")));
        // The list itself also contains the channel's text, so it is excluded and the matching row
        // is clicked instead.
        AppRun.find(root.findViewById(R.id.channelList), v -> v.getId() != R.id.channelList && AppRun.texts(v).contains(name)).performClick();
        next = AppRun.nextScreen(withdraw.get());
        assertEquals(NearbyAtmBoothActivity.class.getName(), AppRun.screen(next));

        // The booths' withdraw button → the amount.
        booth = Robolectric.buildActivity(NearbyAtmBoothActivity.class, next).setup();
        // The booth screen's withdraw button leads to the amount screen, as the next assertion
        // checks.
        booth.get().findViewById(R.id.withdrawButton).performClick();
        next = AppRun.nextScreen(booth.get());
        assertEquals(ObteNoActivity.class.getName(), AppRun.screen(next));
        ActivityController<ObteNoActivity> amount = Robolectric.buildActivity(ObteNoActivity.class, next).setup();
        View amountRoot = amount.get().getWindow().getDecorView();
        // The amount screen is returned only after its balance layout is visible, so callers can
        // act on it immediately.
        assertTrue(AppRun.runUntil(() -> amountRoot.findViewById(R.id.balance_layout).getVisibility() == View.VISIBLE));
        return amount;
    }

    @Test
    public void aTypedAmountWithinTheChannelsLimitsIsAccepted() throws Exception {
        ActivityController<ObteNoActivity> amount = amountScreen("1712000183", "dhaka_atm", "Dhaka ATM", 500, 10000);
        View amountRoot = amount.get().getWindow().getDecorView();
        // Switches to the custom tab so an amount can be typed rather than picked.
        amountRoot.findViewById(R.id.tab_custom).performClick();
        ((EditText) amountRoot.findViewById(R.id.amount_input)).setText("500");
        // 500 lies within the channel's 500 to 10000 limits, so confirm is enabled without the
        // server being asked.
        assertTrue(amountRoot.findViewById(R.id.view_confirm).isEnabled());
        amountRoot.findViewById(R.id.view_confirm).performClick();
        // The server takes it too: its charge comes to confirm.
        assertTrue(AppRun.runUntil(() -> dialogShows(R.id.chargeConfirmButton)));
    }

    @Test
    public void anAtmWithdrawalGoesFromTheBoothsToItsCode() throws Exception {
        // No amount is typed here, so confirming takes the first amount offered, ৳500.
        ActivityController<ObteNoActivity> amount = amountScreen(PHONE, "city_atm", "City ATM", 500, 20000);
        View amountRoot = amount.get().getWindow().getDecorView();
        // The amount: ৳500 (the first amount), its charge confirmed, the PIN.
        amountRoot.findViewById(R.id.view_confirm).performClick();
        assertTrue(AppRun.runUntil(() -> dialogShows(R.id.chargeConfirmButton)));
        // Confirming the charge leads to the PIN dialog; 1234 is the PIN the wallet was opened
        // with.
        ShadowDialog.getLatestDialog().findViewById(R.id.chargeConfirmButton).performClick();
        assertTrue(AppRun.runUntil(() -> dialogShows(R.id.pinEntry)));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pinEntry)).setText("1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();

        // The withdrawal is made (amount and its 1% charge taken) and its code shows in the steps.
        assertTrue(AppRun.runUntil(() -> amount.get().isFinishing()));
        Intent next = AppRun.nextScreen(amount.get());
        assertEquals(ObteNoStepsActivity.class.getName(), AppRun.screen(next));
        // The server records the first withdrawal: 500 taka is 50000 hundredths, and its 1% charge
        // is 500, so 50500 leaves the 100000 balance at 49500.
        JsonObject made = server.wallet().account("0" + PHONE).withdrawals.get(0);
        assertEquals(50000L, made.get("amount").getAsLong());
        assertEquals(500L, made.get("charge").getAsLong());
        assertEquals(100000L - 50500L, server.wallet().account("0" + PHONE).balance);
        ActivityController<ObteNoStepsActivity> steps = Robolectric.buildActivity(ObteNoStepsActivity.class, next).setup();
        View stepsRoot = steps.get().getWindow().getDecorView();
        String code = made.get("qr_code").getAsString();
        // The code is shown split after its third character with two spaces; a code "1234567"
        // would read "123  4567".
        assertTrue(AppRun.runUntil(() -> AppRun.texts(stepsRoot).contains(code.substring(0, 3) + "  " + code.substring(3))));

        // Back on the withdraw home, the finished withdrawal closes it.
        steps.pause().stop().destroy();
        amount.pause().stop().destroy();
        booth.pause().stop().destroy();
        withdraw.pause().resume();
        assertTrue(withdraw.get().isFinishing());
        withdraw.pause().stop().destroy();
        requests.pause().stop().destroy();
        // Lets pending work run before the next test starts.
        AppRun.settle();
    }
}
