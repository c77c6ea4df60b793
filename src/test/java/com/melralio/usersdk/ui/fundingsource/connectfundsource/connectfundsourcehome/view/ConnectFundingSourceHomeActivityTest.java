/*
 * Runs one end-to-end money-in flow against the test server. The account is seeded with one card
 * source, card as its only add-money channel, and two card providers. From the wallet home the
 * test goes through add money's amount page and source sheet to the connect screen, checks which
 * channel rows are offered, and follows the card row into the card flow. There it picks a card
 * type, enters an amount, fills the card form and submits. It then resolves the gateway's redirect
 * outside the WebView and hands the target to the payment page's client. Finally it checks the
 * status screen, its layout, and the server's balance and sources.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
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
import org.robolectric.Shadows;
import start.AppRun;
import start.AppTest;

/**
 * Connecting a funding source (wallet money in): add money's source sheet opens
 * ConnectFundingSourceHomeActivity, whose rows follow the add-money channels of the wallet's settings; the card row
 * opens ConnectCardHomeActivity: a card type and an amount give the invoice, the card's details go encrypted to the
 * server, whose gateway page (handed to the payment page's client, as Robolectric's WebView loads nothing) connects
 * the card and adds the money.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectFundingSourceHomeActivityTest extends AppTest {

    /**
     * Shared helper from the main wallet tests that resets the SDK and signs in to the wallet.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    /**
     * Native graphics and a fixed xxhdpi screen give real measured view sizes, which the
     * button-height check near the end depends on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theSourceSheetsAddOpensTheSettingsChannelsAndTheCardRowConnectsACardAndAddsTheMoney() throws Exception {
        server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .fundSource("src-1", "card", "visa", "4111 **** 1111", true).addMoneyChannels.add("card");
        server.wallet().account("01712345678").cardProviders.add("visa");
        server.wallet().account("01712345678").cardProviders.add("master");
        // Balance before the flow, compared at the end against the amount added.
        long before = server.wallet().account("01712345678").balance;
        PayMainActivity home = wallet.signInToWallet();
        home.findViewById(R.id.addMoneyBtn).performClick();
        AddMoneyHomeActivity addMoney = Robolectric.buildActivity(AddMoneyHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        Fragment amountPage = addMoney.getSupportFragmentManager().findFragmentByTag("enter_add_money_amount_fragment");
        // A one-slot array lets the lambda below hand back the view it finds.
        View[] add = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            // The source sheet is a child fragment of the amount page; each pass overwrites the
            // slot, so the last fragment with a view decides what is kept.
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
        // Only card is among the add-money channels, so only the card row lacks its unavailable
        // label; the bank and Mfs rows show theirs, and the account row has no click listener.
        assertEquals(View.GONE, connect.findViewById(R.id.tvCardUnAvailable).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.tvBankUnAvailable).getVisibility());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.tvMfsUnAvailable).getVisibility());
        assertFalse(connect.findViewById(R.id.rlConnectAccount).hasOnClickListeners());
        connect.findViewById(R.id.rlConnectCard).performClick();
        Intent cardFlow = AppRun.nextScreen(connect);
        assertEquals(ConnectCardHomeActivity.class.getName(), screen(cardFlow));

        // The card form checks the expiry against the server's date, which nothing in the tree stores yet (README).
        app.extensions.PayUtils.INSTANCE.getUserSession().setServerCurrentDateTime(java.time.LocalDate.now().toString());
        ConnectCardHomeActivity card = Robolectric.buildActivity(ConnectCardHomeActivity.class, cardFlow).setup().get();
        AppRun.settle();
        View page = card.getSupportFragmentManager().findFragmentByTag("connect_card_fragment").getView();
        RecyclerView types = page.findViewById(R.id.rvCardTypes);
        // The first card type row must be bound before it can be clicked.
        assertTrue(AppRun.runUntil(() -> types.findViewHolderForAdapterPosition(0) != null));
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) page.findViewById(R.id.etAmount)).setText("500");
        PayMainActivityTest.press(page.findViewById(R.id.btnSubmit));
        // Another card picked before the fee comes leaves the confirmation with the submitted card.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AppRun.runUntil(() -> card.getSupportFragmentManager().findFragmentByTag("card_confirmation_fragment") != null));
        View confirm = card.getSupportFragmentManager().findFragmentByTag("card_confirmation_fragment").getView();
        // The confirmation's form fields may not exist yet when the fragment is added, hence the
        // wait.
        assertTrue(AppRun.runUntil(() -> confirm.findViewById(R.id.etCardNumber) != null));
        ((EditText) confirm.findViewById(R.id.etCardNumber)).setText("4111111111111111");
        ((EditText) confirm.findViewById(R.id.etCardExpiry)).setText("1230");
        ((EditText) confirm.findViewById(R.id.etCvc)).setText("123");
        ((EditText) confirm.findViewById(R.id.etCardName)).setText("Rahim Uddin");
        // With all four fields filled, the submit button must be enabled.
        assertTrue(confirm.findViewById(R.id.btnSubmit).isEnabled());
        PayMainActivityTest.press(confirm.findViewById(R.id.btnSubmit));
        assertTrue(AppRun.runUntil(() -> card.getSupportFragmentManager().findFragmentByTag("WebPaymentFragment") != null));
        AppRun.settle();

        WebView web = card.findViewById(R.id.webPayment);
        // Robolectric's WebView records the URL it was asked to load without loading it, and that
        // URL is the gateway page.
        String gateway = Shadows.shadowOf(web).getLastLoadedUrl();
        String redirect;
        // Redirects are not followed, so the gateway's first reply is read and its Location header
        // kept; try-with-resources closes the response.
        try (Response reply = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(gateway).build()).execute()) {
            redirect = reply.header("Location");
        }
        // Passing that target to the page's client as a main-frame redirect lets the client react
        // as it would to the same navigation inside the page.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(Uri.parse(redirect)));
        assertTrue(AppRun.runUntil(() -> card.findViewById(R.id.tvStatusTitle) != null));
        AppRun.settle();
        assertEquals(card.getString(R.string.card_success_title), ((TextView) card.findViewById(R.id.tvStatusTitle)).getText().toString());
        // Done is a button's height at the bottom, not the whole screen under the message.
        View done = ((View) card.findViewById(R.id.statusContentLl).getParent()).findViewById(R.id.btnSubmit);
        // 48 dp at xxhdpi, density 3, is 144 pixels.
        assertEquals(Math.round(48 * card.getResources().getDisplayMetrics().density), done.getHeight());
        AppRun.draw(card.getWindow().getDecorView(), "status_screen");
        // The 500 entered on the card page arrives as 50000, since the balance is kept in
        // hundredths.
        assertEquals(before + 50000, server.wallet().account("01712345678").balance);
        // The two sources are the seeded src-1 and the newly connected card.
        assertEquals(2, server.wallet().account("01712345678").fundSources.size());
    }

    /**
     * Builds a request that reports a main-frame GET redirect with no user gesture and no headers.
     */
    private static WebResourceRequest request(Uri url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
