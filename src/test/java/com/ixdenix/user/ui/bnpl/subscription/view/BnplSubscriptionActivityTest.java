/*
 * Tests the pay-later plans screen reached from the pay-later web page. openPlans walks the whole
 * route: splash, deep link entry, pay-later home, and a page link carrying an action. It then
 * builds BnplSubscriptionActivity from the intent the home screen started. Each test arranges
 * packages and subscriptions on the stub server's pay-later part and clicks through bottom sheets
 * that the screen shows under fixed fragment tags. Each also waits with runUntil for a server call
 * count or server state to change. Outcomes are read back from the activity's result intent as
 * SubscriptionStatusArgs.
 */
package com.ixdenix.user.ui.bnpl.subscription.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.bnpl.home.view.BnplHomeActivity;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivity;
import com.ixdenix.user.ui.core.splash.view.SplashActivity;

import app.subscription.SubscriptionStatusArgs;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import start.AppRun;
import start.AppTest;
import stubserver.PayLater;

/** Pay-later plans: the pay-later page's links open the plans screen, which buys a package or changes the current plan. */
@RunWith(RobolectricTestRunner.class)
public class BnplSubscriptionActivityTest extends AppTest {

    private static final String PHONE = "1712000157";
    /** A user of his own: the server's plans outlive one test, and the other tests leave plans for PHONE. */
    private static final String BUYER = "1712000158";

