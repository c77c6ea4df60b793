/*
 * Walks the profile's funding sources screens with Robolectric against the in-process server. The
 * bank list is checked in both its tabs, one bank source is removed from the first tab, and then
 * one MFS withdraw account is removed through its edit sheet. For each removal the server's lists
 * are checked twice: unchanged after the first tap, and shrunk only after the question's primary
 * button is pressed. The account object is shared with the server, so its lists reflect removals
 * made through the UI.
 */
package com.melralio.usersdk.ui.fundingsource.fundsourcelist.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity;
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.bankfundsourcelist.view.SelvoVioListActivity;
import com.melralio.usersdk.ui.fundingsource.fundsourcelist.mfsfundsourcelist.view.MfsFundSourceListActivity;
import app.payment.beneficiary.BeneficiaryEditSheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.Wallet;

/**
 * The funding source lists (wallet money in): the wallet profile's funding sources row lists the kinds; the
 * bank list splits the accounts into active and pending tabs, the MFS list its withdraw accounts, whose sheet
 * removes one; each removal asks first, and the server forgets the source.
 */
@RunWith(RobolectricTestRunner.class)
public class FundSourceTypesListActivityTest extends AppTest {

    /**
     * One wallet number used both to open the server account and to sign in.
     */
    private static final String NUMBER = "01712345678";

    private final PayMainActivityTest walletSdk = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        walletSdk.freshWalletSdk();
    }

    @Test
    public void theProfilesRowListsTheBankAndMfsSourcesAndRemovesOneAfterAsking() {
        // Two bank sources and one Nagad beneficiary; the beneficiary, not a fund source, is what
        // the MFS list shows.
        Wallet.Account account = server.wallet().open(NUMBER, "Rahim Uddin", "12345")
                .fundSource("bank-1", "bank", "beftn", "****1234", true)
                .fundSource("bank-2", "bank", "beftn", "****5678", true)
                .beneficiary("nagad-1", "mfs", "nagad", "017****5678", "Rahim Nagad");
        // Marking the second source pending moves it from the first tab to the second.
        account.fundSources.get(1).addProperty("status", "pending");
        // Set so the profile shows the funding sources row, which the test waits to become visible
        // before tapping it.
        account.fundingSourceEnabled = true;
        PayMainActivity wallet = walletSdk.signInToWallet();
        wallet.findViewById(R.id.ivProfile).performClick();
        ProfileSettingsActivity profile = Robolectric.buildActivity(ProfileSettingsActivity.class, AppRun.nextScreen(wallet)).setup().get();
        assertTrue(AppRun.runUntil(() -> profile.findViewById(R.id.fundingSourceRl).isShown()));
        AppRun.settle();
        profile.findViewById(R.id.fundingSourceRl).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(FundSourceTypesListActivity.class.getName(), screen(next));
        FundSourceTypesListActivity types = Robolectric.buildActivity(FundSourceTypesListActivity.class, next).setup().get();

        types.findViewById(R.id.bankContainer).performClick();
        SelvoVioListActivity bank = Robolectric.buildActivity(SelvoVioListActivity.class, AppRun.nextScreen(types)).setup().get();
        RecyclerView rows = bank.findViewById(R.id.rvSelvoVio);
        // Two child views are waited for on the first tab, yet only the active account's number
        // appears among its texts; the pending one is absent.
        assertTrue(AppRun.runUntil(() -> rows.isShown() && rows.getChildCount() == 2));
        AppRun.settle();
        assertTrue(AppRun.texts(rows).contains("****1234"));
        assertFalse(AppRun.texts(rows).contains("****5678"));
        TabLayout tabs = bank.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Tab 1 shows the pending account; switching back to tab 0 before removing makes row 0 the
        // active bank-1 source.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(rows).contains("****5678")));
        tabs.getTabAt(0).select();
        assertTrue(AppRun.runUntil(() -> rows.getChildCount() == 2));
        rows.getChildAt(0).findViewById(R.id.ivOptionMenu).performClick();
        AppRun.settle();
        // The option tap only opened the question, so the server still holds both sources.
        assertEquals(2, account.fundSources.size());
        confirm(bank);
        // addFundBtn showing is waited on as the sign that the list has refreshed after the
        // removal.
        assertTrue(AppRun.runUntil(() -> bank.findViewById(R.id.addFundBtn).isShown()));
        AppRun.settle();
        // bank-1 is gone, leaving bank-2 at index 0.
        assertEquals("bank-2", account.fundSources.get(0).get("source_id").getAsString());

        types.findViewById(R.id.mfsContainer).performClick();
        MfsFundSourceListActivity mfs = Robolectric.buildActivity(MfsFundSourceListActivity.class, AppRun.nextScreen(types)).setup().get();
        RecyclerView withdrawAccounts = mfs.findViewById(R.id.rvMfsBeneficiaryList);
        // Two child views again, with the single beneficiary reached through child 1's option
        // menu.
        assertTrue(AppRun.runUntil(() -> withdrawAccounts.isShown() && withdrawAccounts.getChildCount() == 2));
        AppRun.settle();
        assertTrue(AppRun.texts(withdrawAccounts).contains("Rahim Nagad"));
        withdrawAccounts.getChildAt(1).findViewById(R.id.ivOptionMenu).performClick();
        AppRun.settle();
        // The edit sheet is found by type among the activity's fragments; get() fails the test if
        // it never opened.
        Fragment sheet = mfs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BeneficiaryEditSheet).findFirst().get();
        sheet.requireView().findViewById(R.id.rlRemoveBeneficiary).performClick();
        AppRun.settle();
        // Tapping remove in the sheet only asks first; the server still holds the beneficiary.
        assertEquals(1, account.beneficiaries.size());
        confirm(mfs);
        // The empty state shows once the only beneficiary is gone, matching the server's now empty
        // list.
        assertTrue(AppRun.runUntil(() -> mfs.findViewById(R.id.rlEmptyFundSource).isShown()));
        AppRun.settle();
        assertTrue(account.beneficiaries.isEmpty());
    }

    /** Taps the shown removal question's primary (remove) button. */
    private static void confirm(AppCompatActivity activity) {
        // Picks the first fragment whose view contains btnPrimary, so it relies on the question
        // being the only such fragment; get() throws and fails the test when none is shown.
        View remove = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.btnPrimary) != null).findFirst().get()
                .requireView().findViewById(R.id.btnPrimary);
        remove.performClick();
    }
}
