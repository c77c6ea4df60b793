/*
 * Drives the top-up form from number to payment against the test server. fillForm signs the wallet
 * in, enters a number, picks an operator and types an amount, then returns the form view that each
 * test submits or inspects. Submitting creates an invoice on the server and starts the wallet
 * cash-in screen. That screen is built from the recorded intent, and its result is handed back to
 * the top-up screen by hand, because Robolectric only records started activities. The offer tests
 * open the full offer list from the form's package section and check what it loads and what it
 * sends back.
 */
package app.topup3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.sdk.topup.view.TopUpMainActivity;
import com.ixdenix.sdk.topup.view.offers.OfferListActivity;
import com.ixdenix.sdk.wallet.customer.ui.portwalletcashin.WalletPortWalletCashInActivity;
import com.ixdenix.user.R;


import app.session.SessionManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/**
 * The top-up form: the chosen number's operator and number type, an amount in
 * the operator's range, then the invoice, paid from the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpFragmentTest extends AppTest {

    /**
     * Held without its leading 0; the wallet account and the session both use "0" + PHONE.
     */
    private static final String PHONE = "1712000142";
    /**
     * Set by fillForm and read by the tests, both to find the screens it starts and to feed their
     * results back.
     */
    private TopUpMainActivity topUp;

    /**
     * Signed in, with the server's settings saved (they switch top-up on); the top-up SDK and the
     * wallet core are process-wide singletons: started again for this test's server.
     */
    @Before
    public void restartTopUp() throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
    }

    /** Signed in to the wallet; the number chosen, the form filled with operator and amount. */
    private View fillForm(String amount) {
        // Two operators with the same bounds. The form shows these bounds as ৳20 to ৳1000, so the
        // server keeps amounts in hundredths, and the 50 typed later becomes an invoice of 5000.
        server.topUps().addOperator(1, "Grameenphone", 2000, 100000, "017", "013")
                .addOperator(2, "Robi", 2000, 100000, "018");
        server.wallet().open("0" + PHONE, "Rahim Uddin", "12345");
        SessionManager.getInstance().setPhone("0" + PHONE);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        // The access token is issued by the test server for this account, so the wallet's calls
        // are made as this user.
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + PHONE));
        topUp = Robolectric.buildActivity(TopUpMainActivity.class,
                new Intent(AppRun.app(), TopUpMainActivity.class)).setup().get();
        AppRun.settle();
        TextInputLayoutField field = topUp.findViewById(R.id.input_field);
        field.setText("01712345678");
        View next = topUp.findViewById(R.id.submit_button);
        // The button only enables once the entered number is accepted; runUntil waits for that
        // rather than assuming it happens at once.
        assertTrue(AppRun.runUntil(next::isEnabled));
        next.performClick();
        AppRun.settle();
        // The form is the fragment tagged "tag_top_fragment" that the submit click adds.
        View form = topUp.getSupportFragmentManager().findFragmentByTag("tag_top_fragment").requireView();
        RecyclerView operators = form.findViewById(R.id.radio_option_list);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(operators).contains("Grameenphone")));
        // The predicate matches a direct child of the list, the row holding the operator's name,
        // rather than the text view inside it.
        AppRun.find(operators, v -> v.getParent() == operators && AppRun.texts(v).contains("Grameenphone")).performClick();
        AppRun.settle();
        // The operator list folds away behind the chosen number type.
        assertEquals(View.GONE, operators.getVisibility());
        // Picking an operator fills the number-type button, which shows Prepaid here.
        assertTrue(AppRun.texts(form.findViewById(R.id.radio_action_button)).contains("Prepaid"));
        EditText amountInput = form.findViewById(R.id.amount_input);
        assertNotNull(amountInput);
        amountInput.setText(amount);
        AppRun.settle();
        return form;
    }

    @Test
    public void amountGoesToAnInvoicePaidFromTheWallet() {
        View form = fillForm("50");
        // A balance of 10000 in hundredths covers the 5000 invoice, so the payment below leaves
        // 5000.
        server.wallet().account("0" + PHONE).balance = 10000;
        form.findViewById(R.id.submit_button).performClick();
        Intent next = AppRun.nextScreen(topUp);
        assertEquals(WalletPortWalletCashInActivity.class.getName(), AppRun.screen(next));
        // The invoice id travels to the cash-in screen as an extra, and the server's invoice holds
        // the amount in hundredths: 50 typed gives 5000.
        assertEquals(5000, server.topUps().invoices().get(next.getStringExtra("invoice_id")).amount);

        WalletPortWalletCashInActivity cashIn = Robolectric.buildActivity(WalletPortWalletCashInActivity.class, next).setup().get();
        // The cash-in screen pays and finishes on its own; runUntil waits for it to finish.
        assertTrue(AppRun.runUntil(cashIn::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cashIn).getResultCode());
        assertEquals(5000, server.wallet().account("0" + PHONE).balance);
        // Once paid, the invoice is no longer listed by the server.
        assertFalse(server.topUps().invoices().containsKey(next.getStringExtra("invoice_id")));
        // Handing the cash-in result to the top-up screen, as a return from that screen would,
        // brings up the success dialog.
        shadowOf(topUp).receiveResult(next, Activity.RESULT_OK, shadowOf(cashIn).getResultIntent());
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Top-up successful"));
    }

    @Test
    public void aConsentThatIsNeitherPaidNorDraftEndsTheCashIn() {
        View form = fillForm("50");
        server.wallet().account("0" + PHONE).balance = 10000;
        // A consent status other than paid or draft. It is reset to null in finally, so it does
        // not carry into later tests even when an assertion fails.
        server.topUps().consentStatus = "failed";
        try {
            form.findViewById(R.id.submit_button).performClick();
            Intent next = AppRun.nextScreen(topUp);
            WalletPortWalletCashInActivity cashIn = Robolectric.buildActivity(WalletPortWalletCashInActivity.class, next).setup().get();
            assertTrue(AppRun.runUntil(cashIn::isFinishing));
            assertEquals(Activity.RESULT_CANCELED, shadowOf(cashIn).getResultCode());
            // Nothing is charged: the balance stays 10000.
            assertEquals(10000, server.wallet().account("0" + PHONE).balance);
        } finally {
            server.topUps().consentStatus = null;
        }
    }

    @Test
    public void lockedWalletGetsItsDialogAndNoInvoice() {
        View form = fillForm("50");
        server.wallet().account("0" + PHONE).locked = true;
        // The invoice count is taken before submitting, so the check afterwards compares against
        // it.
        int invoices = server.topUps().invoices().size();
        form.findViewById(R.id.submit_button).performClick();
        // the progress dialog shows first; the lock's dialog follows the wallet's answers
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Wallet locked")));
        // A locked wallet stops before any invoice is created.
        assertEquals(invoices, server.topUps().invoices().size());
    }

    @Test
    public void amountOutOfTheOperatorsRangeShowsTheRange() {
        // 5 is below the operator's minimum of 2000 hundredths, which is ৳20.
        View form = fillForm("5");
        assertTrue(AppRun.texts(form).toString(), AppRun.texts(form).contains("Enter an amount from ৳20 to ৳1000"));
        assertFalse(form.findViewById(R.id.submit_button).isEnabled());
    }

    /** Offers of a second page, loaded by scrolling, stay listed when the screen turns. */
    @Test
    public void offersOfTwoPagesStayListedAfterATurn() {
        // Twelve voice offers for operator 1, priced 101 to 112. The list first holds ten, so the
        // last two only come with a second page.
        for (int i = 1; i <= 12; i++) server.topUps().addOffer(200 + i, 1, "voice", "Voice " + i, 100 + i);
        // The package section's retry_button is its see-all button, shown once offers have loaded.
        View seeAll = fillForm("50").findViewById(R.id.package_container).findViewById(R.id.retry_button);
        assertTrue(AppRun.runUntil(() -> seeAll.getVisibility() == View.VISIBLE));
        AppRun.tap(seeAll);
        ActivityController<OfferListActivity> offers = Robolectric.buildActivity(OfferListActivity.class, AppRun.nextScreen(topUp)).setup().visible();
        ((ViewPager) offers.get().findViewById(R.id.viewPager)).setCurrentItem(2);
        // The first page holds ten of the twelve offers.
        assertTrue(AppRun.runUntil(() -> voiceList(offers.get()).getAdapter().getItemCount() == 10));
        AppRun.settle();
        // Scrolling far past the end loads the second page.
        voiceList(offers.get()).scrollBy(0, 10000);
        assertTrue(AppRun.runUntil(() -> voiceList(offers.get()).getAdapter().getItemCount() == 12));
        // Recreating the activity, as a turn of the screen does, must keep all twelve offers
        // rather than only the first page.
        offers.recreate();
        assertTrue(AppRun.runUntil(() -> voiceList(offers.get()).getAdapter().getItemCount() == 12));
    }

    /** The voice tab's list of the offers screen. */
    private static RecyclerView voiceList(OfferListActivity offers) {
        // Tabs are found by their offer_type argument rather than by position, so the tab order
        // does not matter here.
        for (Fragment tab : offers.getSupportFragmentManager().getFragments()) {
            if ("voice".equals(tab.requireArguments().getString("offer_type"))) return (RecyclerView) tab.requireView();
        }
        throw new AssertionError("no voice tab");
    }

    @Test
    public void offerPickedFromTheFullListIsBought() {
        // Two offers for operator 1; picking the one priced 149 makes the invoice 14900 in
        // hundredths.
        server.topUps().addOffer(11, 1, "bundle", "Bundle 5GB", 299).addOffer(12, 1, "data", "Internet 2GB", 149);
        View form = fillForm("50");
        View seeAll = form.findViewById(R.id.package_container).findViewById(R.id.retry_button);
        assertTrue(AppRun.runUntil(() -> seeAll.getVisibility() == View.VISIBLE));
        // The package section is titled with the current-offers string.
        assertTrue(AppRun.texts(form.findViewById(R.id.package_container)).contains(topUp.getString(R.string.current_offers_title_pay)));
        AppRun.tap(seeAll);
        Intent next = AppRun.nextScreen(topUp);
        assertEquals(OfferListActivity.class.getName(), AppRun.screen(next));

        // the full list: the internet tab's offer picked and confirmed
        OfferListActivity offers = Robolectric.buildActivity(OfferListActivity.class, next).setup().get();
        ((ViewPager) offers.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Waits for the offer's row to appear in the internet tab before clicking it.
        assertTrue(AppRun.runUntil(() -> AppRun.find(offers.getWindow().getDecorView(),
                v -> v.getId() == R.id.itemLayout && AppRun.texts(v).contains("Internet 2GB")) != null));
        AppRun.find(offers.getWindow().getDecorView(), v -> v.getId() == R.id.itemLayout && AppRun.texts(v).contains("Internet 2GB")).performClick();
        // Confirming finishes the list with the chosen offer in its result.
        offers.findViewById(R.id.confirmButton).performClick();
        assertTrue(offers.isFinishing());
        // Returning the list's result to the top-up screen sets the chosen offer on the form.
        shadowOf(topUp).receiveResult(next, Activity.RESULT_OK, shadowOf(offers).getResultIntent());
        AppRun.settle();

        View submit = form.findViewById(R.id.submit_button);
        // With an offer chosen, the submit button reads Buy package and pays the offer's price
        // rather than the typed 50.
        assertTrue(AppRun.texts(submit).contains("Buy package"));
        submit.performClick();
        Intent pay = AppRun.nextScreen(topUp);
        assertEquals(14900, server.topUps().invoices().get(pay.getStringExtra("invoice_id")).amount);
    }
}
