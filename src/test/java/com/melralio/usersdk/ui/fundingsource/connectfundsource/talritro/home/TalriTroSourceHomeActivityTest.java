/*
 * Drives connecting a bank account with Robolectric against the in-process server: sign in, add
 * money, the connect home's bank row, the bank list, then the bank info form. The form's district
 * and branch choices come from sheets opened as child fragments of the form, which pick() waits
 * for and taps. The server is given one bank with two branches in different districts, so picking
 * the second district must yield that district's routing number. The end checks read the server's
 * account: a pending source with the bank's name and a masked number.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.talritro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view.ConnectFundingSourceHomeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Connecting a bank account (wallet money in): the connect home's bank row opens TalriTroSourceHomeActivity;
 * a bank picked from the stand-in's list, the account's name and number, a district and a branch connect the account,
 * which waits for its verification.
 */
@RunWith(RobolectricTestRunner.class)
public class TalriTroSourceHomeActivityTest extends AppTest {

    /**
     * Shared setup and sign-in helper; its freshWalletSdk is run before each test from the method
     * below.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    @Test
    public void theBankRowConnectsAnAccountOfAPickedBankDistrictAndBranch() throws Exception {
        // Only the beftn add-money channel is enabled, and the card source at index 0 means the
        // bank source lands at index 1.
        server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .fundSource("src-1", "card", "visa", "4111 **** 1111", true).addMoneyChannels.add("beftn");
        // Each branch call ties a district to a routing number and branch name; the Khulna line
        // carries the routing number the form must show after that district is picked.
        server.wallet().banks().add("B1", "Stand-in Bank", true, 13)
                .branch("B1", "D1", "Dhaka", "123456789", "Motijheel").branch("B1", "D2", "Khulna", "987654321", "Sonadanga");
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
        ConnectFundingSourceHomeActivity connect = Robolectric.buildActivity(ConnectFundingSourceHomeActivity.class, AppRun.nextScreen(addMoney)).setup().get();
        assertTrue(AppRun.runUntil(() -> connect.findViewById(R.id.containerLayout).getVisibility() == View.VISIBLE));
        AppRun.settle();
        connect.findViewById(R.id.rlConnectAccount).performClick();
        Intent next = AppRun.nextScreen(connect);
        assertEquals(TalriTroSourceHomeActivity.class.getName(), screen(next));

        TalriTroSourceHomeActivity bank = Robolectric.buildActivity(TalriTroSourceHomeActivity.class, next).setup().get();
        RecyclerView banks = bank.findViewById(R.id.rvBankAccounts);
        // Two adapter items are waited for, along with a bound holder at position 1, the row the
        // test taps; the form title check below confirms it opened the added bank.
        assertTrue(AppRun.runUntil(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() == 2
                && banks.findViewHolderForAdapterPosition(1) != null));
        banks.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AppRun.runUntil(() -> bank.getSupportFragmentManager().findFragmentByTag("enter_bank_info_fragment") != null));
        AppRun.settle();
        Fragment form = bank.getSupportFragmentManager().findFragmentByTag("enter_bank_info_fragment");
        View page = form.getView();
        assertEquals("Stand-in Bank", ((TextView) page.findViewById(R.id.tvConnectAccount)).getText().toString());
        ((EditText) page.findViewById(R.id.etAccountName)).setText("Rahim Uddin");
        ((EditText) page.findViewById(R.id.etAccountNumber)).setText("1234567890123");
        // Opens the district sheet; row 1 is Khulna, the second district added on the server, as
        // the assertion after the pick confirms.
        page.findViewById(R.id.rlSelectDistrictOption).performClick();
        pick(form, 1);
        assertEquals("Khulna", ((TextView) page.findViewById(R.id.tvSelectDistrictOption)).getText().toString());
        page.findViewById(R.id.rlSelectBranchOption).performClick();
        // Row 0 of the branch sheet fills Khulna's routing number, so the branch list offered
        // follows the district chosen before it.
        pick(form, 0);
        assertEquals("987654321", ((TextView) page.findViewById(R.id.tvRoutingNumberOption)).getText().toString());
        // Checked without polling: name, number, district and branch are all set by now, and the
        // button must already be enabled.
        assertTrue(page.findViewById(R.id.btnSubmit).isEnabled());
        PayMainActivityTest.press(page.findViewById(R.id.btnSubmit));
        // The status view may exist before it is on screen, so both presence and isShown are
        // polled.
        assertTrue(AppRun.runUntil(() -> bank.findViewById(R.id.tvStatusMessage) != null
                && bank.findViewById(R.id.tvStatusMessage).isShown()));
        AppRun.settle();
        assertEquals(bank.getString(R.string.bank_account_connected_message),
                ((TextView) bank.findViewById(R.id.tvStatusMessage)).getText().toString());
        JsonObject source = server.wallet().account("01712345678").fundSources.get(1);
        assertEquals("pending", source.get("status").getAsString());
        assertEquals("Stand-in Bank", source.get("bank_name").getAsString());
        // Only the last four digits of the typed account number, 1234567890123, survive in the
        // mask.
        assertEquals("****0123", source.get("account_no_masked").getAsString());
    }

    /** Picks a row of the district or branch sheet that the form opened, once the stand-in's list is in. */
    private static void pick(Fragment form, int row) {
        // Holder so the polling lambda can hand back the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppRun.runUntil(() -> {
            for (Fragment sheet : form.getChildFragmentManager().getFragments()) {
                // Every added child sheet with a view is checked and the last match kept, so when
                // the district sheet is still listed, the branch sheet found after it is the one
                // used.
                if (sheet.getView() != null && sheet.isAdded()) list[0] = sheet.getView().findViewById(R.id.recyclerView);
            }
            // Waits for the requested row's view holder, not just the list, since the sheet's rows
            // arrive after a fetch.
            return list[0] != null && list[0].findViewHolderForAdapterPosition(row) != null;
        }));
        list[0].findViewHolderForAdapterPosition(row).itemView.performClick();
        AppRun.settle();
    }
}
