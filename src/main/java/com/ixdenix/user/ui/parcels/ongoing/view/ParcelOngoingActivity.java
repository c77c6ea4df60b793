/*
 * Lists the user's ongoing parcel orders. A presenter fetches them and reports back through
 * showOngoingOrders, hideLoading and onFinishRequested. A fetch starts on every resume, on parcel
 * status events while not paused, on receiver payment events for the receiver role, and from a
 * repeating timer that also reconnects the shared socket. Event bus registration, the timer and
 * the socket connection last from onStart to onStop, while the presenter is attached in onCreate
 * and detached in onDestroy. Tapping an order logs an analytics event and replaces this screen
 * with the parcel home screen for that order.
 */
package com.ixdenix.user.ui.parcels.ongoing.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.neovisionaries.ws.client.WebSocket;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.managers.SocketManager;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.parcels.home.model.ActiveParcelInfo;
import com.ixdenix.user.ui.parcels.home.model.Category;
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity;
import com.ixdenix.user.ui.parcels.landing.view.widget.ParcelOngoingWidget;
import com.ixdenix.user.utils.ActivityUtils;
import com.ixdenix.user.utils.MapNavigator;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.Subscriber;

import ui.ActivityParcelOngoingBinding;

import events.ParcelStatusEvent;
import events.ReceiverPaymentEvent;

import ongoing.ParcelOngoingPresenter;
import ongoing.ParcelOngoingView;

import analytics.AnalyticsTracker;

import di.PresenterFactory;

import ongoingmodel.OngoingItem;

public final class ParcelOngoingActivity extends BaseActivity implements ParcelOngoingView {

