/*
 * Shows paged transaction history. onCreate builds the views, reads the balance extra and asks the
 * presenter to load. The presenter answers through the WalletHistoryView callbacks: loading state,
 * one showTransactions call per page, a load-more placeholder while further pages load, and an
 * error view. Scrolling near the end asks for the next page, and pull-to-refresh resets both the
 * scroll listener's paging and the presenter's filters. Row taps reach openTransactionDetail,
 * which opens the detail screen.
 */
package com.ixdenix.sdk.wallet.customer.ui.transactionlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdenix.sdk.wallet.customer.model.db.Transaction;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;
import com.ixdenix.sdk.wallet.customer.ui.other.DaddySwipeRefreshLayout;
import com.ixdenix.sdk.wallet.customer.ui.transactiondetail.WalletTransactionDetailActivity;

import java.util.ArrayList;

import app.api.error.ApiError;

import pay.analytics.ColorRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.wallet.history.WalletHistoryPresenter;
import app.wallet.history.WalletHistoryView;

import ui.scroll.EndlessScrollListener;

public final class WalletTransactionListActivity extends WalletBaseActivity<WalletHistoryView, WalletHistoryPresenter> implements WalletHistoryView, TransactionListAdapter.TransactionClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays 0.0 when the intent has no extras, and getDouble also returns 0.0 when the key is
     * absent.
     */
    private double currentBalance;

    private DaddySwipeRefreshLayout swipeRefresh;

    private RelativeLayout emptyView;
    private RecyclerView recyclerView;

    private TransactionListAdapter adapter;
    private EndlessScrollListener scrollListener;

    private void initViews() {
        emptyView = (RelativeLayout) findViewById(ViewIds.empty_view);
        swipeRefresh = (DaddySwipeRefreshLayout) findViewById(ViewIds.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(ViewIds.transaction_list);
        swipeRefresh.setColorSchemeResources(ColorRes.swipe_refresh_color);
        swipeRefresh.setOnRefreshListener(this);
        // The refresh gesture may start only when this returns false. canScrollVertically(-1) is
        // true while rows remain above the visible ones.
        swipeRefresh.setCanChildScrollUpCallback(new DaddySwipeRefreshLayout.CanChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp() {
                return recyclerView != null && recyclerView.canScrollVertically(-1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passing this as the Context works because the adapter casts it to
        // TransactionClickListener.
        adapter = new TransactionListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is only enabled while the list is scrolled to the top
        scrollListener = new EndlessScrollListener(recyclerView) {
            @Override
            public void onScrolledAwayFromTop() {
                if (swipeRefresh.isEnabled()) {
                    swipeRefresh.setEnabled(false);
                }
            }

            @Override
            public void onScrolledToTop() {
                if (!swipeRefresh.isEnabled()) {
                    swipeRefresh.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore(int page) {
                // Both checks keep repeated scroll events from requesting a page when none is left
                // or one is already loading. The page argument is not used.
                if (getPresenter().hasMore()) {
                    if (!getPresenter().isLoading()) {
                        getPresenter().nextPage();
                    }
                }
            }

            @Override
            public void onEndReached() {
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    private void readBalanceFromIntent() {
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            currentBalance = this.getIntent().getExtras().getDouble("current_balance");
        }
    }

    public static void start(Context context, double currentBalance) {
        Intent openListIntent = new Intent(context, WalletTransactionListActivity.class);
        openListIntent.putExtra("current_balance", currentBalance);
        context.startActivity(openListIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_wallet_transaction_list);
        setupToolbar(getString(StringIds.transaction_history_title));
        // Views and the adapter must exist before loadTransactions, because the presenter's
        // callbacks use swipeRefresh, emptyView, recyclerView and adapter.
        initViews();
        readBalanceFromIntent();
        getPresenter().loadTransactions();
    }

    @Override
    public WalletHistoryPresenter createPresenter() {
        return new WalletHistoryPresenter();
    }

    @Override
    public void showInitialLoading() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideInitialLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showTransactions(final ArrayList<Transaction> transactions, int page) {
        // An empty first page swaps in the empty view and returns without touching the adapter.
        // The visibility check makes a repeat call change nothing.
        if (page == 1 && transactions.isEmpty()) {
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            return;
        }
        // A non-empty first page brings the list back and clears earlier rows, so a refresh
        // replaces the list while later pages append to it.
        if (page == 1) {
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.clear();
        }
        if (transactions.size() > 0) {
            adapter.addAll(transactions);
        }
    }

    @Override
    public void showLoadMore() {
        // Posting runs the change on a later turn of the main loop, not while RecyclerView is in a
        // scroll or layout pass, which is where onLoadMore is triggered.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.addItem(Transaction.LOAD_MORE_ITEM);
            }
        });
    }

    @Override
    public void hideLoadMore() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Removal finds the placeholder by matching Transaction.LOAD_MORE_ITEM, the same
                // sentinel added by showLoadMore.
                adapter.removeItem(Transaction.LOAD_MORE_ITEM);
            }
        });
    }

    @Override
    public void showError() {
        // The empty view is shown for any error, whatever pages were already shown.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPageError(ApiError error, int page) {
    }

    @Override
    public void openTransactionDetail(Transaction transaction) {
        WalletTransactionDetailActivity.start(this, transaction);
        // Analytics get the amount in major units, so 2500 minor units are logged as 25.0.
        PayAnalyticsEvents.sendTransactionDetails(transaction.getTransactionId(), transaction.getAmount() / 100.0);
    }

    @Override
    public void onRefresh() {
        // When page 1 next arrives, showTransactions clears the old rows before adding the new
        // ones.
        scrollListener.reset();
        getPresenter().resetFilters();
    }
}
