/*
 * Opens the profile's services list for an account whose request-money service is switched off on
 * the test server, and checks that the list holds five services once loaded. Tapping an active row
 * must start its screen, while tapping the inactive one must only bring up the setup sheet.
 */
package com.melralio.usersdk.ui.core.services.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity;
import com.melralio.usersdk.ui.sendmoney.home.view.SendMoneyActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * The wallet profile's services (wallet SDK core): the profile's services row opens AllServiceActivity with
 * every service the wallet supports; an active one opens its screen, an inactive one the setup sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AllServiceActivityTest extends AppTest {

    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    @Test
    public void theServicesListEveryServiceAndOpenTheActiveOnes() {
        // Marking request_money inactive on the seeded account is what sends the fourth row down
        // the sheet path.
        server.wallet().open("01712345678", "Rahim Uddin", "12345").inactiveServices.add("request_money");
        ProfileSettingsActivity profile = wallet.openProfile();
        profile.findViewById(R.id.rlMyServices).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(AllServiceActivity.class.getName(), screen(next));
        AllServiceActivity services = Robolectric.buildActivity(AllServiceActivity.class, next).setup().get();
        RecyclerView list = services.findViewById(R.id.rvServices);
        // The adapter may be absent until loading ends, so its presence is checked before its
        // count of five.
        assertTrue(AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));
        AppRun.settle();
        // The loading placeholder must be hidden once the list is shown.
        assertTrue(!services.findViewById(R.id.llServiceShimmer).isShown());

        // Send money (the second) opens its screen.
        list.getChildAt(1).performClick();
        assertEquals(SendMoneyActivity.class.getName(), screen(AppRun.nextScreen(services)));
        // Request money (the fourth) is off: the setup sheet, and no screen.
        AppRun.settle();
        // Child indices are taken as adapter positions, which holds while the list is not
        // scrolled.
        list.getChildAt(3).performClick();
        String title = services.getString(R.string.payment_setup_title_pay);
        assertTrue(AppRun.runUntil(() -> services.getSupportFragmentManager().getFragments().stream()
                .anyMatch(sheet -> sheet.getView() != null && AppRun.texts(sheet.getView()).contains(title))));
        // No activity is waiting to start, so the inactive row opened only the sheet.
        assertNull(shadowOf(services).peekNextStartedActivity());
    }
}