    private ActivityParcelOngoingBinding binding;
    private ParcelOngoingPresenter presenter;
    /**
     * This socket manager comes from the application instance; this screen connects it while
     * started and disconnects it in onStop.
     */
    private final SocketManager socketManager = IxdenixApplication.getInstance().getSocketManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long refreshInterval = 30000; // 30 seconds
    private long lastRefreshTime = 0;
    /**
     * This is true between onPause and onResume, and while it is true, status events and timer
     * runs do not fetch.
     */
    private boolean isPaused = false;
    /**
     * The runnable reposts itself after each run, so once started it repeats on the main looper
     * until stopPolling removes it.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshIfStale();
            handler.postDelayed(this, refreshInterval);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityParcelOngoingBinding inflate = ActivityParcelOngoingBinding.inflate(getLayoutInflater());
        binding = inflate;
        setContentView(inflate.getRoot());
        initBaseViews();
        // The presenter must exist before onResume or any subscribed event uses it, and every
        // later method assumes it is non-null.
        initPresenter();
        setupCallbacks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParcelOngoingPresenter parcelOngoingPresenter = this.presenter;
        parcelOngoingPresenter.detachView();
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    public final void onOpenParcelReceiverPayment(ReceiverPaymentEvent event) {
        // Only the receiver role triggers a refetch. Because the literal is on the left of equals,
        // a null role just fails the check.
        if ("receiver".equals(event.getRole())) {
            ParcelOngoingPresenter parcelOngoingPresenter = this.presenter;
            parcelOngoingPresenter.fetchOngoingOrders();
        }
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    public final void onParcelStatusChanged(ParcelStatusEvent event) {
        // Status events that arrive while paused are dropped; the fetch in onResume brings the
        // list up to date.
        if (!isPaused) {
            ParcelOngoingPresenter parcelOngoingPresenter = this.presenter;
            parcelOngoingPresenter.fetchOngoingOrders();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        ParcelOngoingPresenter parcelOngoingPresenter = this.presenter;
        // Fetching on every resume covers both the first display and any status events missed
        // while paused.
        parcelOngoingPresenter.fetchOngoingOrders();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus();
        startPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus();
        stopPolling();
    }

    private void startPolling() {
        if (!isSocketConnected()) connectSocket();
        // Removing before posting stops repeated onStart calls from queueing two copies of the
        // runnable, which would double the fetch rate.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, refreshInterval);
    }

    private void stopPolling() {
        handler.removeCallbacks(refreshRunnable);
        // The socket manager is application-wide, yet it is disconnected whenever this screen
        // stops.
        disconnectSocket();
    }

    private void refreshIfStale() {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime < refreshInterval) return;
        if (!isSocketConnected()) connectSocket();
        // A fetch needs both a network and a screen that is not paused, while the socket reconnect
        // above runs regardless of either.
        if (MapNavigator.isNetworkAvailable(this) && !isPaused) {
            ParcelOngoingPresenter parcelOngoingPresenter = this.presenter;
            parcelOngoingPresenter.fetchOngoingOrders();
        }
    }

    private void connectSocket() {
        socketManager.connect();
    }

    private void disconnectSocket() {
        socketManager.disconnect();
    }

    private boolean isSocketConnected() {
        // False is returned when the manager or its WebSocket is absent, which leads callers to
        // call connect.
        if (socketManager != null) {
            WebSocket s = socketManager.getWebSocket();
            if (s != null) return s.isOpen();
        }
        return false;
    }

    private void setupCallbacks() {
        ActivityParcelOngoingBinding activityParcelOngoingBinding = this.binding;
        activityParcelOngoingBinding.ongoingWidget.clearOngoingItems();
        activityParcelOngoingBinding.ongoingWidget.setCallBack(new ParcelOngoingWidget.OngoingCallback() {
            @Override
            public void onSeeAllClicked() {
            }

            @Override
            public void onOngoingItemClicked(OngoingItem ongoingItem) {
                AnalyticsTracker analyticsTracker = ParcelOngoingActivity.this.getAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("Order Status", ongoingItem.getStatus());
                analyticsTracker.logEvent("PV3_ParcelOngoingOrderTile", bundle);
                // navigateToHome finishes this activity after starting the home screen, so Back
                // does not return here.
                ParcelOngoingActivity.this.navigateToHome(ongoingItem.getOrderId());
            }
        });
    }

    private void navigateToHome(String hashedId) {
        startActivity(ParcelHomeActivity.Companion.createIntent(this, hashedId));
        ActivityUtils.applyOpenTransition(this);
        finish();
    }

    @Override
    public void hideLoading() {
        ActivityParcelOngoingBinding activityParcelOngoingBinding = this.binding;
        activityParcelOngoingBinding.ongoingWidget.hideLoading();
    }

    @Override
    public void onFinishRequested() {
        finish();
        // Unlike navigateToHome, this finishes first and then applies the close transition.
        ActivityUtils.applyCloseTransition(this);
    }

    @Override
    public void showOngoingOrders(ArrayList parcelOngoingOrder) {
        ArrayList<OngoingItem> items = new ArrayList<>();
        Iterator it = parcelOngoingOrder.iterator();
        while (it.hasNext()) {
            // Each element of the raw list is cast, so an entry that is not an ActiveParcelInfo
            // throws ClassCastException.
            ActiveParcelInfo activeParcelInfo = (ActiveParcelInfo) it.next();
            String orderId = activeParcelInfo.getOrderId();
            Category category = activeParcelInfo.getCategory();
            // An order without a category gives a null category name instead of failing.
            String categoryName = category != null ? category.getName() : null;
            // Only the order id, status, pickup address, category name and delivery address come
            // from the order; every other argument is fixed.
            items.add(
                new OngoingItem(
                    6, "",
                    orderId, "", activeParcelInfo.getOrderStatus(), null, false, null,
                    null, null,
                    activeParcelInfo.getPickupAddress(),
                    categoryName,
                    activeParcelInfo.getDeliveryAddress(),
                    null, 9184, null)
            );
        }
        ActivityParcelOngoingBinding activityParcelOngoingBinding = this.binding;
        // The full converted list is passed on with no three-item cap.
        activityParcelOngoingBinding.ongoingWidget.setOngoingScreen(items);
    }

    private void initPresenter() {
        // The presenter comes from a shared factory and is attached to this view immediately,
        // which pairs with detachView in onDestroy.
        ParcelOngoingPresenter parcelOngoingPresenter = PresenterFactory.getInstance().createParcelOngoingPresenter();
        this.presenter = parcelOngoingPresenter;
        parcelOngoingPresenter.attachView(this);
    }
}
