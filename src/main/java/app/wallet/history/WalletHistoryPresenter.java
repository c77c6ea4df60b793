/*
 * Loads the transaction history page by page and pushes it to an attached view. loadTransactions
 * sends an asynchronous Retrofit request for the current page, 20 items per page. Its callback
 * clears loading, hides the spinner that matches the page (initial or load-more), marks date
 * headers, and then either shows the list or reports an error. nextPage and retry start later
 * requests, and isLoading and hasMore let the view decide when to ask for more. nextPage does not
 * check loading or hasMore itself, so the caller has to gate it.
 */
package app.wallet.history;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import com.ixdenix.sdk.wallet.customer.model.db.Transaction;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.api.response.TransactionsResponse;
import app.session.SessionManager;
import app.wallet.util.TextFormatUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletHistoryPresenter extends MvpBasePresenter<WalletHistoryView> {

        /**
         * The service and user id are captured once, at construction. The access token is read
         * again from the session on every request.
         */
        private ApiService repository;
        private String userId;

        private Transaction.Type filter;
        /**
         * Day of the most recent item that markDateHeaders flagged with a header. It is
         * overwritten at index 0 of every page.
         */
        private Date lastTransactionDate;
        private double minAmount;
        private double maxAmount;

        /**
         * Also serves as the end test: any reply shorter than this means there are no more pages.
         */
        private final int pageSize = 20; // fetch items constraint
        /**
         * Page numbers start at 1. Page 1 uses the full-screen loading state, and higher pages use
         * the load-more footer.
         */
        private int page = 1;
        /**
         * Set true before each request and set false only inside a callback that finds the view
         * attached.
         */
        private boolean loading;
        private boolean hasMore = true;

        public WalletHistoryPresenter() {
                repository = ApiClient.getApiService();
                userId = SessionManager.getInstance().getUserId();
        }

        /**
         * Walks the list in order and flags an item whenever its local calendar day differs from
         * the day of the last flagged item. For example, days D, D, D+1, D+1 give true, false,
         * true, false. Index 0 is always flagged, so the first item of page 2 gets a header even
         * when it shares a day with page 1's last item. A createdAt that parseUtcDate turns into
         * null makes isSameDate throw IllegalArgumentException. The list is changed in place and
         * then returned.
         */
        private ArrayList<Transaction> markDateHeaders(ArrayList<Transaction> transactions) {
                for (int i = 0; i < transactions.size(); i++) {
                        if (i == 0) {
                                lastTransactionDate = TextFormatUtils.parseUtcDate(transactions.get(i).getCreatedAt());
                                transactions.get(i).setShowDateHeader(true);
                        } else {
                                if (TextFormatUtils.isSameDate(lastTransactionDate, TextFormatUtils.parseUtcDate(transactions.get(i).getCreatedAt()))) {
                                        transactions.get(i).setShowDateHeader(false);
                                } else {
                                        lastTransactionDate = TextFormatUtils.parseUtcDate(transactions.get(i).getCreatedAt());
                                        transactions.get(i).setShowDateHeader(true);
                                }
                        }
                }
                return transactions;
        }

        /**
         * The increment happens before the request and is never rolled back. After a failure,
         * retry() therefore asks for the same page number again.
         */
        public void nextPage() {
                page++;
                getView().showLoadMore();
                loadTransactions();
        }

        /**
         * The Retrofit call runs asynchronously; both callbacks change page state only when the
         * view is still attached.
         */
        public void loadTransactions() {
                loading = true;
                repository.getTransactions(
                        SessionManager.getInstance().getAccessToken(),
                        pageSize, page)
                        .enqueue(new Callback<TransactionsResponse>() {
                                @Override
                                public void onResponse(final Call<TransactionsResponse> call, final Response<TransactionsResponse> response) {
                                        // A reply that arrives after the view has detached is
                                        // ignored completely: loading stays true and no spinner is
                                        // hidden.
                                        if (isViewAttached()) {
                                                loading = false;
                                                if (page > 1) {
                                                        getView().hideLoadMore();
                                                } else {
                                                        getView().hideInitialLoading();
                                                }
                                                // Success requires a 2xx status and a non-null body.
                                                // An error status or an empty body goes to the error
                                                // branch.
                                                if (response.isSuccessful() && response.body() != null) {
                                                        ArrayList<Transaction> transactions = markDateHeaders(response.body().getTransactions());

                                                        // Example with pageSize 20: a reply of 20 items
                                                        // keeps hasMore true and a reply of 7 clears it.
                                                        // hasMore stays true until a shorter page arrives,
                                                        // which can be an empty one.
                                                        getView().showTransactions(transactions, page);

                                                        // no more pages when the page isn't full
                                                        if (transactions.size() < pageSize)
                                                                hasMore = false;
                                                } else {
                                                        // load more paged items errored
                                                        if (page > 1) {
                                                                // parseApiError builds the ApiError from the error
                                                                // body, and the view receives it together with the
                                                                // failing page number.
                                                                getView().showPageError(ApiClient.parseApiError(response.errorBody()), page);
                                                        } else {
                                                                // initial items load failed
                                                                getView().showError();
                                                        }
                                                        // After any error hasMore stays false. Only
                                                        // resetFilters sets it back to true; retry leaves it
                                                        // unchanged.
                                                        hasMore = false;
                                                }
                                        }
                                }

                                @Override
                                public void onFailure(final Call<TransactionsResponse> call, final Throwable t) {
                                        if (isViewAttached()) {
                                                loading = false;
                                                // Handles transport-level failures. For later pages
                                                // the exception type selects the error object:
                                                // ConnectException, SocketTimeoutException,
                                                // UnauthorizedException, or UnknownError for
                                                // anything else.
                                                hasMore = false;
                                                if (page > 1) {
                                                        getView().hideLoadMore();

                                                        // load more paged items errored
                                                        if ((t instanceof ConnectException)) {
                                                                getView().showPageError(new ConnectionError(), page);
                                                        } else if ((t instanceof SocketTimeoutException)) {
                                                                getView().showPageError(new TimeoutError(), page);
                                                        } else if ((t instanceof UnauthorizedException)) {
                                                                getView().showPageError(new ApiErrorDetail(), page);
                                                        } else {
                                                                getView().showPageError(new UnknownError(), page);
                                                        }
                                                } else {
                                                        // For the first page every branch calls showError
                                                        // with no argument, so the view cannot tell which
                                                        // failure happened.
                                                        getView().hideInitialLoading();

                                                        // initial items load failed
                                                        if ((t instanceof ConnectException)) {
                                                                getView().showError();
                                                        } else if ((t instanceof SocketTimeoutException)) {
                                                                getView().showError();
                                                        } else if ((t instanceof UnauthorizedException)) {
                                                                getView().showError();
                                                        } else {
                                                                getView().showError();
                                                        }
                                                }

                                        }
                                }
                        });
        }

        /**
         * Clears the filter fields, returns to page 1 and allows paging again before reloading. No
         * loading indicator is shown here.
         */
        public void resetFilters() {
                page = 1;
                hasMore = true;
                filter = null;
                minAmount = 0.0;
                maxAmount = 0.0;
                loadTransactions();
        }

        /**
         * Shows the spinner that matches the current page, then reloads that same page number.
         */
        public void retry() {
                if (page > 1) {
                        getView().showLoadMore();
                } else {
                        getView().showInitialLoading();
                }
                loadTransactions();
        }

        public boolean isLoading() {
                return loading;
        }

        public boolean hasMore() {
                return hasMore;
        }
}
