/*
 * Drives the cart-update screen of a food order whose status the stub server sets to
 * CART_UPDATE_INIT. The first test reaches the screen from the order details' update row, raises a
 * quantity, waits for the server's recalculated bill and confirms through two managed dialogs. The
 * second test checks the dialogs a decrement raises and cancels each update, and the third checks
 * a promo that needs no code. The helpers find the open managed dialog by its tag, tap its
 * positive button once it is laid out, and force a tall layout so item rows can be read.
 */
package com.ixdenix.user.ui.food.updatecart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.address7.DeepLinkRouter;
import app.dialogs2.DialogManager;
import app.dialogs2.ManagedDialogFragment;
import start.AppRun;
import start.AppTest;

/**
 * The order's details offer the cart update while the restaurant asks for it: a quantity change
 * recalculates the bill, and confirming updates the order.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCartActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void aQuantityChangeRecalculatesTheBillAndConfirmUpdatesTheOrder() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.752, 90.391);
        // Under this status the details screen is expected to show its update row, which the test
        // waits for below.
        String order = server.food().addCurrentOrder(PHONE, sultan, "CART_UPDATE_INIT");
        server.food().addOrderItem(order, "Kacchi Biryani", 2, 250).addOrderItem(order, "Borhani", 1, 60);
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        TextView header = details.findViewById(R.id.tvOrderId);
        View updateRow = details.findViewById(R.id.tvUpdateCart);
        assertTrue(AppRun.runUntil(() -> header.getText().toString().startsWith("#") && updateRow.getVisibility() == View.VISIBLE));
        updateRow.performClick();
        Intent next = AppRun.nextScreen(details);
        assertEquals(UpdateCartActivity.class.getName(), AppRun.screen(next));

        UpdateCartActivity cart = Robolectric.buildActivity(UpdateCartActivity.class, next).setup().get();
        TextView itemPrice = cart.findViewById(R.id.tvTotalItemPrice);
        RecyclerView items = cart.findViewById(R.id.rvItems);
        // The bill starts at 2 × 250 + 1 × 60 = 560.
        assertTrue(AppRun.runUntil(() -> itemPrice.getText().toString().contains("560") && shown(items).contains("Kacchi Biryani")));
        // The confirm bar stays hidden until a quantity actually changes.
        assertEquals(View.GONE, cart.findViewById(R.id.rlConfirmChange).getVisibility());
        // The loaded order's own bill is answered before the change, so its reply can't land after it.
        assertTrue(AppRun.runUntil(() -> server.callCount("v1/me/foods/v5/orders/" + order + "/calculate-bill") == 1));
        AppRun.settle();

        // The first row is Kacchi Biryani, the first item added. One more unit gives 3 × 250 + 60
        // = 810, and the second bill call shows that the new total came from the server.
        AppRun.tap(items.getChildAt(0).findViewById(R.id.ivIncrement));
        assertTrue(AppRun.runUntil(() -> itemPrice.getText().toString().contains("810")
                && server.callCount("v1/me/foods/v5/orders/" + order + "/calculate-bill") == 2));
        AppRun.settle();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rlConfirmChange).getVisibility());

        AppRun.tap(cart.findViewById(R.id.btnConfirmChange));
        // Confirming first asks in a managed dialog whose positive action reads Confirm; only
        // tapping that action updates the order.
        assertTrue(AppRun.runUntil(() -> dialog(cart) != null && dialog(cart).getDialog() != null));
        assertEquals("Confirm", ((TextView) dialog(cart).getDialog().findViewById(R.id.viewPositiveAction)).getText().toString());
        positive(cart);
        assertTrue(AppRun.runUntil(() -> "CART_UPDATED".equals(server.food().orderStatus(order))));
        // A second dialog, titled Cart updated, follows the status change, and its positive action
        // closes the screen.
        assertTrue(AppRun.runUntil(() -> dialog(cart) != null && dialog(cart).getDialog().findViewById(R.id.textViewTitle) != null
                && "Cart updated".equals(((TextView) dialog(cart).getDialog().findViewById(R.id.textViewTitle)).getText().toString())));
        positive(cart);
        assertTrue(AppRun.runUntil(cart::isFinishing));
    }

    @Test
    public void removingTheLastUnitAsksFirstAndGoingUnderTheMinimumWarns() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.752, 90.391);
        // A minimum of 400 lets the two-unit order at 500 stand but not a drop to 250.
        server.food().setMinimumOrder(sultan, 400);
        String single = server.food().addCurrentOrder(PHONE, sultan, "CART_UPDATE_INIT");
        server.food().addOrderItem(single, "Borhani", 1, 60);
        UpdateCartActivity cart = openUpdateCart(single, "Borhani");
        AppRun.tap(((RecyclerView) cart.findViewById(R.id.rvItems)).getChildAt(0).findViewById(R.id.ivDecrement));
        // With one unit left, the decrement opens dialog 206 instead of emptying the cart, and no
        // change is staged.
        assertTrue(AppRun.runUntil(() -> dialog(cart) != null && dialog(cart).getDialogId() == 206));
        assertEquals(View.GONE, cart.findViewById(R.id.rlConfirmChange).getVisibility());

        String two = server.food().addCurrentOrder(PHONE, sultan, "CART_UPDATE_INIT");
        server.food().addOrderItem(two, "Kacchi Biryani", 2, 250);
        UpdateCartActivity under = openUpdateCart(two, "Kacchi Biryani");
        AppRun.tap(((RecyclerView) under.findViewById(R.id.rvItems)).getChildAt(0).findViewById(R.id.ivDecrement));
        // Dropping to one unit would leave 250, under the 400 minimum, so dialog 203 shows and the
        // total stays at 500.
        assertTrue(AppRun.runUntil(() -> dialog(under) != null && dialog(under).getDialogId() == 203));
        assertTrue(((TextView) under.findViewById(R.id.tvTotalItemPrice)).getText().toString().contains("500"));
        assertEquals(View.GONE, under.findViewById(R.id.rlConfirmChange).getVisibility());

        // Cancelling each update (the warning closed first) keeps its order; the screen leaves.
        cancel(under, two);
        cancel(cart, single);
    }

    @Test
    public void aPromoWithoutACodeShowsItsAmountInTheBill() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.752, 90.391);
        // The restaurant's own promo: the bill takes 50 off with no code asked.
        server.food().addPromo(sultan, "", 50);
        String order = server.food().addCurrentOrder(PHONE, sultan, "CART_UPDATE_INIT");
        server.food().addOrderItem(order, "Kacchi Biryani", 2, 250);
        UpdateCartActivity cart = openUpdateCart(order, "Kacchi Biryani");
        // The promo row shows once the bill with the promo has loaded, with no code entered.
        assertTrue(AppRun.runUntil(() -> cart.findViewById(R.id.rlPromo).isShown()));
        assertTrue(((TextView) cart.findViewById(R.id.tvPromo)).getText().toString().contains("50"));
        // Settling lets pending work finish before the test ends.
        AppRun.settle();
    }

    /**
     * The first positive tap closes whatever dialog is open. The cancel request then asks again,
     * and the second positive tap confirms it. The server's status and the finishing screen show
     * that the cancel went through.
     */
    private void cancel(UpdateCartActivity screen, String order) {
        positive(screen);
        screen.findViewById(R.id.tvCancelRequest).performClick();
        positive(screen);
        assertTrue(AppRun.runUntil(() -> "CART_UPDATED_CANCELED".equals(server.food().orderStatus(order))));
        assertTrue(AppRun.runUntil(screen::isFinishing));
    }

    /** The update-cart screen of the order (the route the details' update row takes), once its item shows. */
    private static UpdateCartActivity openUpdateCart(String order, String item) {
        // Built straight from the screen's own intent, skipping the details screen; the wait below
        // takes the place of the first test's bill checks.
        UpdateCartActivity cart = Robolectric.buildActivity(UpdateCartActivity.class,
                UpdateCartActivity.Companion.createIntent(AppRun.app(), order)).setup().get();
        TextView itemPrice = cart.findViewById(R.id.tvTotalItemPrice);
        RecyclerView items = cart.findViewById(R.id.rvItems);
        // Any digit in the price means the bill has loaded, and the item's name means its row is
        // bound.
        assertTrue(AppRun.runUntil(() -> itemPrice.getText().toString().matches(".*\\d.*") && shown(items).contains(item)));
        AppRun.settle();
        return cart;
    }

    private static ManagedDialogFragment dialog(UpdateCartActivity cart) {
        // Managed dialogs are looked up with the dialog manager's canonical class name as the
        // fragment tag; null means no such fragment is attached.
        return (ManagedDialogFragment) cart.getSupportFragmentManager().findFragmentByTag(DialogManager.class.getCanonicalName());
    }

    private static void positive(UpdateCartActivity cart) {
        // A width above zero means the button has been laid out, so the tap lands on a measured
        // view.
        assertTrue(AppRun.runUntil(() -> dialog(cart) != null && dialog(cart).getDialog() != null
                && dialog(cart).getDialog().findViewById(R.id.viewPositiveAction).getWidth() > 0));
        AppRun.tap(dialog(cart).getDialog().findViewById(R.id.viewPositiveAction));
        // This wait's result is not asserted; the caller's next check decides whether the dialog
        // really closed.
        AppRun.runUntil(() -> dialog(cart) == null);
    }

    private static java.util.List<String> shown(RecyclerView list) {
        // A 4000-pixel-high layout is tall enough to bind every row of these short orders before
        // their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return AppRun.texts(list);
    }
}
