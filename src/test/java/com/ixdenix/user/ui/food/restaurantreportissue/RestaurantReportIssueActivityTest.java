/*
 * Follows a restaurant report from the home screen through the Food tile, the restaurant row's
 * details area, the report row at the end of its menu, two levels of issue lists and the
 * submission form. Each screen is built from the intent the previous one started. Success is read
 * from the test server, which must hold one ticket for the phone whose subject names the
 * restaurant id, rather than from the form finishing.
 */
package com.ixdenix.user.ui.food.restaurantreportissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity;
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity;

import java.util.List;

import app.city.AppSettings;
import cart.CartManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** Reporting a restaurant from the report row at the end of its menu. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantReportIssueActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void theMenusReportRowFilesASupportTicketForTheRestaurant() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The delivery point is set in the shared cart before home opens, so the food home has a
        // location for listing restaurants.
        CartDeliveryInfo point = CartManager.INSTANCE.getDeliveryInfo();
        point.setLat(23.75);
        point.setLng(90.39);
        point.setAddress("Last chosen point");
        AppRun.saveServerSettings();
        // Filing the ticket needs the support JWT that the test server issues for this phone.
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(PHONE));
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(kacchi, "Biryani", "Beef Kacchi", 350);

        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        // Only a clickable view whose texts include Food is taken, so a plain label nested inside
        // the tile is not clicked instead.
        View tile = AppRun.find(home.findViewById(R.id.rvServices),
                v -> v.hasOnClickListeners() && AppRun.texts(v).contains("Food"));
        tile.performClick();
        FoodHomeActivity food = Robolectric.buildActivity(FoodHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        // laidOut always returns true and only lays the list out again, so each poll reads texts
        // from freshly bound rows.
        assertTrue(AppRun.runUntil(() -> laidOut(list) && AppRun.texts(list).contains("Kacchi House")));
        // Restricting the search to direct children of the list picks the restaurant row itself;
        // its rlDetails area is then tapped to open the restaurant.
        AppRun.tap(AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains("Kacchi House")).findViewById(R.id.rlDetails));
        RestaurantInfoActivity restaurant = Robolectric.buildActivity(RestaurantInfoActivity.class, AppRun.nextScreen(food)).setup().get();
        RecyclerView menu = restaurant.findViewById(R.id.rvRestaurantMenu);
        // The report row sits at the end of the menu, so the menu is laid out 8000 tall on each
        // poll until that row is bound.
        assertTrue(AppRun.runUntil(() -> laidOut(menu) && AppRun.find(menu, v -> v.getId() == R.id.rlReportIssue) != null));
        AppRun.find(menu, v -> v.getId() == R.id.rlReportIssue).performClick();
        Intent issuesIntent = AppRun.nextScreen(restaurant);
        assertEquals(RestaurantReportIssueActivity.class.getName(), AppRun.screen(issuesIntent));

        RestaurantReportIssueActivity issues = Robolectric.buildActivity(RestaurantReportIssueActivity.class, issuesIntent).setup().get();
        assertTrue(AppRun.texts(issues.getWindow().getDecorView()).contains("Problems with the menu"));
        // Position 1 leads to another list level, and position 0 there leads to the submission
        // form.
        Intent levelIntent = click(issues, 1);
        assertEquals(RestaurantReportIssueActivity.class.getName(), AppRun.screen(levelIntent));
        RestaurantReportIssueActivity level = Robolectric.buildActivity(RestaurantReportIssueActivity.class, levelIntent).setup().get();
        Intent form = click(level, 0);
        assertEquals(RestaurantReportSubmissionActivity.class.getName(), AppRun.screen(form));

        RestaurantReportSubmissionActivity submission = Robolectric.buildActivity(RestaurantReportSubmissionActivity.class, form).setup().get();
        View root = submission.getWindow().getDecorView();
        ((ViewGroup) AppRun.find(root, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.find(root, v -> v instanceof EditText) != null));
        ((EditText) AppRun.find(root, v -> v instanceof EditText)).setText("Kacchi costs 380 at the counter");
        AppRun.find(root, v -> v instanceof Button && "Submit".equals(((Button) v).getText().toString())).performClick();
        // The test waits on the server's ticket count, because it does not check how the form
        // closes.
        assertTrue(AppRun.runUntil(() -> server.support().ticketsOf(PHONE).size() == 1));
        List<JsonObject> filed = server.support().ticketsOf(PHONE);
        // The whole subject must match exactly, with the restaurant id at its end.
        assertEquals("[IXDENIX_FOOD] Report Issue - Restaurant ID: " + kacchi, filed.get(0).get("subject").getAsString());
    }

    /**
     * Measures and lays out the list at 1080 by 8000 and returns true, so it can sit first in a
     * polling condition and run before each text check.
     */
    private static boolean laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return true;
    }

    /**
     * Gives the list unspecified measure sizes and a 1080 by 1920 layout so the holder at the
     * position exists; a position that was not laid out gives null, and the click throws.
     */
    private static Intent click(Activity list, int position) {
        RecyclerView items = list.findViewById(R.id.rvReportIssue);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppRun.nextScreen(list);
    }
}
