package com.ixdenix.user.ui.shop.orderdetails.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/**
 * A shop order from home's shop history (issue 16 job 8): its details from the server, a product
 * rated, and a placed order cancelled with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailsActivityTest extends AppTest {

    /** Home's orders tab, its shop page, and the order's row tapped: the details screen, loaded. */
    private static ShopOrderDetailsActivity openFromHistory(String phone) {
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(3).select();
        AppRun.settle();
        TabLayout tabs = home.findViewById(R.id.tabHistory);
        assertTrue(AppRun.runUntil(() -> tabs != null && tabs.isShown() && tabs.getTabCount() == 2));
        tabs.getTabAt(1).select();
        AppRun.settle();
        View pager = home.findViewById(R.id.vpHistory);
        assertTrue(AppRun.runUntil(() -> AppRun.find(pager, v -> v.hasOnClickListeners() && v.isShown()
                && AppRun.texts(v).contains("Shop of shop-1")) != null));
        AppRun.find(pager, v -> v.hasOnClickListeners() && AppRun.texts(v).contains("Shop of shop-1")).performClick();
        Intent intent = AppRun.nextScreen(home);
        assertEquals(ShopOrderDetailsActivity.class.getName(), screen(intent));
        ShopOrderDetailsActivity details = Robolectric.buildActivity(ShopOrderDetailsActivity.class, intent).setup().get();
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.llDetails).isShown()));
        return details;
    }

    @Test
    public void historyRowOpensTheOrderWhoseProductIsRated() {
        String phone = "1712000051";
        server.history().addPast(phone, "shop");
        ShopOrderDetailsActivity details = openFromHistory(phone);
        View body = details.findViewById(R.id.llDetails);
        assertTrue(AppRun.texts(body).toString(), AppRun.texts(body).contains("#shop-1"));
        assertTrue(AppRun.texts(body).contains("Product of shop-1"));
        assertTrue(!details.findViewById(R.id.tvCancelOrder).isShown());

        details.findViewById(R.id.tvRateNow).performClick();
        AppRun.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View panel = sheet.findViewById(R.id.product_rating_review_widget);
        panel.findViewById(R.id.rblProductRating).findViewById(4).performClick();
        panel.findViewById(R.id.btnRatingSubmit).performClick();
        assertTrue(AppRun.runUntil(() -> server.shopOrders().review("shop-1-1") != null && !sheet.isShowing()));
        assertEquals(4, server.shopOrders().review("shop-1-1").get("rating").getAsInt());
        assertTrue(!details.findViewById(R.id.tvRateNow).isShown());
        assertTrue(details.findViewById(R.id.rblUserRating).isShown());
    }

    @Test
    public void placedOrderIsCancelledWithTheChosenReason() {
        String phone = "1712000052";
        server.history().addPast(phone, "shop");
        server.shopOrders().setStatus("shop-1", "Placed");
        ShopOrderDetailsActivity details = openFromHistory(phone);
        details.findViewById(R.id.tvCancelOrder).performClick();
        AppRun.settle();
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("cancelShopOrder");
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        Fragment reasons = details.getSupportFragmentManager().findFragmentByTag("cancelShopOrderReason");
        AppRun.find(reasons.getView(), v -> AppRun.texts(v).equals(java.util.List.of("Ordered by mistake")) && v.hasOnClickListeners()).performClick();
        assertTrue(AppRun.runUntil(() -> "Cancelled".equals(server.shopOrders().status("shop-1"))
                && !details.findViewById(R.id.tvCancelOrder).isShown()));
        assertEquals(Integer.valueOf(1), server.shopOrders().cancelReason("shop-1"));
    }
}