    @Before
    public void currentWebView() {
        // Set statically before any activity is built, so the WebView inside the BnplHomeActivity
        // that openPlans builds gets this agent.
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        // Null restores Robolectric's default agent for the tests that follow.
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    @Test
    public void theSingleOfferedPackageIsBoughtFromThePayLaterPage() {
        server.payLater().addPackage("basic", "Basic", 49, 1, true, true, "Pay within 15 days");
        BnplSubscriptionActivity plans = openPlans(BUYER, "new_paylater_subscription");
        // The count is taken before the click, so the wait below passes only on a new call to the
        // basic subscription endpoint, not on one made earlier in the flow.
        int bought = server.callCount(PayLater.SUBSCRIPTIONS + "/basic");
        sheet(plans, "tag_purchase_subscription").requireView().findViewById(R.id.btnEnjoyPaylater).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(PayLater.SUBSCRIPTIONS + "/basic") > bought));
        // The plan waits for its payment, which only this test's own call makes.
        assertEquals(List.of(), server.payLater().subscribedPackages(BUYER));
        // markPaid completes the pending payment on the server side. After it, the buyer's list
        // holds basic and auto-renew is on for it.
        server.payLater().markPaid(BUYER, "basic");
        assertEquals(List.of("basic"), server.payLater().subscribedPackages(BUYER));
        assertTrue(server.payLater().autoRenews(BUYER, "basic"));
        // The success sheet is awaited before the finish check, following the screen's order:
        // success sheet first, then the activity closes with its result.
        sheet(plans, "tag_package_subscription_successful");
        assertTrue(AppRun.runUntil(plans::isFinishing));
        // The result intent carries the status under subscription_status_args. This purchase
        // reports code 4 and the display name Basic.
        SubscriptionStatusArgs args = (SubscriptionStatusArgs) shadowOf(plans).getResultIntent().getSerializableExtra("subscription_status_args");
        assertEquals(4, args.statusCode());
        assertEquals("Basic", args.getSubscriptionName());
    }

    @Test
    public void aRefusedPurchaseShowsTheErrorOnTheSheetAndNoPackagesCloseTheScreen() {
        server.payLater().addPackage("basic", "Basic", 49, 1, true, true, "Pay within 15 days");
        BnplSubscriptionActivity plans = openPlans(PHONE, "new_paylater_subscription");
        // The purchase sheet is caught before the server is changed, so the sheet already offers
        // basic when the refusal is arranged.
        DialogFragment sheet = sheet(plans, "tag_purchase_subscription");
        // Two plans already (current and next): the server refuses a third.
        server.payLater().subscribe(PHONE, "basic", false).subscribe(PHONE, "basic", false);
        // The click now reaches a server that holds two basic plans for PHONE and refuses the
        // purchase.
        sheet.requireView().findViewById(R.id.btnEnjoyPaylater).performClick();
        // The error text comes from resources, so the check follows the app's current language.
        String error = plans.getString(R.string.pay_later_subscription_error_text);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(sheet.requireDialog().getWindow().getDecorView()).contains(error)));
        // A refused purchase leaves the screen open, with the error on the sheet.
        assertFalse(plans.isFinishing());

        // With no packages at all, the screen has nothing to offer and closes.
        server.payLater().clearPackages();
        // createIntent gets the plans activity as context, and false, false, null. Because
        // clearPackages ran first, the new screen loads no packages and finishes.
        BnplSubscriptionActivity empty = Robolectric.buildActivity(BnplSubscriptionActivity.class,
                BnplSubscriptionActivity.Companion.createIntent(plans, false, false, null)).setup().get();
        assertTrue(AppRun.runUntil(empty::isFinishing));
    }

    @Test
    public void theCurrentPlanChangesItsAutoRenewAndChoosesTheNextPackage() {
        server.payLater().addPackage("basic", "Basic", 49, 1, true, true, "Pay within 15 days")
                .addPackage("plus", "Plus", 99, 3, true, false, "Higher limit");
        server.payLater().subscribe(PHONE, "basic", true);
        // The active_paylater_subscription action opens the screen on the active subscription list
        // sheet instead of the purchase sheet.
        BnplSubscriptionActivity plans = openPlans(PHONE, "active_paylater_subscription");

        DialogFragment sheet = sheet(plans, "tag_active_subscription_list");
        View view = sheet.requireView();
        // find searches the sheet's view tree. The auto-renewal row is toggled and Done saves, so
        // basic's auto-renew turns off on the server.
        AppRun.find(view, v -> v.getId() == R.id.rlAutoRenewal).performClick();
        AppRun.find(view, v -> v.getId() == R.id.btnDone).performClick();
        assertTrue(AppRun.runUntil(() -> !server.payLater().autoRenews(PHONE, "basic")));
        String saved = plans.getString(R.string.changes_saved);
        // The saved text appears in the sheet's own dialog window, not the activity's, hence the
        // decor view of requireDialog.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(sheet.requireDialog().getWindow().getDecorView()).contains(saved)));

        // Choose the next package: the list, a package, then the confirmation's confirm button.
        AppRun.find(sheet.requireView(), v -> v.getId() == R.id.tvChooseNextPackage).performClick();
        // The package list is added asynchronously, so its fragment is awaited; settle then lets
        // its rows bind before they are searched.
        assertTrue(AppRun.runUntil(() -> plans.getSupportFragmentManager().findFragmentByTag("tag_available_package_list") != null));
        Fragment list = plans.getSupportFragmentManager().findFragmentByTag("tag_available_package_list");
        AppRun.settle();
        // The row is found by its name text, and the click goes to the name's parent, the view
        // that holds the row's listener.
        View plus = AppRun.find(list.requireView(), v -> v.getId() == R.id.tvPackageName && "Plus".equals(((android.widget.TextView) v).getText().toString()));
        ((View) plus.getParent()).performClick();
        // btnSubscription lives in the activity's layout, not in the list; pressing it with plus
        // picked brings up the confirmation sheet.
        plans.findViewById(R.id.btnSubscription).performClick();
        DialogFragment confirm = sheet(plans, "tag_choose_next_package");
        // Counted before confirming, so the wait passes only on the confirmation's own call for
        // plus.
        int chosen = server.callCount(PayLater.SUBSCRIPTIONS + "/plus");
        confirm.requireView().findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(PayLater.SUBSCRIPTIONS + "/plus") > chosen));
        server.payLater().markPaid(PHONE, "plus");
        // Once paid, the server lists the current plan and the next one in that order: basic, then
        // plus.
        assertEquals(List.of("basic", "plus"), server.payLater().subscribedPackages(PHONE));
        assertTrue(AppRun.runUntil(plans::isFinishing));
        SubscriptionStatusArgs args = (SubscriptionStatusArgs) shadowOf(plans).getResultIntent().getSerializableExtra("subscription_status_args");
        // Choosing the next package reports code 5, where the new purchase above reports 4.
        assertEquals(5, args.statusCode());
    }

    /** Home's pay-later link, the page, then the page's link with this action. */
    private BnplSubscriptionActivity openPlans(String phone, String action) {
        // The session, settings and connectivity are in place before any activity is built.
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.online();
        // The splash is only created, not started or resumed, so the app's launch path runs before
        // the link is handled.
        Robolectric.buildActivity(SplashActivity.class, AppRun.launchIntent()).create();
        // setClassName sends the link straight to the deeplink entry activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixdenix://paylater"))
                .setClassName(AppRun.app(), DeeplinkTransparentActivity.class.getName());
        DeeplinkTransparentActivity entry = Robolectric.buildActivity(DeeplinkTransparentActivity.class, link).setup().get();
        BnplHomeActivity payLater = Robolectric.buildActivity(BnplHomeActivity.class, AppRun.nextScreen(entry)).setup().get();
        WebView page = payLater.findViewById(R.id.wvContent);
        // The return value is not asserted here; the check of the started screen below shows
        // whether the link was taken.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(server.baseUrl() + "paylater?action=" + action));
        Intent next = AppRun.nextScreen(payLater);
        assertEquals(BnplSubscriptionActivity.class.getName(), screen(next));
        return Robolectric.buildActivity(BnplSubscriptionActivity.class, next).setup().get();
    }

    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
    }

    private static DialogFragment sheet(BnplSubscriptionActivity plans, String tag) {
        // The tag doubles as the failure message, so a timeout names the sheet that never showed.
        // The wait requires the fragment to be found, with its view created and shown, since a
        // fragment can be added before its view is visible.
        assertTrue(tag, AppRun.runUntil(() -> {
            Fragment f = plans.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.getView().isShown();
        }));
        // The cast throws ClassCastException if the tag belongs to a fragment that is not a
        // DialogFragment.
        DialogFragment sheet = (DialogFragment) plans.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(sheet);
        return sheet;
    }
}
