/*
 * Loads pages of the user's withdrawals from the API and forwards each page, or an error, to the
 * attached view. fetchPage cancels any earlier request before starting a new one, and the
 * callbacks ignore any call other than the latest one stored in inFlight. The page counter
 * advances only on a successful response, and hasMore turns false once an empty page arrives.
 * onStop resets the counter and flags and fetches with a progress indicator. onStart fetches the
 * current page without one, and only when more pages remain and none is loading.
 */
package paging;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.payment.model.QrPayment;
import app.weltanex.WeltaNexPresenter;
import app.weltanex.WeltaNexView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.model.withdrawal.SearchResponse;

import app.session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages through withdrawals ten items at a time and shows them on a WeltaNexView.
 */
public class PagedListPresenter extends MvpBasePresenter<WeltaNexView> implements WeltaNexPresenter {

    private final ApiService api = ApiClient.getApiService();
    private int page;
    /**
     * Defaults to false, so onStart issues no request until onStop has set it to true.
     */
    private boolean hasMore;
    private boolean loading;
    /**
     * The latest request. The callbacks compare against it by identity, so a late answer from a
     * replaced call cannot change state.
     */
    private Call<SearchResponse> inFlight;

    private void fetchPage(boolean pb) {
        if(pb && isViewAttached()) getView().showProgress();
        loading = true;
        String header = SessionManager.getInstance().getAuthHeader();
        // Cancels the earlier request before this one replaces it in inFlight.
        if(inFlight != null) inFlight.cancel();
        Call<SearchResponse> call = api.getUserWithdrawals(header, "true", page, 10);
        inFlight = call;
        call.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if(call != inFlight) return;
                loading = false;
                // loading is cleared before the attachment check, so a detached view does not
                // leave the presenter stuck in the loading state.
                if(isViewAttached() == false) return;
                getView().hideProgress();
                if(response.isSuccessful() && response.body() != null) {
                    ArrayList<QrPayment> items = response.body().getItems();
                    // page still holds the requested number here and is incremented only after the
                    // view receives it. For example, page 1 is shown, then page becomes 2 for the
                    // next onStart.
                    getView().showItems(items, page);
                    loading = false;
                    page = page + 1;
                    if(items.size() == 0) hasMore = false;
                } else {
                    getView().showError(ApiClient.parseApiError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                if(call != inFlight) return;
                loading = false;
                if(isViewAttached() == false) return;
                getView().hideProgress();
                if(t instanceof ConnectException) getView().showError(new ConnectionError());
                else if(t instanceof SocketTimeoutException) getView().showError(new TimeoutError());
                else if(t instanceof UnauthorizedException) getView().showError(new ApiErrorDetail());
                else getView().showError(new UnknownError());
            }
        });
    }

    @Override public void onStart() {
        if(hasMore == false) return;
        if(loading) return;
        fetchPage(false);
    }

    @Override public void onStop() {
        page = 1;
        hasMore = true;
        loading = false;
        fetchPage(true);
    }
}
