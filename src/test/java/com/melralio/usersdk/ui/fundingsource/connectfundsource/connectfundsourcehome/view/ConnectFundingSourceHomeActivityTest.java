package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectcard.home.ConnectCardHomeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Connecting a funding source (wallet money in, job 2's first screen): add money's source sheet opens
 * ConnectFundingSourceHomeActivity, whose rows follow the add-money channels of the wallet's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectFundingSourceHomeActivityTest extends AppTest {

    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    @Test
    public void theSourceSheetsAddOpensTheRowsOfTheSettingsChannelsAndTheCardRowOpensTheCardFlow() {
        server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .fundSource("src-1", "card", "visa", "4111 **** 1111", true).addMoneyChannels.add("card");
        PayMainActivity home = wallet.signInToWallet();
        home.findViewById(R.id.addMoneyBtn).performClick();
        AddMoneyHomeActivity addMoney = Robolectric.buildActivity(AddMoneyHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        Fragment amountPage = addMoney.getSupportFragmentManager().findFragmentByTag("enter_add_money_amount_fragment");
        View[] add = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            for (Fragment sheet : amountPage.getChildFragmentManager().getFragments()) {
                if (sheet.getView() != null) add[0] = sheet.getView().findViewById(R.id.addFundSourceRl);
            }
            return add[0] != null;
        }));
        AppRun.settle();
        add[0].performClick();
        AppRun.settle();
        Intent next = AppRun.nextScreen(addMoney);
        assertEquals(ConnectFundingSourceHomeActivity.class.getName(), screen(next));

        ConnectFundingSourceHomeActivity connect = Robolectric.buildActivity(ConnectFundingSourceHomeActivity.class, next).setup().get();
        assertTrue(AppRun.runUntil(() -> connect.findViewById(R.id.containerLayout).getVisibility() == View.VISIBLE));
        AppRun.settle();
        assertEquals(View.GONE, connect.findViewById(R.id.tvCardUnAvailable).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.tvBankUnAvailable).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.tvMfsUnAvailable).getVisibility());
        assertFalse(connect.findViewById(R.id.rlConnectAccount).hasOnClickListeners());
        connect.findViewById(R.id.rlConnectCard).performClick();
        assertEquals(ConnectCardHomeActivity.class.getName(), screen(AppRun.nextScreen(connect)));
    }
}
