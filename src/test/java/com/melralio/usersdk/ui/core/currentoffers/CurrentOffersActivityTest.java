/*
 * Checks that the wallet home caps its current-offers list at six entries, while the screen opened
 * from its "see all" link lists every offer the account has. The test does not set up the wallet
 * itself. It borrows a PayMainActivityTest instance: that instance's freshWalletSdk runs before
 * each test, and its signInToWallet drives sign-in until the wallet home is open. The test then
 * taps "see all", takes the captured intent and builds CurrentOffersActivity from it by hand.
 */
package com.melralio.usersdk.ui.core.currentoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.Wallet;

/**
 * The wallet home's current offers (wallet SDK core): the home lists the account's offers, and its
 * "see all" opens CurrentOffersActivity with every one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentOffersActivityTest extends AppTest {

    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    @Test
    public void seeAllListsEveryOffer() {
        Wallet.Account account = server.wallet().open("01712345678", "Rahim Uddin", "12345");
        // Seven offers, one more than the home shows, so the expected counts of 6 on the home and
        // 7 on the full list can only both hold if the home trims its list.
        for (int i = 0; i < 7; i++) {
            JsonObject offer = new JsonObject();
            offer.addProperty("image", "");
            offer.addProperty("deep_link", "ixdenix://offers");
            account.offers.add(offer);
        }
        PayMainActivity home = wallet.signInToWallet();
        RecyclerView shown = home.findViewById(R.id.rvCurrentOffers);
        // The home shows six of them.
        assertTrue(AppRun.runUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 6));
        // Lets pending main-thread work finish, so the see-all view is laid out and wired before
        // it is clicked.
        AppRun.settle();
        home.findViewById(R.id.tvCurrentOffersSeeAll).performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(CurrentOffersActivity.class.getName(), screen(next));
        // Robolectric does not start the next activity by itself, so it is built from the intent
        // the click produced and run through setup.
        CurrentOffersActivity offers = Robolectric.buildActivity(CurrentOffersActivity.class, next).setup().get();
        RecyclerView list = offers.findViewById(R.id.offersRecyclerView);
        assertEquals(7, list.getAdapter().getItemCount());
        AppRun.settle();
    }
}
