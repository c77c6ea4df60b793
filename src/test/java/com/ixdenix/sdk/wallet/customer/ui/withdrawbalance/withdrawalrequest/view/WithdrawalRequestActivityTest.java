package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.withdrawalrequest.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.session.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import start.AppRun;
import start.AppTest;

/** The wallet home's withdrawal card (issue 18 job 6): the ongoing withdrawals with their codes, then the history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalRequestActivityTest extends AppTest {

    private static final String PHONE = "1712000181";

    @Test
    public void theWithdrawalCardListsOngoingWithdrawalsAndTheHistory() throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        server.wallet().open("0" + PHONE, "Rahim Uddin", "1234").balance = 100000;
        String code = server.wallet().withdraw("0" + PHONE, "atm", "City ATM", 20000).get("qr_code").getAsString();
        JsonObject done = server.wallet().withdraw("0" + PHONE, "mfs", "Nagad", 30000);
        server.wallet().withdrawalDone("0" + PHONE, done.get("id").getAsString(), "success");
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
        assertTrue(AppRun.runUntil(() -> AppRun.texts(walletRoot).contains("Rahim Uddin")));
        View list = walletRoot.findViewById(R.id.walletCardList);
        AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains(wallet.getString(R.string.wallet_card_withdrawal))).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(WithdrawalRequestActivity.class.getName(), AppRun.screen(next));

        ActivityController<WithdrawalRequestActivity> controller = Robolectric.buildActivity(WithdrawalRequestActivity.class, next).setup();
        View root = controller.get().getWindow().getDecorView();
        String spaced = code.substring(0, 3) + "  " + code.substring(3);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("City ATM") && AppRun.texts(root).contains(spaced)
                && root.findViewById(R.id.withdrawButton).getVisibility() == View.VISIBLE));
        AppRun.find(root.findViewById(R.id.tab_layout), v -> AppRun.texts(v).equals(java.util.List.of("History"))).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Nagad") && AppRun.texts(root).contains("Successful")
                && AppRun.texts(root).contains("৳300")));
        controller.pause().stop().destroy();
        AppRun.settle();
    }
}
