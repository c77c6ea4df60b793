/*
 * Shows a paged list of QR payment history in a RecyclerView and passes loading to a
 * HistoryPresenter. onCreateView wires the views, the adapter, scroll-based paging and
 * pull-to-refresh, and onViewCreated asks the presenter for the first load. The presenter answers
 * through showItems, showLoading, hideLoading and showError. The fragment and the adapter share
 * one items list: showItems appends to it and reloadList clears it. A session-wide refresh flag,
 * together with the paused field, decides whether returning to the screen reloads the list, and
 * tapping a row opens its details screen.
 */
package history2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.historydetails.WithdrawHistoryDetailsActivity;

import app.session.SessionManager;
import contract.HistoryPresenter;
import contract.HistoryView;
import presenter.HistoryPresenterImpl;
import app.imageui.BaseMvpFragment;
import app.api.error.ApiError;
import app.payment.model.QrPayment;

import java.util.ArrayList;

import pay.analytics.ColorRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.ViewIds;

public class HistoryFragment extends BaseMvpFragment<HistoryView, HistoryPresenter> implements HistoryView, HistoryAdapter.OnItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout emptyView;
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private ArrayList<QrPayment> items;
    /**
     * Set in onPause and cleared only when onResume reloads; together with the session flag it
     * makes sure a reload happens on a return from another screen.
     */
    private boolean paused;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.historyFragment, container, false);
        // Order matters: bindViews creates the items list and finds the RecyclerView,
        // setupRecyclerView builds the layout manager and adapter from them, and the paging
        // listener then reads that layout manager.
        bindViews(view);
        setupRecyclerView();
        setupPagination();
        setupRefresh();
        PayAnalyticsEvents.sendWithdrawalHistoryClicked();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().loadHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only when a refresh was requested while this screen was paused
        if (SessionManager.getInstance().isHistoryRefreshNeeded() && paused) {
            SessionManager.getInstance().setHistoryRefreshNeeded(false);
            paused = false;
            reloadList();
        } else {
            // The flag is cleared on every resume, so a refresh request made while the screen was
            // still visible is dropped instead of waiting for a later resume.
            SessionManager.getInstance().setHistoryRefreshNeeded(false);
        }
    }

    @Override
    public void showItems(ArrayList<QrPayment> newItems, int page) {
        // An empty first page means there is no history at all, so the empty view replaces the
        // list. An empty later page goes to the else branch and only ends paging, leaving the rows
        // that are already shown.
        if (page == 1 && newItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Pages are appended, so the list keeps growing until reloadList clears it; the
            // adapter sees the change because it holds this same list.
            items.addAll(newItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // -1 is RecyclerView.NO_POSITION, which a holder reports when its row is no longer bound
        // to the adapter, for example while the row is being removed.
        if (position != -1) {
            QrPayment item = items.get(position);
            startActivity(WithdrawHistoryDetailsActivity.newIntent(getActivity(), item));
        }
    }

    @Override
    public HistoryPresenter createPresenter() {
        return new HistoryPresenterImpl();
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(ApiError apiError) {
        showApiError(apiError);
    }


    private void bindViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(ViewIds.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(ColorRes.colorRefresh);
        emptyView = (RelativeLayout) view.findViewById(ViewIds.emptyLayout);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.historyRecyclerView);
        // Created here, before setupRecyclerView passes it to the adapter; it is replaced only
        // when the view is inflated again.
        items = new ArrayList<>();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    private void setupPagination() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Request the next page once the end of the list is reached while scrolling down
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    // Fires when the last loaded row becomes visible. For example, with 5 rows
                    // visible, the first visible at 15 and 20 loaded, 5 + 15 >= 20 calls loadMore.
                    // Every later downward scroll event that still meets the condition calls
                    // loadMore again.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        getPresenter().loadMore();
                    }
                }
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }
        });
    }

    private void reloadList() {
        emptyView.setVisibility(View.GONE);
        // The old rows are removed and the adapter is notified before the new load starts, so
        // stale rows are not shown while the first page is fetched, and new rows are not appended
        // after the old ones.
        items.clear();
        adapter.notifyDataSetChanged();
        getPresenter().loadHistory();
    }
}
