/*
 * Shows a paged list of withdrawal QR payments with pull-to-refresh and a button into the withdraw
 * flow. The fragment and its adapter share one ArrayList: showItems appends each page,
 * reloadHistory clears it, and a one-second Handler loop counts down each item's timeout and
 * redraws. A server-time callback decides whether the withdraw button shows, and scrolling to the
 * end calls the presenter's onStart.
 */
package withdrawhistory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback2.ItemCallback;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.atmwithdrawsteps.view.ObteNoStepsActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.historydetails.WithdrawHistoryDetailsActivity;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.home.view.WithdrawHomeActivity;

import app.api.error.ApiError;

import java.util.ArrayList;

import app.payment.model.QrPayment;

import pay.analytics.ColorRes;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.ViewIds;
import pay.analytics.WalletManager;

import app.weltanex.WeltaNexPresenter;
import app.weltanex.WeltaNexView;

import paging.PagedListPresenter;

import app.session.SessionManager;

import app.imageui.BaseMvpFragment;

import wallet.model.WalletLock;

public class WithdrawHistoryFragment extends BaseMvpFragment<WeltaNexView, WeltaNexPresenter> implements
		WeltaNexView, WithdrawHistoryAdapter.OnWithdrawItemClickListener, View.OnClickListener {
	private RecyclerView recyclerView;
	private RelativeLayout emptyView;
	private ArrayList<QrPayment> historyItems;
	private WithdrawHistoryAdapter historyAdapter;
	private LinearLayoutManager layoutManager;
	private boolean hasShownItems;
	private PayUser payUser;
	private TextView withdrawButton;
	private Handler refreshHandler;
	private Runnable refreshRunnable;
	private SwipeRefreshLayout refreshLayout;
	private boolean paused;

	/**
	 * The system recreates the page through this constructor; the PayUser comes back from the
	 * arguments.
	 */
	public WithdrawHistoryFragment() {
	}

	/**
	 * The user goes into the arguments so it survives recreation; onCreateView reads it back under
	 * the same key.
	 */
	public WithdrawHistoryFragment(PayUser payUser) {
		Bundle args = new Bundle();
		args.putParcelable("pay_user", payUser);
		setArguments(args);
	}

	private void reloadHistory() {
		// Stops the countdown first, then empties the shared list and redraws, so the next
		// showItems starts from an empty list instead of appending to old rows.
		stopTimer();
		emptyView.setVisibility(View.GONE);
		historyItems.clear();
		historyAdapter.notifyDataSetChanged();
		getPresenter().onStop();
		observeBalance();
	}

	private void setupRecycler() {
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// The adapter gets this same list instance, so later clear and addAll calls on
		// historyItems reach it after notifyDataSetChanged.
		historyAdapter = new WithdrawHistoryAdapter(this, historyItems);
		recyclerView.setAdapter(historyAdapter);
	}

	private void bindViews(final View view) {
		refreshLayout = view.findViewById(ViewIds.swipeRefresh);
		refreshLayout.setColorSchemeResources(ColorRes.colorPrimary);
		emptyView = view.findViewById(ViewIds.emptyLayout);
		recyclerView = view.findViewById(ViewIds.historyRecycler);
		withdrawButton = view.findViewById(ViewIds.withdrawButton);
		// historyItems is created here, so bindViews must run before setupRecycler.
		historyItems = new ArrayList<>();
		withdrawButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutRes.layoutWithdrawHistory, container, false);
		payUser = requireArguments().getParcelable("pay_user");
		bindViews(view);
		setupRecycler();
		observeBalance();
		setupScrollListener();
		setupRefresh();
		PayAnalyticsEvents.sendOngoingWithdrawalClicked();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending tick so the handler stops posting once the fragment is destroyed.
		stopTimer();
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when a refresh was requested and the fragment was paused since; the flag is
		// cleared in both branches, so it cannot trigger a reload on a later resume.
		if (SessionManager.getInstance().isRefreshRequired() && paused) {
			SessionManager.getInstance().setRefreshRequired(false);
			paused = false;
			reloadHistory();
		} else {
			SessionManager.getInstance().setRefreshRequired(false);
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getPresenter().onStop();
	}

	private void setupScrollListener() {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
				// Only downward scrolls are checked. visibleCount holds the first visible position
				// and visiblePosition the number of attached children; their sum reaching the item
				// count means the last row is on screen, e.g. 15 plus 5 against 20 items.
				if (dy > 0) {
					final int visibleCount = layoutManager.findFirstVisibleItemPosition();
					final int visiblePosition = layoutManager.getChildCount();
					final int totalCount = layoutManager.getItemCount();
					// load the next page once the end of the list is reached
					if ((visiblePosition + visibleCount) >= totalCount)
						getPresenter().onStart();
				}
			}
		});
	}

	private void setupRefresh() {
		refreshLayout.setOnRefreshListener(this::reloadHistory);
	}

	@Override
	public WeltaNexPresenter createPresenter() {
		return new PagedListPresenter();
	}

	@Override
	public void showError(final ApiError error) {
		handleError(error);
	}

	@Override
	public void showProgress() {
		refreshLayout.setRefreshing(true);
	}

	@Override
	public void hideProgress() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void showItems(final ArrayList<QrPayment> items, final int page) {
		// An empty first page shows the empty view and stops the countdown; resetWithdrawState
		// runs only if rows had been shown before. An empty later page takes the else branch and
		// only restarts the timer.
		if (page == 1 && items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			stopTimer();
			if (hasShownItems) {
				hasShownItems = false;
				SessionManager.getInstance().resetWithdrawState();
			}
		} else {
			hasShownItems = true;
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			historyItems.addAll(items);
			historyAdapter.notifyDataSetChanged();
			startTimer();
		}
	}

	@Override
	public void onWithdrawItemClick(int position) {
		// -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns when the row has no
		// current position.
		if (position != -1) {
			final QrPayment payment = historyItems.get(position);
			// ATM channels open the step screen with the channel name; every other channel opens
			// the details screen.
			if ("atm".equals(payment.getChannelType())) {
				startActivity(ObteNoStepsActivity.newIntent(getActivity(), payment.getChannelName(), payment));
			} else {
				startActivity(WithdrawHistoryDetailsActivity.newIntent(getActivity(), payment));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == withdrawButton) {
			final Intent walletIntent = new Intent(getActivity(), WithdrawHomeActivity.class);
			walletIntent.putExtra("pay_user", payUser);
			startActivity(walletIntent);
		}
	}

	private void observeBalance() {
		WalletManager.getInstance().syncServerTime(new ItemCallback() {
			@Override
			public void onError(ApiError error) {

			}

			@Override
			public void onItem(WalletLock item) {
				// A null lock and any error both leave the button in its last state.
				if (item == null)
					return;
				withdrawButton.setVisibility(item.isLocked() ? View.GONE : View.VISIBLE);
			}
		});
	}

	private void stopTimer() {
		// Nulling the handler makes repeated stopTimer calls harmless.
		if (refreshHandler != null) {
			refreshHandler.removeCallbacks(refreshRunnable);
			refreshHandler = null;
		}
	}

	private void startTimer() {
		// Stopping first keeps a single loop alive even though showItems calls this once per page.
		stopTimer();
		refreshHandler = new Handler();
		// counts every item's timeout down once per second
		refreshRunnable = () -> {
			for (QrPayment item : historyItems) {
				if (item.getTimeout() != 0)
					item.setTimeout(item.getTimeout() - 1);
			}
			historyAdapter.notifyDataSetChanged();
			refreshHandler.postDelayed(refreshRunnable, 1000);
		};
		refreshHandler.post(refreshRunnable);
	}

}
