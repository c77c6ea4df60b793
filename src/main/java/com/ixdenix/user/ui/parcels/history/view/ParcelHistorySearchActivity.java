/*
 * Screen that lists a user's past parcels one page at a time, under a "COMPLETED" or "CANCELLED"
 * tab and an optional text search. Every request goes through
 * ParcelHistoryPresenter.fetchParcelHistory with the shared page, status and searchQuery fields.
 * The presenter answers through the ParcelHistoryView callbacks, which append results and advance
 * the page. A tab switch or a change to the search resets paging to page 1 and clears the list
 * before it reloads. Scrolling near the end of the list fetches the next page until the last page
 * is reached.
 */
package com.ixdenix.user.ui.parcels.history.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.parcel.ParcelHistory;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.parcels.details.view.PrireToActivity;
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity;
import com.ixdenix.user.utils.ActivityUtils;
import com.ixdenix.user.utils.AppUtils;
import com.ixdenix.user.utils.EstimationClickHandler;
import com.ixdenix.user.utils.SessionUtils;

import cv0.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import ui.ParcelHistoryBinding;

import xw.ParcelHistoryPresenter;
import xw.ParcelHistoryView;

import nk.ParcelRootHistory;
import nk.Pagination;

import wx.ParcelHistoryAdapter;

import qi.AnalyticsTracker;
import vi.PresenterFactory;

import rt0.f_2;
import qt0.b_2;
import com.jakewharton.rxbinding2.widget.RxTextView;

public final class ParcelHistorySearchActivity extends BaseActivity implements ParcelHistoryView {

    private ParcelHistoryAdapter historyAdapter;
    private ParcelHistoryBinding binding;
    /**
     * Next page to request. It starts at 1 and advances only after a successful load that was not
     * the last page, so a failed fetch retries the same page.
     */
    private int page = 1;
    /**
     * Stops the scroll listener from sending duplicate requests. It is set before a scroll fetch
     * and cleared by onHistoryLoaded and showErrorLayout.
     */
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * Status filter sent with every request; it matches the highlighted tab.
     */
    private String status = "COMPLETED";
    /**
     * A null value means no text filter. It is set only to text longer than two characters.
     */
    private String searchQuery;
    /**
     * The list handed to the adapter. It is appended page by page and cleared in place on reset
     * rather than replaced.
     */
    private ArrayList<ParcelHistory> parcels = new ArrayList<>();
    private ParcelHistoryPresenter presenter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ParcelHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter is attached before any load so its callbacks reach this view.
        // setupRecyclerView runs before loadHistory because onHistoryLoaded uses the adapter.
        presenter = PresenterFactory.getInstance().getParcelHistoryPresenter();
        presenter.attachView(this);

