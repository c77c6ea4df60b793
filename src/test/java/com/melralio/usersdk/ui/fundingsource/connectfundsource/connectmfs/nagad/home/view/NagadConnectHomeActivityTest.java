/*
 * Drives the whole Nagad connect journey with Robolectric against the in-process server, in order:
 * sign in, add money, the connect home, the provider list, the amount page, the invoice and the
 * gateway step. Robolectric starts no activity by itself, so each screen is built by hand from the
 * intent the previous one launched. Robolectric's WebView loads nothing, so the test fetches the
 * gateway URL itself with OkHttp, reads the redirect target, and passes it to the page's own
 * WebViewClient. The final checks read the server's account object directly: the balance delta and
 * the newly appended nagad source.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.home.view;

import static org.junit.Assert.assertEquals;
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
import com.google.gson.JsonObject;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.addmoney.home.view.AddMoneyHomeActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectfundsourcehome.view.ConnectFundingSourceHomeActivity;
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.mfslist.view.ConnectMfsListActivity;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import start.AppRun;
import start.AppTest;
import stubserver.Wallet;

/**
 * Connecting Nagad (wallet money in): the connect home's MFS row lists the settings' MFS providers
 * (ConnectMfsListActivity); Nagad opens NagadConnectHomeActivity: an amount within the Nagad limits gives the invoice
 * (PriroVanFragment), whose confirmation opens Nagad's gateway page (handed to the payment page's client, as
 * Robolectric's WebView loads nothing), which connects the account and adds the money.
 */
@RunWith(RobolectricTestRunner.class)
public class NagadConnectHomeActivityTest extends AppTest {

    /**
     * A plain instance rather than a JUnit rule, so its setup runs only because freshWalletSdk
     * below calls it; signInToWallet later relies on that setup having run.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    @Test
    public void theMfsRowListsNagadWhoseAmountInvoiceAndGatewayConnectItAndAddTheMoney() throws Exception {
        // The account starts with one card source, which sits at index 0 of fundSources before the
        // flow appends the Nagad one.
        Wallet.Account account = server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .fundSource("src-1", "card", "visa", "4111 **** 1111", true);
        account.addMoneyChannels.add("mfs");
        // The only MFS provider configured, which is why the provider list below must hold exactly
        // one row, titled Nagad.
        account.mfsProviders.add("nagad");
        // Captured before the flow so the end check compares a delta and does not depend on the
        // opening balance.
        long before = account.balance;
        PayMainActivity home = wallet.signInToWallet();
        home.findViewById(R.id.addMoneyBtn).performClick();
        // nextScreen yields the intent that home launched, and buildActivity(...).setup() creates
        // and resumes that screen from it.
        AddMoneyHomeActivity addMoney = Robolectric.buildActivity(AddMoneyHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        Fragment amountPage = addMoney.getSupportFragmentManager().findFragmentByTag("enter_add_money_amount_fragment");
        // One-element holder, because the lambda below may only capture effectively final locals
        // but must hand the found view back.
        View[] add = new View[1];
        // The add-fund-source row lives in a child sheet of the amount page that appears later, so
        // every child fragment with a view is searched on each poll until one holds
        // addFundSourceRl.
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
        // Rows are clicked only once containerLayout turns visible, which the test uses as the
        // sign that the connect home has loaded.
        assertTrue(AppRun.runUntil(() -> connect.findViewById(R.id.containerLayout).getVisibility() == View.VISIBLE));
        AppRun.settle();
        assertEquals(View.GONE, connect.findViewById(R.id.tvMfsUnAvailable).getVisibility());
        connect.findViewById(R.id.rlConnectMfs).performClick();
        Intent list = AppRun.nextScreen(connect);
        assertEquals(ConnectMfsListActivity.class.getName(), screen(list));

        ConnectMfsListActivity mfsList = Robolectric.buildActivity(ConnectMfsListActivity.class, list).setup().get();
        RecyclerView providers = mfsList.findViewById(R.id.recyclerView);
        // The list fills after a fetch, so the first view holder is polled for; the count check
        // then rules out extra providers.
        assertTrue(AppRun.runUntil(() -> providers.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, providers.getAdapter().getItemCount());
        assertEquals("Nagad", ((TextView) providers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mfsTitleTv)).getText().toString());
        providers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent flow = AppRun.nextScreen(mfsList);
        assertEquals(NagadConnectHomeActivity.class.getName(), screen(flow));

        NagadConnectHomeActivity nagad = Robolectric.buildActivity(NagadConnectHomeActivity.class, flow).setup().get();
        AppRun.settle();
        View amount = nagad.getSupportFragmentManager().findFragmentByTag("NagadEnterAmountFragment").getView();
        ((EditText) amount.findViewById(R.id.etAmount)).setText("500");
        // Submit is polled rather than checked once, because the button's state follows the typed
        // amount and may not update in the same step.
        assertTrue(AppRun.runUntil(() -> amount.findViewById(R.id.btnSubmit).isEnabled()));
        PayMainActivityTest.press(amount.findViewById(R.id.btnSubmit));
        // The invoice page is found by tag once the amount submission has been answered; settle
        // then lets its views finish binding before its button is pressed.
        assertTrue(AppRun.runUntil(() -> nagad.getSupportFragmentManager().findFragmentByTag("ShowPriroVanDataFragment") != null));
        AppRun.settle();
        View invoice = nagad.getSupportFragmentManager().findFragmentByTag("ShowPriroVanDataFragment").getView();
        PayMainActivityTest.press(invoice.findViewById(R.id.btnSubmit));
        assertTrue(AppRun.runUntil(() -> nagad.getSupportFragmentManager().findFragmentByTag("WebPaymentFragment") != null));
        AppRun.settle();

        WebView web = nagad.findViewById(R.id.webPayment);
        // The last URL the page's WebView was told to load, which is the gateway address returned
        // for this invoice.
        String gateway = Shadows.shadowOf(web).getLastLoadedUrl();
        String redirect;
        // Redirects are not followed, so the 3xx reply's Location header, where the gateway would
        // send the browser, can be read; try-with-resources closes the response.
        try (Response reply = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(gateway).build()).execute()) {
            redirect = reply.header("Location");
        }
        // Replays the redirect as a real WebView would, a main-frame GET, so the app's own URL
        // handling completes the connection.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(Uri.parse(redirect)));
        assertTrue(AppRun.runUntil(() -> nagad.findViewById(R.id.tvStatusTitle) != null));
        AppRun.settle();
        assertEquals(nagad.getString(R.string.nagad_connected_title), ((TextView) nagad.findViewById(R.id.tvStatusTitle)).getText().toString());
        // The typed 500 arrives as 50000, so the server keeps amounts in hundredths.
        assertEquals(before + 50000, account.balance);
        // The new source is expected last, after the card added at setup.
        JsonObject connected = account.fundSources.get(account.fundSources.size() - 1);
        assertEquals("nagad", connected.get("source_type_channel").getAsString());
    }

    /**
     * Implements the six abstract getters of WebResourceRequest with fixed values: a GET,
     * main-frame redirect, no gesture and no headers.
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
