/*
 * Walks a food order from its history deep link to live rider tracking. The order details screen
 * is built from the router's intent, its live-tracking row is tapped, and the tracking screen is
 * built from the next intent. The test waits for the rider's ETA and name, posts a food socket
 * update on the default EventBus, then waits for the refreshed ETA.
 */
package com.ixdenix.user.ui.food.tracking.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.address7.DeepLinkRouter;
import app.holder.SocketOrderUpdateHolder;
import app.promo.model.RideStatusUpdate;
import start.AppRun;
import start.AppTest;

@RunWith(RobolectricTestRunner.class)
public class FoodmanTrackingActivityTest extends AppTest {

    /**
     * The signed-in user's phone number; the current order is added under the same number so the
     * details screen loads it.
     */
    private static final String PHONE = "1712345678";

    @Test
    public void liveTrackingShowsTheRidersEtaAndAFoodSocketUpdateRefreshesIt() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.752, 90.391);
        String order = server.food().addCurrentOrder(PHONE, sultan, "PLACED");
        // The assertions fit an ETA given in seconds and rounded up to whole minutes: 500 shows as
        // 9 min, and the later 170 shows as 3 min.
        server.food().addOrderItem(order, "Kacchi Biryani", 1, 250).pickUp(order, "Karim Mia", "01811111111", 23.76, 90.39, 500);
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        View liveTracking = details.findViewById(R.id.tvLiveTracking);
        TextView header = details.findViewById(R.id.tvOrderId);
        // The row shows before the order comes: wait for the order's header, then for the row.
        assertTrue(AppRun.runUntil(() -> header.getText().toString().startsWith("#")
                && liveTracking.getVisibility() == View.VISIBLE));
        liveTracking.performClick();
        Intent track = AppRun.nextScreen(details);
        assertEquals(FoodmanTrackingActivity.class.getName(), AppRun.screen(track));

        FoodmanTrackingActivity tracking = Robolectric.buildActivity(FoodmanTrackingActivity.class, track).setup().get();
        View root = tracking.findViewById(android.R.id.content);
        // The message argument prints every text on the screen if the ETA never appears.
        assertTrue(AppRun.texts(root).toString(), AppRun.runUntil(() -> AppRun.texts(root).contains("9 min")));
        assertTrue(AppRun.texts(root).contains("Karim Mia"));

        RideStatusUpdate update = new RideStatusUpdate();
        update.promptAction = "update_food";
        // The update carries this order's id, a rider position near the pickup and a new eta, so
        // it is taken as an update for the tracked order.
        update.orderId = order;
        update.currentLatitude = 23.755;
        update.currentLongitude = 90.392;
        update.eta = 170;
        EventBus.getDefault().post(new SocketOrderUpdateHolder(update));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("3 min")));
    }
}
