/*
 * Shows a parcel history list capped at its first three entries, with a header and a see-all link
 * that appears only when there are more than three. Construction inflates the layout and builds an
 * empty adapter whose listener passes item clicks and detail requests to the HistoryCallback most
 * recently set. The see-all link passes its click on the same way. Events are dropped while no
 * callback is set, so setCallBack may be called at any time after construction.
 */
package com.ixdenix.user.ui.parcels.landing.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixdenix.user.entities.parcel.ParcelHistory;

import java.util.ArrayList;
import java.util.List;

import parcelhistory.ParcelRootHistory;

import ui.ParcelHistoryBinding;

import adapters.ParcelHistoryAdapter;

public final class ParcelHistoryWidget extends ConstraintLayout {

    /**
     * This receives the widget's three user actions; one instance is held, and setCallBack
     * replaces it.
     */
    public interface HistoryCallback {
        void onSeeAllClicked();

        void onItemDetails(ParcelHistory parcelHistory);

        void onItemClicked(ParcelHistory parcelHistory);
    }

    private ParcelHistoryBinding binding;
    private ParcelHistoryAdapter adapter;
    private HistoryCallback callback;

    public ParcelHistoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ParcelHistoryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private final void setupViews() {
        // Passing attachToRoot as true adds the inflated layout straight into this
        // ConstraintLayout, so the widget needs no separate root view.
        ParcelHistoryBinding inflate = ParcelHistoryBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflate;
        // The listener reads the callback field at click time, so a callback set after setup is
        // still reached.
        this.adapter = new ParcelHistoryAdapter(new ArrayList<>(), new ParcelHistoryAdapter.HistoryItemListener() {
            @Override
            public void onItemClicked(ParcelHistory parcelHistory) {
                HistoryCallback callback = ParcelHistoryWidget.this.callback;
                if (callback != null) {
                    callback.onItemClicked(parcelHistory);
                }
            }

            @Override
            public void onItemDetails(ParcelHistory parcelHistory) {
                HistoryCallback callback = ParcelHistoryWidget.this.callback;
                if (callback != null) {
                    callback.onItemDetails(parcelHistory);
                }
            }
        });
        ParcelHistoryBinding parcelHistoryBinding = this.binding;
        parcelHistoryBinding.rvParcelHistory.setAdapter(this.adapter);
        // Orientation 1 is LinearLayoutManager.VERTICAL, laid out top to bottom because
        // reverseLayout is false.
        parcelHistoryBinding.rvParcelHistory.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        final ParcelHistoryWidget parcelHistoryWidget = this;
        parcelHistoryBinding.tvSeeAll.setOnClickListener(view -> handleSeeAllClick(parcelHistoryWidget, view));
    }

    private static final void handleSeeAllClick(ParcelHistoryWidget widget, View view) {
        HistoryCallback historyCallback = widget.callback;
        if (historyCallback != null) {
            historyCallback.onSeeAllClicked();
        }
    }

    public final void hideLoading() {
        ParcelHistoryBinding parcelHistoryBinding = this.binding;
        // 8 is View.GONE: the loading view is hidden and its animation stopped.
        parcelHistoryBinding.loadingView.setVisibility(8);
        parcelHistoryBinding.loadingView.stopLoading();
    }

    /**
     * The header row keeps its layout-defined visibility until setParcelHistoryData makes it
     * visible.
     */
    public final View getHeaderView() {
        ParcelHistoryBinding parcelHistoryBinding = this.binding;
        LinearLayout llHeader = parcelHistoryBinding.llHeader;
        return llHeader;
    }

    public final void setCallBack(HistoryCallback historyCallback) {
        this.callback = historyCallback;
    }

    public final void setParcelHistoryData(ParcelRootHistory parcelRootHistory) {
        ParcelHistoryBinding parcelHistoryBinding = this.binding;
        View tvSeeAll = parcelHistoryBinding.tvSeeAll;
        // 0 is View.VISIBLE and 8 is View.GONE. With 5 histories the link shows; with 3 or fewer
        // it is hidden.
        tvSeeAll.setVisibility(parcelRootHistory.getHistories().size() > 3 ? 0 : 8);
        parcelHistoryBinding.llHeader.setVisibility(0);
        parcelHistoryBinding.rvParcelHistory.setVisibility(0);
        ParcelHistoryAdapter parcelHistoryAdapter = this.adapter;
        if (parcelHistoryAdapter != null) {
            int size = parcelRootHistory.getHistories().size();
            ArrayList arrayList = parcelRootHistory.getHistories();
            List historyList = arrayList;
            if (size > 3) {
                // subList is a view backed by the history list, not a copy. With 5 entries the
                // adapter gets entries 0 to 2.
                historyList = arrayList.subList(0, 3);
            }
            parcelHistoryAdapter.setItems(historyList);
        }
    }
}
