/*
 * Checks the restaurant reviews screen against the stub server. It seeds twelve reviews, hands in
 * a restaurant parsed from JSON, and opens the screen through its own start method. The first page
 * must show the newest review and hold ten rows, and scrolling past its end must append the
 * remaining two.
 */
package com.ixdenix.user.ui.food.reviews.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixdenix.user.R;
import com.ixdenix.user.entities.food.Restaurant;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** A restaurant's reviews, opened as the restaurant screen opens them (its reviews link). */
@RunWith(RobolectricTestRunner.class)
public class RestaurantReviewActivityTest extends AppTest {

    @Test
    public void theReviewsShowNewestFirstAndScrollingToTheEndLoadsTheNextPage() {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        // Each review's day is i + 10, so reviewer 12 has the latest day and must head a
        // newest-first list; its rating, 1 + i % 5, stays within 1 to 5.
        for (int i = 1; i <= 12; i++) {
            server.food().addReview(kacchi, "Reviewer " + i, 1 + i % 5, "Review number " + i, "2026-12-" + (i + 10));
        }
        Restaurant restaurant = new Gson().fromJson("{\"id\":\"" + kacchi + "\",\"name\":\"Kacchi House\","
                + "\"average_rating\":4.5,\"rating_count\":12}", Restaurant.class);
        RestaurantReviewActivity.Companion.start(AppRun.app(), restaurant);
        // Robolectric records the started intent instead of launching it, so the test takes that
        // intent and builds the activity from it.
        Intent open = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(RestaurantReviewActivity.class.getName(), AppRun.screen(open));
        RestaurantReviewActivity reviews = Robolectric.buildActivity(RestaurantReviewActivity.class, open).setup().get();
        RecyclerView list = reviews.findViewById(R.id.rvReview);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Reviewer 12")));
        assertTrue(shown(list).contains("Dec 22, 2026"));
        assertEquals("(12 reviews)", ((android.widget.TextView) reviews.findViewById(R.id.tvRatingCount)).getText().toString());
        // Ten of the twelve reviews make up the first page.
        assertEquals(10, list.getAdapter().getItemCount());
        // The end of the first page brings the second, appended below it.
        list.scrollBy(0, 100000);
        assertTrue(AppRun.runUntil(() -> {
            list.scrollBy(0, 100000);
            // List.contains matches whole strings, so Reviewer 1 is not matched by Reviewer 10 to
            // 12. The oldest review is the last row and binds only once the list reaches its end,
            // so each check scrolls again.
            return shown(list).contains("Reviewer 1");
        }));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    private static List<String> shown(RecyclerView list) {
        // An exact 1080 by 300 measure and layout runs a layout pass before the texts are read, so
        // only rows inside that window are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        return AppRun.texts(list);
    }
}