        setupViews();
        setupRecyclerView();
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed screen.
        presenter.detachView();
    }

    private void setupViews() {
        setupToolbar();
        setToolbarTitle(getString(R.string.parcel_history));

        binding.tvCompleted.setOnClickListener(v -> {
            AnalyticsTracker.logEvent(getAnalyticsTracker(), "PV3_ParcelHistoryCompleted", null, 2, null);
            // Tapping the tab that is already selected only logs the event and does not reload.
            if (!status.equals("COMPLETED")) {
                selectTab(binding.tvCompleted, binding.tvCancelled);
                status = "COMPLETED";
                // Switching tabs keeps the current search query, so the new tab is loaded with the
                // same filter.
                resetPagination();
                loadHistory();
            }
        });

        binding.tvCancelled.setOnClickListener(v -> {
            AnalyticsTracker.logEvent(getAnalyticsTracker(), "PV3_ParcelHistoryCancelled", null, 2, null);
            if (!status.equals("CANCELLED")) {
                selectTab(binding.tvCancelled, binding.tvCompleted);
                status = "CANCELLED";
                resetPagination();
                loadHistory();
            }
        });

        binding.ivClearSearch.setOnClickListener(v -> {
            binding.ivClearSearch.setVisibility(View.GONE);
            // Emptying the text feeds the search stream below, which drops any active query and
            // reloads.
            binding.etSearch.setText("");
        });

        // Typed text is delayed before searching; an emptied field is handled at once
        RxTextView.a(binding.etSearch)
                .j(text -> {
                    if (text.length() > 0) {
                        binding.ivClearSearch.setVisibility(View.VISIBLE);
                        return f_2.m().k(500L, TimeUnit.MILLISECONDS);
                    }
                    binding.ivClearSearch.setVisibility(View.GONE);
                    return f_2.m().k(0L, TimeUnit.MILLISECONDS);
                })
                .A(1L)
                .F(b_2.c())
                .w(b_2.c())
                .B(text -> {
                    String query = StringsKt.I0(text).toString();
                    // For example, "ab" does not search, and if the previous query was "abc" it
                    // clears the query and reloads the unfiltered list, while "abcd" searches from
                    // page 1.
                    if (query.length() > 2) {
                        searchQuery = query;
                        resetPagination();
                        loadHistory();
                    } else if (searchQuery != null && searchQuery.length() != 0) {
                        searchQuery = null;
                        resetPagination();
                        loadHistory();
                    }
                });

    }

    private void selectTab(TextView selected, TextView unselected) {
        selected.setTextColor(ContextCompat.getColor(this, R.color.text_color_red));
        selected.setBackgroundResource(R.drawable.bg_parcel_history_tab_selected);
        unselected.setTextColor(ContextCompat.getColor(this, R.color.sub_text_color));
        unselected.setBackgroundResource(R.drawable.bg_parcel_history_tab_unselected);
    }

    private void loadHistory() {
        // Shows the loading placeholder and hides the other states before requesting the current
        // page. It also re-enables the search field that showErrorLayout disables. Unlike the
        // scroll fetch, it does not set isLoading.
        binding.shimmerLayout.g();
        binding.shimmerLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        binding.tvResultsFound.setVisibility(View.GONE);
        binding.etSearch.setEnabled(true);
        presenter.fetchParcelHistory(page, status, searchQuery);
    }

    private void setupRecyclerView() {
        historyAdapter = new ParcelHistoryAdapter(parcels, new ParcelHistoryAdapter.HistoryItemListener() {
            @Override
            public void onItemClicked(ParcelHistory parcelHistory) {
                AnalyticsTracker.logEvent(getAnalyticsTracker(), "PV3_ParcelHistoryOrderTile", null, 2, null);
                Intent it = new Intent(ParcelHistorySearchActivity.this, PrireToActivity.class);
                it.putExtra("data", parcelHistory.getHashedId());
                startActivity(it);
            }

            @Override
            public void onResendClicked(ParcelHistory parcelHistory) {
                AnalyticsTracker.logEvent(getAnalyticsTracker(), "PV3_ParcelHistorySendAgain", null, 2, null);
                resendParcel(parcelHistory);
            }
        });

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvHistory.setAdapter(historyAdapter);
        binding.rvHistory.setLayoutManager(layoutManager);
        binding.rvHistory.n(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLastPage) {
                    int totalItemCount = layoutManager.p2();
                    // Request the next page when scrolling down near the end of the list
                    if (dy > 0 && !isLoading) {
                        // For example, with 20 parcels loaded, a layout manager value of 18 or
                        // more triggers the next request.
                        if ((totalItemCount + 2) >= parcels.size()) {
                            isLoading = true;
                            presenter.fetchParcelHistory(page, status, searchQuery);
                        }
                    }
                }
            }
        });

    }

    private void resendParcel(ParcelHistory parcelHistory) {
        // Resending requires a signed-in user; otherwise a login prompt is shown and nothing else
        // happens.
        if (!getAppSession().getUser().isLoggedIn()) {
            SessionUtils.showLoginPrompt(this);
            return;
        }
        String userCity = getAppSession().getCityId();
        // The session city id is compared as a string with the parcel's city id, so a resend opens
        // only for parcels from the user's current city.
        if (Intrinsics.areEqual(userCity, String.valueOf(parcelHistory.getCityId()))) {
            startActivity(ParcelHomeActivity.Companion.newResendIntent(this, AppUtils.createResendData(this, parcelHistory)));
            ActivityUtils.applyOpenTransition(this);

        } else {
            AppUtils.showCityMismatchMessage(this);
        }
    }

    private void resetPagination() {
        // This returns paging to its initial state. The list is cleared in place because the same
        // object was given to the adapter, and the adapter is then told about the change.
        page = 1;
        isLoading = false;
        isLastPage = false;
        parcels.clear();
        historyAdapter.p();
    }

    private void hideShimmer() {
        binding.shimmerLayout.h();
        binding.shimmerLayout.setVisibility(View.GONE);
    }

    private void onSendNowClicked(View view) {

        AnalyticsTracker.logEvent(getAnalyticsTracker(), "PV3_ParcelHistorySendNow", null, 2, null);
        startActivity(ParcelHomeActivity.Companion.newIntent(this));
        ActivityUtils.applyOpenTransition(this);
    }

    @Override
    public void showEmptyLayout() {
        hideShimmer();
        binding.tvResultsFound.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorLayout() {
        hideShimmer();
        binding.errorLayout.setVisibility(View.VISIBLE);
        // The send-now handler is attached each time the error layout is shown.
        binding.btnSendNow.setOnClickListener(new EstimationClickHandler(view -> {
            onSendNowClicked(view);
        }));
        // Search stays disabled while the error is visible, until the next loadHistory enables it
        // again.
        binding.etSearch.setEnabled(false);
        isLoading = false;
    }

    @Override
    public void onHistoryLoaded(ParcelRootHistory response, boolean search) {
        // Only the first page replaces the loading placeholder; later pages append below the rows
        // already shown.
        if (page == 1) {
            hideShimmer();
            binding.emptyLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);
        }
        // During a search the results count is hidden; otherwise it shows the total count from the
        // response.
        if (search) {
            binding.tvResultsFound.setVisibility(View.GONE);
        } else {
            binding.tvResultsFound.setVisibility(View.VISIBLE);
            binding.tvResultsFound.setText(getString(R.string.results_found, Long.valueOf(response.getTotalCount())));
        }

        // The size before appending is the index where the new page's rows begin.
        int start = parcels.size();
        parcels.addAll(response.getParcels());
        historyAdapter.v(start, response.getPagination().getItemCount());
        isLoading = false;

        Pagination pagination = response.getPagination();
        // For example, after page 1 of 3 loads, page becomes 2 for the next scroll fetch. When
        // page 3 of 3 loads, isLastPage stops further scroll requests.
        if (pagination.getCurrentPage() == pagination.getLastPage()) {
            isLastPage = true;
        } else {
            page++;
        }
    }
}
