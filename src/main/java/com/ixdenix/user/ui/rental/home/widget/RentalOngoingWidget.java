/*
 * Displays a vertical list of ongoing items in an inflated layout and forwards item taps to a
 * registered callback. Both constructors call setup, which inflates the binding and creates the
 * adapter with an empty list, so the other methods can rely on both existing. setOngoingItems
 * passes new items to the adapter and makes the section, list and container visible. hideSection
 * hides the card and resets it instead.
 */
package com.ixdenix.user.ui.rental.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixdenix.user.ui.widgets.ongoingwidget.OngoingWidget;

import java.util.ArrayList;

import ongoing.OngoingItem;
import ongoingadapter.OngoingItemsAdapter;
import ui.RentalOngoingBinding;

public final class RentalOngoingWidget extends ConstraintLayout {
    private RentalOngoingBinding binding;
    private OngoingItemsAdapter adapter;
    private OngoingCallback callback;

    public RentalOngoingWidget(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        setup();
    }

    public RentalOngoingWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setup();
    }

    private void setup() {
        binding = RentalOngoingBinding.inflate(LayoutInflater.from(getContext()), this, true);

        adapter = new OngoingItemsAdapter(new ArrayList<>(), new OngoingWidget.OngoingItemListener() {
            @Override
            public void onItemClick(OngoingItem ongoingItem) {
                // The callback is read when the tap happens, so setCallBack may be called before
                // or after items are shown. Taps made while no callback is set are dropped.
                if (callback != null)
                    callback.onOngoingItemClick(ongoingItem);
            }

            @Override
            public void onClose() {
            }
        });

        binding.rvOngoing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvOngoing.setAdapter(adapter);
    }

    public void hideSection() {
        binding.ongoingCard.setVisibility(GONE);
        binding.ongoingCard.reset();
    }

    public void setCallBack(OngoingCallback callback) {
        this.callback = callback;

    }

    public void setOngoingItems(ArrayList<OngoingItem> items) {
        binding.llOngoingSection.setVisibility(VISIBLE);

        if (adapter != null) {
            adapter.setItems(items);
        }

        binding.rvOngoing.setVisibility(VISIBLE);
        binding.rlOngoingContainer.setVisibility(VISIBLE);
    }

    public interface OngoingCallback {
        void onOngoingItemClick(OngoingItem ongoingItem);
    }

}
