/*
 * Checks the repeat-order screen reached from the food home. openRepeatOrders signs in, fixes a
 * delivery point in the shared cart, opens home, taps the Food tile and then the repeat icon, and
 * builds RepeatOrderActivity from the intent that this produces. One test switches between the
 * list of past orders and the empty view; the other repeats a delivered order into checkout and
 * reads the total there.
 */
package com.ixdenix.user.ui.food.repeatorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cart.CartManager;
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity;
import start.AppRun;
import start.AppTest;

@RunWith(RobolectricTestRunner.class)
public class RepeatOrderActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void theRepeatIconListsThePastOrdersOrTheEmptyView() {
        server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        // The list row checked below names this past order's restaurant, not the Kacchi House
        // added above.
        server.homeWidgets().addPastFoodOrder(PHONE, "Sultan Dine", "Kacchi Biryani", 2, 560);
        RepeatOrderActivity repeat = openRepeatOrders(PHONE);
        RecyclerView list = repeat.findViewById(R.id.rvReorderList);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Sultan Dine")));
        assertEquals(View.GONE, repeat.findViewById(R.id.llListEmptyView).getVisibility());

        server.homeWidgets().clearPastFoodOrders(PHONE);
        // After the clear, this screen is built straight from a plain intent rather than through
        // home, so it loads an empty list.
        RepeatOrderActivity none = Robolectric.buildActivity(RepeatOrderActivity.class, new Intent(AppRun.app(), RepeatOrderActivity.class)).setup().get();
        assertTrue(AppRun.runUntil(() -> none.findViewById(R.id.llListEmptyView).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, none.findViewById(R.id.rvReorderList).getVisibility());
    }

    @Test
    public void anOrderPlacedBeforeIsRepeatedIntoTheCheckoutWithItsMenuPrices() {
        String phone = "1812345678";
        String sultan = server.food().addRestaurant("Sultan's Kitchen", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(sultan, "Biryani", "Mutton Tehari", 280);
        String order = server.food().addCurrentOrder(phone, sultan, "DELIVERED");
        server.food().addOrderItem(order, "Mutton Tehari", 2, 280);
        RepeatOrderActivity repeat = openRepeatOrders(phone);
        RecyclerView list = repeat.findViewById(R.id.rvReorderList);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Sultan's Kitchen")));
        // Clicks the first tvOrderAgain found in the laid-out list.
        AppRun.find(list, v -> v.getId() == R.id.tvOrderAgain).performClick();
        // A one-slot array lets the lambda record the intent; each getNextStartedActivity call
        // removes the intent it returns, so started screens other than checkout are passed over
        // while polling.
        Intent[] next = new Intent[1];
        assertTrue(AppRun.runUntil(() -> {
            Intent started = org.robolectric.Shadows.shadowOf(repeat).getNextStartedActivity();
            if (started != null && FoodCheckoutActivity.class.getName().equals(AppRun.screen(started))) next[0] = started;
            return next[0] != null;
        }));
        FoodCheckoutActivity checkout = Robolectric.buildActivity(FoodCheckoutActivity.class, next[0]).setup().get();
        android.widget.TextView total = checkout.findViewById(R.id.tvTotalPrice);
        // Two at the menu's 280 and the restaurant's delivery fee of 30.
        assertTrue(AppRun.runUntil(() -> total.getText().toString().contains("590")));
        AppRun.settle();
    }

    /** Home, its food tile, then the food home's repeat icon. */
    private RepeatOrderActivity openRepeatOrders(String phone) {
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        // The delivery point lives in the CartManager singleton and is set before home opens, so
        // the food screens have a location to use.
        CartDeliveryInfo point = CartManager.INSTANCE.getDeliveryInfo();
        point.setLat(23.75);
        point.setLng(90.39);
        point.setAddress("Last chosen point");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View tile = null;
        // Keeps the last child whose texts include Food; if none matches, tile stays null and the
        // click below throws, failing the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("Food")) tile = grid.getChildAt(i);
        }
        tile.performClick();
        FoodHomeActivity food = Robolectric.buildActivity(FoodHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        AppRun.settle();
        food.findViewById(R.id.ivRepeatOrder).performClick();
        Intent open = AppRun.nextScreen(food);
        assertEquals(RepeatOrderActivity.class.getName(), AppRun.screen(open));
        return Robolectric.buildActivity(RepeatOrderActivity.class, open).setup().get();
    }

    /**
     * Measures and lays out the list at 1080 by 4000, so the adapter binds its rows before the
     * texts are read.
     */
    private static java.util.List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return AppRun.texts(list);
    }
}
