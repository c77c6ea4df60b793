/*
 * Loads the user's withdrawals page by page through Retrofit: loadHistory restarts at page 1 and
 * loadMore fetches the next page. The shared state is page, hasMore, loading and inFlight. A new
 * fetch cancels the previous call, and callbacks from any call other than inFlight are dropped, so
 * only the latest request updates the view.
 */
package presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.model.withdrawal.SearchResponse;
import app.session.SessionManager;
import contract.HistoryPresenter;
import contract.HistoryView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through the finished (not pending) withdrawals ten at a time, as the ongoing page's
 * PagedListPresenter pages through the pending ones. An empty page ends paging until loadHistory.
 */
public class HistoryPresenterImpl extends MvpBasePresenter<HistoryView> implements HistoryPresenter {

    private final ApiService api = ApiClient.getApiService();
    private int page;
    private boolean hasMore;
    private boolean loading;
    private Call<SearchResponse> inFlight;

    private void fetchPage() {
        if (isViewAttached()) getView().showLoading();
        loading = true;
        if (inFlight != null) inFlight.cancel();
        // The page size is fixed at 10, and page is the number of the page to fetch, counting from
        // 1.
        inFlight = api.getUserWithdrawals(SessionManager.getInstance().getAuthHeader(), "false", page, 10);
        inFlight.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // A response from a cancelled or replaced call is ignored, so it can neither
                // overwrite the newer call's items nor advance page.
                if (call != inFlight) return;
                // loading is cleared before the view check, so a response that arrives while the
                // view is detached still lets a later loadMore run.
                loading = false;
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (response.isSuccessful() && response.body() != null) {
                    // An empty page is still passed to showItems before paging stops. page moves
                    // on only after a successful body, so a failed page keeps its number: if page
                    // 3 fails, the next loadMore asks for page 3 again.
                    getView().showItems(response.body().getItems(), page);
                    if (response.body().getItems().isEmpty()) hasMore = false;
                    page++;
                } else {
                    getView().showError(ApiClient.parseApiError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                if (call != inFlight) return;
                loading = false;
                if (!isViewAttached()) return;
                getView().hideLoading();
                getView().showError(t instanceof ConnectException ? new ConnectionError()
                        : t instanceof SocketTimeoutException ? new TimeoutError() : new UnknownError());
            }
        });
    }

    @Override
    public void loadHistory() {
        page = 1;
        hasMore = true;
        fetchPage();
    }

    @Override
    public void loadMore() {
        if (hasMore && !loading) fetchPage();
    }
}
