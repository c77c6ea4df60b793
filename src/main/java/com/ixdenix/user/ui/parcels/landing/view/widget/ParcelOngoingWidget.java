/*
 * Wraps an OngoingWidget with a loading view and footer, and passes the inner widget's see-all and
 * item clicks to one OngoingCallback set through setCallBack. Clicks that arrive before a callback
 * is set are dropped. setOngoingItems adds a title and shows at most three items with a more flag.
 * setOngoingScreen passes the whole list through, which is how the ongoing-orders activity uses
 * it.
 */
package com.ixdenix.user.ui.parcels.landing.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdenix.user.ui.widgets.ongoingwidget.OngoingWidget;

import java.util.ArrayList;
import java.util.List;

import ongoingmodel.OngoingItem;

import ui.ParcelOngoingBinding;

public final class ParcelOngoingWidget extends ConstraintLayout {

    public interface OngoingCallback {
        void onSeeAllClicked();

        void onOngoingItemClicked(OngoingItem ongoingItem);
    }

    private ParcelOngoingBinding binding;
    private OngoingCallback callback;

    public ParcelOngoingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ParcelOngoingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private final void setupViews() {
        ParcelOngoingBinding inflate = ParcelOngoingBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflate;
        // The listener reads the callback field on every click, so a callback replaced later takes
        // effect without registering again.
        inflate.ongoingOrderWidget.setOngoingItemClickListener(new OngoingWidget.OngoingItemListener() {
            @Override
            public void onSeeAllClicked() {
                ParcelOngoingWidget.OngoingCallback ongoingCallback = ParcelOngoingWidget.this.callback;
                if (ongoingCallback != null) {
                    ongoingCallback.onSeeAllClicked();
                }
            }

            @Override
            public void onItemClicked(OngoingItem ongoingItem) {
                ParcelOngoingWidget.OngoingCallback ongoingCallback = ParcelOngoingWidget.this.callback;
                if (ongoingCallback != null) {
                    ongoingCallback.onOngoingItemClicked(ongoingItem);
                }
            }
        });
    }

    public final void clearOngoingItems() {
        ParcelOngoingBinding parcelOngoingBinding = this.binding;
        parcelOngoingBinding.ongoingOrderWidget.clearItems();
        // The inner widget is emptied and the footer hidden with View.GONE; nothing in this class
        // makes the footer visible again.
        parcelOngoingBinding.footerView.setVisibility(8);
    }

    public final void hideLoading() {
        ParcelOngoingBinding parcelOngoingBinding = this.binding;
        // 8 is View.GONE; the loading view is hidden and its animation stopped.
        parcelOngoingBinding.loadingView.setVisibility(8);
        parcelOngoingBinding.loadingView.stopLoading();
    }

    public final void setCallBack(OngoingCallback ongoingCallback) {
        this.callback = ongoingCallback;
    }

    public final void setOngoingItems(ArrayList<OngoingItem> items) {
        ParcelOngoingBinding parcelOngoingBinding = this.binding;
        parcelOngoingBinding.ongoingOrderWidget.setOngoingTitleText("Ongoing Parcel Orders");
        OngoingWidget ongoingWidget = parcelOngoingBinding.ongoingOrderWidget;
        boolean hasMore = false;
        // Lists of four or more are cut to a three-item subList view and hasMore becomes true. For
        // example, 5 items show 3 with hasMore true, while 3 items show all 3 with hasMore false.
        List subList = items.size() > 3 ? items.subList(0, 3) : items;
        if (items.size() > 3) {
            hasMore = true;
        }
        ongoingWidget.showItems(subList, hasMore);
        // 0 is View.VISIBLE, so the inner widget appears only after its items have been handed
        // over.
        parcelOngoingBinding.ongoingOrderWidget.setVisibility(0);
    }

    public final void setOngoingScreen(ArrayList<OngoingItem> items) {
        ParcelOngoingBinding parcelOngoingBinding = this.binding;
        OngoingWidget ongoingOrderWidget = parcelOngoingBinding.ongoingOrderWidget;
        // Uses the widget's default value for the second argument
        OngoingWidget.showItems$default(ongoingOrderWidget, items, false, 2, null);
        // Unlike setOngoingItems, this sets no title and applies no three-item cap.
        ongoingOrderWidget.setVisibility(0);
    }
}
