package com.melralio.usersdk.ui.withdraw.atm.atmbooths.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.withdraw.home.view.WithdrawHomeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * ATM withdraw (wallet money in, job 7, as far as the booths): the withdraw home's ATM row opens AtmBoothListActivity,
 * which lists the activated ATM booths with their charges.
 */
@RunWith(RobolectricTestRunner.class)
public class AtmBoothListActivityTest extends AppTest {

    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    @Test
    public void theAtmRowListsTheActivatedBoothsWithTheirCharges() {
        server.wallet().open("01712345678", "Rahim Uddin", "12345").withdrawChannels.add("atm");
        server.wallet().bankWithdrawals().booth("b1", "City ATM", 0f, null, true)
                .booth("b2", "Old ATM", 1f, null, false)
                .booth("b3", "Trust ATM", 1.5f, 2f, true);
        PayMainActivity home = wallet.signInToWallet();
        RecyclerView services = home.findViewById(R.id.rvPayServices);
        assertTrue(AppRun.runUntil(() -> services.getChildCount() == 4));
        String title = home.getString(R.string.title_withdraw_money).replace(" ", "\n");
        android.view.View tile = AppRun.find(services, v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()));
        while (!tile.hasOnClickListeners()) tile = (android.view.View) tile.getParent();
        tile.performClick();
        WithdrawHomeActivity withdraw = Robolectric.buildActivity(WithdrawHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        assertTrue(AppRun.runUntil(() -> withdraw.findViewById(R.id.containerLayout).isShown()));
        withdraw.findViewById(R.id.rlObteNo).performClick();
        Intent next = AppRun.nextScreen(withdraw);
        assertEquals(AtmBoothListActivity.class.getName(), screen(next));

        AtmBoothListActivity booths = Robolectric.buildActivity(AtmBoothListActivity.class, next).setup().get();
        RecyclerView list = booths.findViewById(R.id.rvAtmBooths);
        assertTrue(AppRun.runUntil(() -> list.isShown() && list.getChildCount() == 2));
        AppRun.settle();
        assertTrue(AppRun.texts(list.getChildAt(0)).containsAll(java.util.List.of("City ATM", "Free")));
        assertTrue(AppRun.texts(list.getChildAt(1)).containsAll(java.util.List.of("Trust ATM", "1.50%", "2%")));
    }
}
