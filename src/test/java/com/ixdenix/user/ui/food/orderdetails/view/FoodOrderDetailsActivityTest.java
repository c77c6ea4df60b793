package com.ixdenix.user.ui.food.orderdetails.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdenix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.address7.DeepLinkRouter;
import start.AppRun;
import start.AppTest;

@RunWith(RobolectricTestRunner.class)
public class FoodOrderDetailsActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void theHistoryLinkShowsTheOrderWhichIsCancelledOnlyAfterConfirmation() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.752, 90.391);
        String order = server.food().addCurrentOrder(PHONE, sultan, "PENDING");
        server.food().addOrderItem(order, "Kacchi Biryani", 2, 250).addOrderItem(order, "Borhani", 1, 60);
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        assertEquals(FoodOrderDetailsActivity.class.getName(), AppRun.screen(open));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        View root = details.findViewById(android.R.id.content);
        assertTrue(AppRun.runUntil(() -> shown(root).contains("Kacchi Biryani")));
        List<String> texts = shown(root);
        assertTrue(texts.toString(), texts.contains("Sultan Dine") && texts.contains("Borhani") && texts.contains("# FD-" + order));
        assertTrue(texts.toString(), String.join(" ", texts).contains("560"));
        // A pending order's actions read as words, and no label shows a view's id.
        assertTrue(texts.toString(), texts.contains("Cancel order") && texts.contains("Call support") && !texts.contains("Order again"));
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.matches("tv[A-Z]\\w*")));

        details.findViewById(R.id.tvCancelOrder).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("Do you want to cancel this order?"));
        confirm.findViewById(R.id.btnHistory).performClick();
        AppRun.settle();
        assertTrue(!details.isFinishing());

        details.findViewById(R.id.tvCancelOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.runUntil(details::isFinishing));
        assertEquals(0, server.food().currentOrderCount(PHONE));
    }

    @Test
    public void theTimelineRowShowsTheOrdersEvents() {
        AppRun.allowLocation();
        AppRun.signedIn(server, "1812345678", "Karim Ali");
        AppRun.saveServerSettings();
        String ghar = server.food().addRestaurant("Kabab Ghar", "Kabab", 23.752, 90.391);
        String order = server.food().addCurrentOrder("1812345678", ghar, "PENDING");
        server.food().addOrderItem(order, "Shami Kabab", 2, 120);
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        View root = details.findViewById(android.R.id.content);
        assertTrue(AppRun.runUntil(() -> shown(root).contains("Shami Kabab")));
        details.findViewById(R.id.tvTimeLine).performClick();
        Intent next = AppRun.nextScreen(details);
        assertEquals(FoodTimelineActivity.class.getName(), AppRun.screen(next));
        FoodTimelineActivity timeline = Robolectric.buildActivity(FoodTimelineActivity.class, next).setup().get();
        List<String> texts = shown(timeline.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.contains("Order #FD-" + order) && texts.contains("Your order has been placed successfully"));
        AppRun.settle();
    }

    private static List<String> shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return AppRun.texts(root);
    }
}
