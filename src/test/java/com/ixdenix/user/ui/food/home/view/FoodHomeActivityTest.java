package com.ixdenix.user.ui.food.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.sdk.wrapper.push.FcmListenerService;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import java.util.List;

import app.callback3.ResultCallback;
import cart.CartManager;
import app.error.model.ApiError;
import app.settings3.AppSettings;
import app.settings3.SettingsSyncer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The food home, opened from home's food tile. */
@RunWith(RobolectricTestRunner.class)
public class FoodHomeActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void theFoodTileOpensTheAddressTheSectionsAndTheRestaurantsThatDeliverHere() {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        server.food().addRestaurant("Pizza Corner", "Pizza", 23.760, 90.395);
        server.food().addRestaurant("Port Grill", "Grill", 22.35, 91.78);
        server.food().addSection("favourite_view", "Popular near you", 5, kacchi);
        server.food().addPlace("Dhanmondi 27", 23.75, 90.39);
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Pizza Corner") && shown(list).contains("Popular near you")));
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("Kacchi House"));
        assertTrue(texts.toString(), !texts.contains("Port Grill"));
        assertEquals("Dhanmondi 27", ((android.widget.TextView) food.findViewById(R.id.tvFoodDeliveryLocation)).getText().toString());
        assertTrue(!food.findViewById(R.id.layout_food_outside_range).isShown());
    }

    @Test
    public void aPointOutsideTheFoodGeofenceShowsTheOutsideRangeView() {
        server.food().addRestaurant("Port Grill", "Grill", 22.35, 91.78);
        int searches = server.callCount(stubserver.StubServer.FOOD_SEARCH);
        FoodHomeActivity food = openFoodHome(22.35, 91.78);
        View outside = food.findViewById(R.id.layout_food_outside_range);
        assertTrue(AppRun.runUntil(outside::isShown));
        assertEquals(searches, server.callCount(stubserver.StubServer.FOOD_SEARCH));
    }

    @Test
    public void currentOrdersShowInTheOrderSheetAndAFoodPushReloadsThem() {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        String pizza = server.food().addRestaurant("Pizza Corner", "Pizza", 23.760, 90.395);
        server.food().addCurrentOrder(PHONE, kacchi, "PLACED");
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView sheet = food.findViewById(R.id.rvBottomList);
        assertTrue(AppRun.runUntil(() -> shown(sheet).contains("Kacchi House")));
        // The restaurant takes a second order; the food push of its status reloads the sheet.
        server.food().addCurrentOrder(PHONE, pizza, "CONFIRMED");
        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Pizza Corner")
                .addData("body", "Your order is confirmed")
                .addData("action", "open_food")
                .addData("status", "CONFIRMED")
                .build());
        assertTrue(AppRun.runUntil(() -> shown(sheet).contains("Pizza Corner")));
    }

    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return AppRun.texts(list);
    }

    /** Home, then its food tile; the delivery point is the given one. */
    private FoodHomeActivity openFoodHome(double lat, double lng) {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The delivery point chosen before (the food screens keep it in the cart).
        CartDeliveryInfo point = CartManager.INSTANCE.getDeliveryInfo();
        point.setLat(lat);
        point.setLng(lng);
        point.setAddress("Last chosen point");
        AppSettings[] settings = {null};
        AppRun.app().getAppComponent().getMainCacheApi().getAppSettings(null, null, new ResultCallback<AppSettings>() {
            @Override
            public void onSuccess(AppSettings result) {
                settings[0] = result;
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        assertTrue(AppRun.runUntil(() -> settings[0] != null));
        SettingsSyncer.INSTANCE.saveSettings(AppRun.app(), settings[0]);
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View tile = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("Food")) tile = grid.getChildAt(i);
        }
        tile.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(FoodHomeActivity.class.getName(), AppRun.screen(next));
        return Robolectric.buildActivity(FoodHomeActivity.class, next).setup().get();
    }
}
