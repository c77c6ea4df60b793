/*
 * Drives the home screen's offers tab against a fake server seeded with promos, point deals and
 * offer cards. offersTab signs in, saves server settings, builds home and selects the first tab,
 * waiting until the deals section exists; list finds a section's RecyclerView. Tests check which
 * sections show, that a deal row opens DealDetailsActivity with the parcelled deal, and how
 * redeeming compares the user's points with a deal's price. They also check that the See all links
 * open the full offers and promos screens. Offers are cleared after each test, because the server
 * outlives it.
 */
package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.entities.pocket.Deal;
import com.ixdenix.user.ui.core.allavailablepromos.view.AllAvailablePromosActivity;
import com.ixdenix.user.ui.core.allongoingoffers.view.AllOngoingOffersActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.pocket.dealdetails.view.DealDetailsActivity;
import com.ixdenix.user.ui.pocket.onboarding.view.PocketOnboardingActivity;

import app.dialogs2.DialogManager;
import app.dialogs2.ManagedDialogFragment;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Home's offers tab: the promos, point deals and offer cards the server holds for the user; a
 * deal opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersFragmentTest extends AppTest {

    /**
     * Phone used by the overload without a number; promos are seeded for it, so they show only to
     * this user.
     */
    private static final String PHONE = "1712345679";

    /**
     * The server's offers survive from one test to the next, so they are cleared; otherwise the
     * empty-state test would see earlier offers.
     */
    @After
    public void clearOffers() {
        server.offers().clear();
    }

    /** A signed-in user's home, opened as the start chain's last step does, on the offers tab. */
    private static PlatformActivity offersTab() {
        return offersTab(PHONE);
    }

    private static PlatformActivity offersTab(String phone) {
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Karim Ahmed");
        // Server settings are saved before home is built, so the offers tab loads with them
        // already stored.
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(0).select();
        // The deals section is part of the offers layout, so its presence shows the tab's fragment
        // has been inflated.
        assertTrue(AppRun.runUntil(() -> home.findViewById(R.id.vPointDealsList) != null));
        return home;
    }

    private static RecyclerView list(PlatformActivity home, int listId) {
        // Every section includes a list with the id rvList, so the lookup is scoped to the
        // section's view to get the right one.
        return ((ViewGroup) home.findViewById(listId)).findViewById(R.id.rvList);
    }

    @Test
    public void listsTheServersOffersAndDealsAndADealOpensItsDetails() {
        // Promos are seeded for a phone, while deals and offers are not, so every user sees them.
        // The second deal carries an extra category string.
        server.offers()
                .addPromo(PHONE, "RIDE50", "ride", "Half off your next ride", "Up to 50 off", "31 Dec")
                .addDeal("d1", "Free coffee", "One coffee at any partner cafe", "gold", 300, 1893456000L)
                .addDeal("d2", "Movie ticket", "Two for one on weekdays", "silver", 500, 1893456000L, "cinema")
                .addOffer("o1", "https://img.example/o1.png", "ixdenix://food")
                .addOffer("o2", "https://img.example/o2.png", "ixdenix://rides");
        PlatformActivity home = offersTab();
        RecyclerView deals = list(home, R.id.vPointDealsList);
        RecyclerView offers = list(home, R.id.vOngoingOffersList);
        // Two deals and two offers give two bound rows in each list.
        assertTrue(AppRun.runUntil(() -> deals.getChildCount() == 2 && offers.getChildCount() == 2));
        List<String> texts = AppRun.texts(home.findViewById(R.id.svScrollView));
        assertTrue(texts.toString(), texts.contains("Half off your next ride"));
        assertTrue(texts.toString(), texts.contains("Free coffee"));
        assertTrue(texts.toString(), texts.contains("Movie ticket"));
        // The second deal's price of 500 points is shown on its row.
        assertTrue(texts.toString(), texts.contains("500"));
        assertTrue(deals.isShown());
        assertTrue(offers.isShown());
        assertTrue(home.findViewById(R.id.tvPointDealsTab).isShown());

        // The second row is the second deal seeded, so the details must carry id d2.
        deals.getChildAt(1).performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(DealDetailsActivity.class.getName(), screen(next));
        // The deal travels as a parcelable extra and is read back with the class-typed getter,
        // which needs API 33 or later on the platform.
        Deal deal = next.getParcelableExtra("extra_deal_details", Deal.class);
        assertNotNull(deal);
        assertEquals("d2", deal.getId());
        DealDetailsActivity details = Robolectric.buildActivity(DealDetailsActivity.class, next).setup().get();
        List<String> shown = AppRun.texts(details.getWindow().getDecorView());
        // The details show the deal's category and a redeem button worded with its price in
        // points.
        assertTrue(shown.toString(), shown.containsAll(List.of("Movie ticket", "Two for one on weekdays", "cinema",
                "Redeem for 500 points")));
    }

    /** The deal's details (the list's row at), opened from home as a tap opens them. */
    private static DealDetailsActivity details(PlatformActivity home, RecyclerView deals, int at) {
        deals.getChildAt(at).performClick();
        // Each call builds a new DealDetailsActivity from the intent home started, so the test can
        // open several deals in turn.
        return Robolectric.buildActivity(DealDetailsActivity.class, AppRun.nextScreen(home)).setup().get();
    }

    /** The title of the dialog the screen shows, once one shows. */
    private static String dialogTitle(DealDetailsActivity details) {
        // The dialog is added after the redeem request completes, so its fragment is polled for
        // under DialogManager's tag.
        assertTrue(AppRun.runUntil(() -> details.getSupportFragmentManager()
                .findFragmentByTag(DialogManager.class.getCanonicalName()) != null));
        ManagedDialogFragment dialog = (ManagedDialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag(DialogManager.class.getCanonicalName());
        // Both the success and the not-enough-points outcomes use the same dialog id, so only the
        // title tells them apart.
        assertEquals(207, dialog.getDialogId());
        return ((TextView) dialog.getDialog().findViewById(R.id.textViewTitle)).getText().toString();
    }

    @Test
    public void aDealIsRedeemedWithTheUsersPointsAndOneAboveThemAsksForMore() {
        String phone = "1712345680";
        // The user holds 400 points and the deals cost 300 and 500, so the first can be redeemed
        // and the second, afterwards, cannot.
        server.offers()
                .addDeal("d1", "Free coffee", "One coffee at any partner cafe", "gold", 300, 1893456000L)
                .addDeal("d2", "Movie ticket", "Two for one on weekdays", "silver", 500, 1893456000L)
                .openPocket(phone).setPoints(phone, 400);
        PlatformActivity home = offersTab(phone);
        // The user's new pocket, at its first level: home makes it and onboards them.
        assertEquals(PocketOnboardingActivity.class.getName(), screen(AppRun.nextScreen(home)));
        RecyclerView deals = list(home, R.id.vPointDealsList);
        assertTrue(AppRun.runUntil(() -> deals.getChildCount() == 2));

        DealDetailsActivity coffee = details(home, deals, 0);
        TextView points = coffee.findViewById(R.id.tvPoints);
        // The balance shown before redeeming is the seeded 400.
        assertTrue(AppRun.runUntil(() -> points.isShown() && points.getText().toString().equals("400 PTS")));
        coffee.findViewById(R.id.btnRedeem).performClick();
        assertEquals("You got yourself a deal!", dialogTitle(coffee));

        // The points left are below the ticket's price: no purchase is asked.
        int purchases = server.callCount("v1/sancus/marketplace/deals/purchase");
        // After the coffee, 400 - 300 = 100 points are left, below the ticket's 500.
        DealDetailsActivity ticket = details(home, deals, 1);
        TextView left = ticket.findViewById(R.id.tvPoints);
        assertTrue(AppRun.runUntil(() -> left.isShown() && left.getText().toString().equals("100 PTS")));
        ticket.findViewById(R.id.btnRedeem).performClick();
        assertEquals("You need more points", dialogTitle(ticket));
        AppRun.settle();
        // The purchase endpoint's call count is unchanged, so the screen stopped without asking
        // the server.
        assertEquals(purchases, server.callCount("v1/sancus/marketplace/deals/purchase"));
    }

    @Test
    public void withoutDealsThePointDealsTabAndListGo() {
        // Promos and offers but no deals: only the deals tab and list must hide.
        server.offers()
                .addPromo(PHONE, "RIDE50", "ride", "Half off your next ride", "Up to 50 off", "31 Dec")
                .addOffer("o1", "https://img.example/o1.png", "ixdenix://food");
        PlatformActivity home = offersTab();
        RecyclerView offers = list(home, R.id.vOngoingOffersList);
        assertTrue(AppRun.runUntil(() -> offers.getChildCount() == 1 && offers.isShown()));
        // Extra settle so visibility changes made after the offers list bound have run before the
        // checks.
        AppRun.settle();
        assertTrue(home.findViewById(R.id.tvOngoingOffersTab).isShown());
        assertTrue(home.findViewById(R.id.tvAvailablePromoTab).isShown());
        assertFalse(home.findViewById(R.id.tvPointDealsTab).isShown());
        assertFalse(home.findViewById(R.id.vPointDealsList).isShown());
    }

    @Test
    public void nothingOnTheServerShowsTheEmptyState() {
        // Nothing is seeded, and the previous test's offers were cleared, so all sections are
        // empty and the empty state replaces the offer tab.
        PlatformActivity home = offersTab();
        View emptyTitle = home.findViewById(R.id.tvEmptyViewTitle);
        assertTrue(AppRun.runUntil(emptyTitle::isShown));
        assertTrue(home.findViewById(R.id.tvEmptyViewDescription).isShown());
        assertFalse(home.findViewById(R.id.vOfferTab).isShown());
    }

    @Test
    public void seeAllOfTheOffersListsTheServersOffersByService() {
        // Six offers across two services: four food and two rides, so the home section has more
        // than it shows and See all appears.
        server.offers()
                .addOffer("o1", "https://img.example/o1.png", "ixdenix://food", "food")
                .addOffer("o2", "https://img.example/o2.png", "ixdenix://rides", "rides")
                .addOffer("o3", "https://img.example/o3.png", "ixdenix://food", "food")
                .addOffer("o4", "https://img.example/o4.png", "ixdenix://food", "food")
                .addOffer("o5", "https://img.example/o5.png", "ixdenix://rides", "rides")
                .addOffer("o6", "https://img.example/o6.png", "ixdenix://food", "food");
        PlatformActivity home = offersTab();
        View seeAll = home.findViewById(R.id.vOngoingOffersList).findViewById(R.id.llSeeAll);
        assertTrue(AppRun.runUntil(seeAll::isShown));
        seeAll.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(AllOngoingOffersActivity.class.getName(), screen(next));

        AllOngoingOffersActivity all = Robolectric.buildActivity(AllOngoingOffersActivity.class, next).setup().get();
        RecyclerView cards = all.findViewById(R.id.rvDrasaVio);
        // The full screen's adapter is expected to report four items for these six offers.
        assertTrue(AppRun.runUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4));
        assertTrue(cards.isShown());
        List<String> shown = AppRun.texts(all.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Ongoing offers", "Food", "Rides")));
    }

    @Test
    public void seeAllOfThePromosListsTheUsersPromosByType() {
        server.offers()
                .addPromo(PHONE, "RIDE50", "ride", "Half off your next ride", "Up to 50 off", "31 Dec")
                .addPromo(PHONE, "FOOD20", "food", "20 off your lunch", "Orders over 300", "30 Nov");
        PlatformActivity home = offersTab();
        // The See all link is scoped to the promos section, since each section has its own
        // llSeeAll.
        View seeAll = home.findViewById(R.id.vAvailablePromoList).findViewById(R.id.llSeeAll);
        assertTrue(AppRun.runUntil(seeAll::isShown));
        seeAll.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(AllAvailablePromosActivity.class.getName(), screen(next));

        AllAvailablePromosActivity all = Robolectric.buildActivity(AllAvailablePromosActivity.class, next).setup().get();
        RecyclerView promos = ((ViewGroup) all.findViewById(R.id.vAvailablePromoList)).findViewById(R.id.rvList);
        // Both promos seeded for the phone are listed.
        assertTrue(AppRun.runUntil(() -> promos.getAdapter().getItemCount() == 2 && promos.isShown()));
        AppRun.settle();
        List<String> shown = AppRun.texts(all.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Available promos", "Half off your next ride",
                "20 off your lunch", "All", "Ride", "Food")));
    }
}
