/*
 * Checks that a push about an order the driver cancelled, received before any screen exists, is
 * still acted on once the user opens the food home. The test marks the app online, allows
 * location, signs in, sets the cart's delivery point and saves the settings. It then hands the
 * push straight to the messaging service, taps home's food tile and waits for a dialog that holds
 * the order-again panel. panel scans every shown dialog, so the result does not depend on which
 * dialog came last.
 */
package com.ixdenix.user.ui.food.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.sdk.wrapper.push.FcmListenerService;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity;

import java.util.List;

import cart.CartManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/**
 * A food order that the rider cancelled: its push is kept, and the food home then offers to order
 * again in a panel bound through DataBindingUtil (the app's data-binding mapper).
 */
@RunWith(RobolectricTestRunner.class)
public class FoodOrderCancellationPanelTest extends AppTest {

    @Test
    public void aCancelledOrderPushMakesTheFoodHomeOfferToOrderAgain() {
        AppRun.online();
        AppRun.allowLocation();
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        CartDeliveryInfo point = CartManager.INSTANCE.getDeliveryInfo();
        point.setLat(23.75);
        point.setLng(90.39);
        AppRun.saveServerSettings();
        // Robolectric creates the service and the test calls onMessageReceived on it directly,
        // with no messaging connection, before the home activity is built.
        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Order cancelled")
                .addData("body", "Your rider cancelled the order")
                .addData("order_id", "F-1001")
                .addData("cancelled_by", "DRIVER")
                .build());

        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        // Only direct children of the grid match, so the tile view itself takes the click rather
        // than a label inside it.
        View tile = AppRun.find(grid, v -> v.getParent() == grid && AppRun.texts(v).contains("Food"));
        tile.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(FoodHomeActivity.class.getName(), AppRun.screen(next));
        Robolectric.buildActivity(FoodHomeActivity.class, next).setup();

        // The panel is looked up afresh on every poll, because its dialog can appear only after
        // the food home has done its own loading.
        assertTrue(AppRun.runUntil(() -> panel() != null && AppRun.texts(panel()).contains("Order again")));
        List<String> texts = AppRun.texts(panel());
        assertTrue(texts.toString(), texts.contains("Order cancelled"));
    }

    /** The cancellation sheet's panel, once a shown dialog holds it. */
    private static View panel() {
        // Shown dialogs are scanned in turn and the first one that holds foc_order_again wins, so
        // another dialog open at the same time does not hide the panel; null means no dialog holds
        // it yet.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View panel = dialog.findViewById(R.id.foc_order_again);
            if (panel != null) return panel;
        }
        return null;
    }
}
