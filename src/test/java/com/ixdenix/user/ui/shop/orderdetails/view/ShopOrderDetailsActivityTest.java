/*
 * Follows a shop order into the order details screen from the home screen's history pager, from a
 * deep link or from a direct intent, then through rating, cancelling and issue reporting. shopPage
 * signs a phone in and opens home on the shop history page. openFromHistory taps the first row
 * naming the shop and builds the details screen from the intent that tap starts. Most tests seed
 * orders under a phone number of their own. After the UI acts, the stub server's stored review,
 * status, reason or ticket is checked.
 */
package com.ixdenix.user.ui.shop.orderdetails.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.custom.RatingBarLayout;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivityTest;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.shop.reportissue.ShopReportIssueActivity;
import com.ixdenix.user.ui.shop.reportissue.ShopReportSubmissionActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.city.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/**
 * A shop order from home's shop history: its details from the server, a product
 * rated, a placed order cancelled with a reason, and an issue reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailsActivityTest extends AppTest {

    /**
     * Merchant name the seeded orders carry; order rows are located by this text.
     */
    private static final String SHOP = "Gadget Corner";

    /** Home on its orders tab's shop page, once the first order's row shows. */
    private static PlatformActivity shopPage(String phone) {
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        // Index 3 below selects the platform bar's fourth tab, the one that holds the order
        // history.
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(3).select();
        AppRun.settle();
        TabLayout tabs = home.findViewById(R.id.tabHistory);
        // The history tab bar exists only once the page has settled, so its null check and
        // visibility are polled. It must have exactly two tabs, and the second, selected next, is
        // the shop page.
        assertTrue(AppRun.runUntil(() -> tabs != null && tabs.isShown() && tabs.getTabCount() == 2));
        tabs.getTabAt(1).select();
        AppRun.settle();
        View pager = home.findViewById(R.id.vpHistory);
        // A clickable, visible view whose texts include the shop name marks a loaded order row;
        // the pager may hold several such rows.
        assertTrue(AppRun.runUntil(() -> AppRun.find(pager, v -> v.hasOnClickListeners() && v.isShown()
                && AppRun.texts(v).contains(SHOP)) != null));
        return home;
    }

    /** The shop page's first order row tapped: the details screen, loaded. */
    private static ShopOrderDetailsActivity openFromHistory(String phone) {
        PlatformActivity home = shopPage(phone);
        // The view found is the first clickable one naming the shop, and its click starts the
        // details screen that the next line picks up.
        AppRun.find(home.findViewById(R.id.vpHistory), v -> v.hasOnClickListeners() && AppRun.texts(v).contains(SHOP)).performClick();
        Intent intent = AppRun.nextScreen(home);
        assertEquals(ShopOrderDetailsActivity.class.getName(), screen(intent));
        ShopOrderDetailsActivity details = Robolectric.buildActivity(ShopOrderDetailsActivity.class, intent).setup().get();
        // The details body only counts as loaded once it is shown, so the returned screen already
        // holds the order's data.
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.llDetails).isShown()));
        return details;
    }

    @Test
    public void historyRowShowsTheOrdersQuantityTotalAndStatus() {
        String phone = "1712000055";
        // Two orders are seeded, and the second becomes shop-2, the one priced and given a status
        // below.
        server.shopOrders().add(phone, SHOP, "Phone charger", "House 12, Banani");
        server.shopOrders().add(phone, SHOP, "Power bank", "House 12, Banani");
        // The numbers act as unit price, quantity and delivery, as the bill test bears out. Here
        // 110 × 3 + 50 = 380, and the quantity 3 is shown in brackets after the product.
        server.shopOrders().setPrice(phone, "shop-2", 110, 3, 50).setStatus(phone, "shop-2", "Placed");
        java.util.List<String> texts = AppRun.texts(shopPage(phone).findViewById(R.id.vpHistory));
        assertTrue(texts.toString(), texts.contains("Power bank (3)"));
        assertTrue(texts.toString(), texts.contains("\u09f3380"));
        assertTrue(texts.toString(), texts.contains("Placed"));
    }

    @Test
    public void historyRowOpensTheOrderWhoseProductIsRated() {
        String phone = "1712000051";
        server.shopOrders().add(phone, SHOP, "Phone charger", "House 12, Banani");
        ShopOrderDetailsActivity details = openFromHistory(phone);
        View body = details.findViewById(R.id.llDetails);
        assertTrue(AppRun.texts(body).toString(), AppRun.texts(body).contains("#shop-1"));
        assertTrue(AppRun.texts(body).contains("Phone charger"));
        // An order with no status set shows no cancel action; the cancel test sets Placed to get
        // one.
        assertTrue(!details.findViewById(R.id.tvCancelOrder).isShown());

        details.findViewById(R.id.tvRateNow).performClick();
        AppRun.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View panel = sheet.findViewById(R.id.product_rating_review_widget);
        // The sheet's fourth star, tapped, picks four; the order then shows the four stars given.
        ImageView fourth = panel.findViewById(R.id.rblProductRating).findViewById(4);
        // Star views carry their position as their id, so id 4 gave the fourth star, and a
        // drawable means it was rendered.
        assertTrue(fourth.getDrawable() != null);
        AppRun.tap(fourth);
        AppRun.settle();
        panel.findViewById(R.id.btnRatingSubmit).performClick();
        // The stored review under shop-1-1 and the closed sheet are polled together, so the sheet
        // is checked only after the server has the review.
        assertTrue(AppRun.runUntil(() -> server.shopOrders().review(phone, "shop-1-1") != null && !sheet.isShowing()));
        assertEquals(4, server.shopOrders().review(phone, "shop-1-1").get("rating").getAsInt());
        // Once rated, the Rate now link hides and the given rating shows in its place.
        assertTrue(!details.findViewById(R.id.tvRateNow).isShown());
        RatingBarLayout given = details.findViewById(R.id.rblUserRating);
        assertTrue(given.isShown());
        assertEquals(4, given.getCurrentRate());
        // Child 3 is the fourth star, and a positive height plus a drawable mean it is drawn, not
        // just counted.
        assertTrue(given.getChildAt(3).getHeight() > 0 && ((ImageView) given.getChildAt(3)).getDrawable() != null);
    }

    @Test
    public void theOrderLinkOpensTheOrder() {
        String phone = "1712000054";
        AppRun.signedIn(server, phone, "Rahim Uddin");
        server.shopOrders().add(phone, SHOP, "Phone charger", "House 12, Banani");
        // The link carries the order and merchant ids, and follow returns the screen the deep link
        // handler starts.
        Intent next = DeeplinkTransparentActivityTest.follow("ixdenix://shopOrder?orderId=shop-1&merchantId=merchant-1");
        assertEquals(ShopOrderDetailsActivity.class.getName(), screen(next));
        ShopOrderDetailsActivity details = Robolectric.buildActivity(ShopOrderDetailsActivity.class, next).setup().get();
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.llDetails).isShown()
                && AppRun.texts(details.findViewById(R.id.llDetails)).contains("#shop-1")));
    }

    /** Support tapped before the order has loaded: there is no number to dial yet, and the screen stays. */
    @Test
    public void supportTappedBeforeTheOrderLoadsKeepsTheScreen() {
        String phone = "1712000056";
        AppRun.signedIn(server, phone, "Rahim Uddin");
        // The intent is built straight from createIntent with no order seeded on the server, so
        // the menu is tapped while nothing has loaded.
        Intent intent = ShopOrderDetailsActivity.createIntent(AppRun.app(), "shop-1", "merchant-1");
        ShopOrderDetailsActivity details = Robolectric.buildActivity(ShopOrderDetailsActivity.class, intent).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_support);
        assertTrue(!details.isFinishing());
    }

    @Test
    public void placedOrderIsCancelledWithTheChosenReason() {
        String phone = "1712000052";
        server.shopOrders().add(phone, SHOP, "Phone charger", "House 12, Banani");
        // Placed makes the order cancellable, and two reasons are offered; the first of them is
        // picked below.
        server.shopOrders().setStatus(phone, "shop-1", "Placed").addCancelReason("Ordered by mistake", false).addCancelReason("Other", true);
        ShopOrderDetailsActivity details = openFromHistory(phone);
        details.findViewById(R.id.tvCancelOrder).performClick();
        AppRun.settle();
        // The confirmation is an AlertDialog inside a DialogFragment tagged cancelShopOrder, and
        // its positive button leads to the reason list fragment.
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("cancelShopOrder");
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        Fragment reasons = details.getSupportFragmentManager().findFragmentByTag("cancelShopOrderReason");
        // Matching a view whose texts are exactly this one reason picks that row, not a container
        // that also holds the other reason.
        AppRun.find(reasons.getView(), v -> AppRun.texts(v).equals(java.util.List.of("Ordered by mistake")) && v.hasOnClickListeners()).performClick();
        // The server's status and the hidden cancel link are polled together, so the UI is checked
        // only after the request has completed.
        assertTrue(AppRun.runUntil(() -> "Cancelled".equals(server.shopOrders().status(phone, "shop-1"))
                && !details.findViewById(R.id.tvCancelOrder).isShown()));
        // The server records reason 1, which matches the first reason seeded, the one tapped.
        assertEquals(Integer.valueOf(1), server.shopOrders().cancelReason(phone, "shop-1"));
    }

    @Test
    public void theBillShowsTheProductsAsSubtotalAndWithTheDeliveryAsTotal() {
        String phone = "1712000054";
        server.shopOrders().add(phone, SHOP, "Phone charger", "House 12, Banani");
        // 120 each for 2 items gives a 240.00 subtotal, and adding 60 delivery gives a 300.00
        // total.
        server.shopOrders().setPrice(phone, "shop-1", 120, 2, 60);
        ShopOrderDetailsActivity details = openFromHistory(phone);
        String subTotal = ((TextView) details.findViewById(R.id.tvSubTotal)).getText().toString();
        String delivery = ((TextView) details.findViewById(R.id.tvDeliveryCharge)).getText().toString();
        String total = ((TextView) details.findViewById(R.id.tvTotal)).getText().toString();
        // endsWith ignores whatever currency prefix comes before the formatted amount.
        assertTrue(subTotal, subTotal.endsWith("240.00"));
        assertTrue(delivery, delivery.endsWith("60.00"));
        assertTrue(total, total.endsWith("300.00"));
    }

    /** The order's report row: a list item opens the next level, a leaf its form, whose ticket is filed. */
    @Test
    public void reportFromTheOrderFilesASupportTicket() {
        String phone = "1712000053";
        server.shopOrders().add(phone, SHOP, "Phone charger", "House 12, Banani");
        ShopOrderDetailsActivity details = openFromHistory(phone);
        // A support token issued by the stub server for this phone is stored before the report
        // screens open.
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(phone));
        details.findViewById(R.id.llReportIssue).performClick();
        Intent issuesIntent = AppRun.nextScreen(details);
        assertEquals(ShopReportIssueActivity.class.getName(), screen(issuesIntent));
        ShopReportIssueActivity issues = Robolectric.buildActivity(ShopReportIssueActivity.class, issuesIntent).setup().get();
        assertTrue(AppRun.texts(issues.getWindow().getDecorView()).contains("Problems with the products"));
        // Position 1 is a list item that opens a deeper level of the same screen. Position 0 on
        // that level is a leaf that opens the form.
        Intent levelIntent = click(issues, 1);
        assertEquals(ShopReportIssueActivity.class.getName(), screen(levelIntent));
        ShopReportIssueActivity level = Robolectric.buildActivity(ShopReportIssueActivity.class, levelIntent).setup().get();
        Intent form = click(level, 0);
        assertEquals(ShopReportSubmissionActivity.class.getName(), screen(form));

        ShopReportSubmissionActivity submission = Robolectric.buildActivity(ShopReportSubmissionActivity.class, form).setup().get();
        View root = submission.getWindow().getDecorView();
        ((ViewGroup) AppRun.find(root, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        // Clicking the field's first child reveals its EditText, which only appears in the tree
        // after that.
        assertTrue(AppRun.runUntil(() -> AppRun.find(root, v -> v instanceof EditText) != null));
        ((EditText) AppRun.find(root, v -> v instanceof EditText)).setText("The charger was not in the box");
        AppRun.find(root, v -> v instanceof Button && "Submit".equals(((Button) v).getText().toString())).performClick();
        assertTrue(AppRun.runUntil(() -> server.support().ticketsOf(phone).size() == 1
                && !submission.getSupportFragmentManager().getFragments().isEmpty()));
        // The ticket subject begins with the shop prefix followed by the order id.
        assertTrue(server.support().ticketsOf(phone).get(0).get("subject").getAsString().startsWith("IXDENIX_SHOP : Order Id shop-1"));
        View dialog = submission.getSupportFragmentManager().getFragments().get(0).requireView();
        AppRun.find(dialog, v -> v instanceof TextView && "I understand".equals(((TextView) v).getText().toString())).performClick();
        assertTrue(AppRun.runUntil(submission::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(submission).getResultCode());
    }

    private static Intent click(Activity list, int position) {
        RecyclerView items = list.findViewById(R.id.rvReportIssue);
        // A RecyclerView creates no view holders until it is laid out, so it is measured and laid
        // out at 1080×1920 first. Without this, findViewHolderForAdapterPosition returns null.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppRun.nextScreen(list);
    }
}
