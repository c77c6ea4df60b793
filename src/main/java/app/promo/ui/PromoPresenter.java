/*
 * Presenter that drives WithdrawHomeView through Retrofit calls. fetchWallet loads wallet data,
 * and fetchPromoOffers chooses between withdraw options and a nearby ATM booth. applyPromoCode
 * queries charges for a channel and amount, then either asks the view to confirm a fee or goes
 * straight to redeemOffer, which runs the payment through PaymentService. Every callback first
 * checks isViewAttached and does nothing once the view is gone. Thrown failures are mapped by
 * exception type to ConnectionError, TimeoutError, ApiErrorDetail or UnknownError.
 */
package app.promo.ui;

import android.app.Activity;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.RetryCallback;
import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.base.BasePresenter;
import fee.FeeAmounts;
import app.model.fee.FeeAmountsResponse;
import app.model.payment.ChannelInfo;
import app.model.payment.ChannelResponse;
import app.model.withdrawal.SearchResponse;
import app.payment.model.QrPaymentResponse;
import app.model.api.ServerTimeResponse;
import app.session.SessionManager;
import app.wallet.util.DialogHelper;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;
import app.withdraw.WithdrawHomePresenter;
import app.withdraw.WithdrawHomeView;
import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.home.HomePresenter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.WalletManager;
import wallet.model.WalletLock;
import wallet2.PaymentService;

public final class PromoPresenter extends BasePresenter<WithdrawHomeView> implements WithdrawHomePresenter {

    /**
     * The single API service instance; the repository below wraps the same instance for the
     * payment path.
     */
    private final ApiService api;
    private final PaymentService repository;
    /**
     * Set only by a successful fetchWallet. It stays null until then and keeps its previous value
     * after a failed fetch.
     */
    private WalletLock walletInfo;

    /**
     * Collaborators come from singletons at construction, so ApiClient, WalletManager and
     * SessionManager must be usable before the presenter is created.
     */
    public PromoPresenter() {
        this.api = ApiClient.getApiService();
        this.repository = new PaymentService(api, WalletManager.getInstance(),
          SessionManager.getInstance());
    }

    /**
     * Both requests are fired without waiting on each other, so they complete in either order and
     * report independently.
     */
    private void reload() {
        fetchWallet();
        loadSummary();
    }

    @Override
    public void fetchWallet() {
        // Paired with hideLoading in both callbacks. If the view detaches first, neither callback
        // hides it.
        getView().showLoading();
        api.getWallet(SessionManager.getInstance().getAccessToken())
          .enqueue(new Callback<ServerTimeResponse>() {
              @Override
              public void onResponse(Call<ServerTimeResponse> call,
                                     Response<ServerTimeResponse> response) {
                  if (!isViewAttached()) {
                      return;
                  }
                  getView().hideLoading();
                  if (response.isSuccessful() && response.body() != null) {
                      walletInfo = response.body().getData();
                      // The view gets the wallet before the start time below is set from the
                      // response's Date header.
                      getView().showWalletInfo(walletInfo, HomePresenter.LoadMode.DEFAULT);
                      // Server time from the response header
                      response.body().getData().setStartTimeMillis(
                        TextFormatUtils.parseHttpDate(response.headers().get("Date"))
                          .getTime());
                  } else {
                      // Non-2xx responses and empty bodies are both parsed from errorBody into a
                      // wallet error.
                      getView().onWalletError(ApiClient.parseApiError(response.errorBody()));
                  }
              }

              @Override
              public void onFailure(Call<ServerTimeResponse> call, Throwable throwable) {
                  if (!isViewAttached()) {
                      return;
                  }
                  getView().hideLoading();
                  // ConnectException and SocketTimeoutException are unrelated subclasses, so their
                  // order is free. Anything else unmatched, such as another IOException, becomes
                  // UnknownError.
                  if (throwable instanceof ConnectException) {
                      getView().onWalletError(new ConnectionError());
                  } else if (throwable instanceof SocketTimeoutException) {
                      getView().onWalletError(new TimeoutError());
                  } else if (throwable instanceof UnauthorizedException) {
                      getView().onWalletError(new ApiErrorDetail());
                  } else {
                      getView().onWalletError(new UnknownError());
                  }
              }
          });
    }

    /**
     * amount is taka text converted with takaToPaisa for the charge query. The original string is
     * forwarded to redeemOffer, which converts it again itself.
     */
    @Override
    public void applyPromoCode(final ChannelInfo channel, final String amount,
                               final String reference) {
        getView().showProgressDialog();
        api.getWithdrawCharges(SessionManager.getInstance().getAccessToken(),
          channel.getChannel(), WalletUtils.takaToPaisa(amount))
          .enqueue(new Callback<FeeAmountsResponse>() {
              @Override
              public void onResponse(Call<FeeAmountsResponse> call,
                                     Response<FeeAmountsResponse> response) {
                  if (!isViewAttached()) {
                      return;
                  }
                  getView().hideProgressDialog();
                  if (response.isSuccessful() && response.body() != null) {
                      FeeAmounts feeAmounts = response.body().getData();
                      // A charge above zero needs the user's confirmation. A zero or negative
                      // charge skips it, e.g. charge 0 leads to redeemOffer(channel, amount, 0,
                      // reference).
                      if (feeAmounts.getCharge() > 0) {
                          getView().showConfirmation(feeAmounts);
                      } else {
                          redeemOffer(channel, amount, 0, reference);
                      }
                  } else {
                      getView().onFeeError(ApiClient.parseApiError(response.errorBody()));
                  }
              }

              @Override
              public void onFailure(Call<FeeAmountsResponse> call, Throwable throwable) {
                  if (!isViewAttached()) {
                      return;
                  }
                  getView().hideProgressDialog();
                  if (throwable instanceof ConnectException) {
                      getView().onFeeError(new ConnectionError());
                  } else if (throwable instanceof SocketTimeoutException) {
                      getView().onFeeError(new TimeoutError());
                  } else if (throwable instanceof UnauthorizedException) {
                      getView().onFeeError(new ApiErrorDetail());
                  } else {
                      getView().onFeeError(new UnknownError());
                  }
              }
          });
    }

    /**
     * Shows loading before delegating to BasePresenter; showError and onRetry below both hide it
     * again.
     */
    @Override
    public void loginWithUser(PayUser user) {
        getView().showLoading();
        super.loginWithUser(user);
    }

    /**
     * A non-empty item list shows withdraw options. An empty list, an unsuccessful response or a
     * thrown failure all open the nearby ATM booth instead, so the user always lands somewhere.
     */
    @Override
    public void fetchPromoOffers() {
        getView().showProgressDialog();
        api.getUserWithdrawals(SessionManager.getInstance().getAccessToken(), "true", 1, 2)
          .enqueue(new Callback<SearchResponse>() {
              @Override
              public void onResponse(Call<SearchResponse> call,
                                     Response<SearchResponse> response) {
                  if (!isViewAttached()) {
                      return;
                  }
                  getView().hideProgressDialog();
                  if (response.isSuccessful() && response.body() != null) {
                      if (response.body().getItems().size() > 0) {
                          getView().showWithdrawOptions();
                      } else {
                          getView().openNearbyAtmBooth();
                      }
                  } else {
                      getView().openNearbyAtmBooth();
                  }
              }

              @Override
              public void onFailure(Call<SearchResponse> call, Throwable throwable) {
                  if (!isViewAttached()) {
                      return;
                  }
                  getView().hideProgressDialog();
                  getView().openNearbyAtmBooth();
              }
          });
    }

    /**
     * amount must be a whole-number string, because onStart and onSuccess parse it with
     * Integer.parseInt: "150" works, "150.50" throws NumberFormatException. feeAmount is passed on
     * as given, unlike amount.
     */
    @Override
    public void redeemOffer(final ChannelInfo channel, final String amount, long feeAmount,
                            String reference) {
        repository.startPayment(getView().getContext(), channel.getChannel(),
          WalletUtils.takaToPaisa(amount), feeAmount, reference,
          new PaymentService.PaymentCallback() {
              @Override
              public void onStart() {
                  // The progress dialog shown here is hidden by onSuccess or onError.
                  if (isViewAttached()) {
                      PayAnalyticsEvents.sendProceedWithdrawalAmount(channel,
                        Integer.parseInt(amount));
                      getView().showProgressDialog();
                  }
              }

              @Override
              public void onSuccess(QrPaymentResponse response) {
                  if (isViewAttached()) {
                      getView().hideProgressDialog();
                      PayAnalyticsEvents.sendWithdrawSuccessful(channel, Integer.parseInt(amount));
                      getView().showWithdrawSuccess(response);
                  }
              }

              @Override
              public void onError(ApiError error) {
                  if (isViewAttached()) {
                      getView().hideProgressDialog();
                      // Server errors are handled here by their error code
                      if (error.getHttpStatus() >= 500 && error.getHttpStatus() < 600) {
                          // Null is checked first so the equals calls below never run on a null
                          // code. Both null and unrecognized codes end in the same generic toast.
                          if (error.getErrorCode() == null) {
                              WalletUtils.showToast(getView().getContext(),
                                getView().getContext().getString(StringIds.genericError));
                          } else if (error.getErrorCode().equals("500050")) {
                              // The cast requires the view's context to be an Activity; any other
                              // Context throws ClassCastException here.
                              DialogHelper.showInfoDialog((Activity) getView().getContext());
                          } else if (error.getErrorCode().equals("500052")) {
                              getView().showStatusDialog("expired", StringIds.expiredStatus);
                          } else if (error.getErrorCode().equals("500053")) {
                              getView().showStatusDialog("failed", StringIds.failedStatus);
                          } else {
                              WalletUtils.showToast(getView().getContext(),
                                getView().getContext().getString(StringIds.genericError));
                          }
                      } else {
                          getView().onWithdrawError(error);
                      }
                  }
              }
          });
    }

    /**
     * Target of loadSummary's failure path. It hides loading and reports a load error rather than
     * a wallet or fee error.
     */
    @Override
    protected void showError(ApiError error) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().onLoadError(error);
        }
    }

    /**
     * reload calls fetchWallet, which shows loading again right after this hide, and loadSummary,
     * which shows nothing.
     */
    @Override
    protected void onRetry() {
        if (isViewAttached()) {
            getView().hideLoading();
            reload();
        }
    }

    /**
     * Only thrown failures reach showError. An unsuccessful HTTP response or empty body is ignored
     * without notifying the view.
     */
    private void loadSummary() {
        api.getWithdrawChannels(SessionManager.getInstance().getAccessToken())
          .enqueue(new RetryCallback<ChannelResponse>() {
              @Override
              public void onResponse(Call<ChannelResponse> call,
                                     Response<ChannelResponse> response) {
                  if (!isViewAttached()) {
                      return;
                  }
                  if (response.isSuccessful() && response.body() != null) {
                      getView().onChannelsLoaded(response.body());
                  }
              }

              @Override
              public void onError(Throwable throwable) {
                  if (!isViewAttached()) {
                      return;
                  }
                  // Same exception mapping as the other calls, but routed through showError so the
                  // view receives onLoadError.
                  if (throwable instanceof ConnectException) {
                      showError(new ConnectionError());
                  } else if (throwable instanceof SocketTimeoutException) {
                      showError(new TimeoutError());
                  } else if (throwable instanceof UnauthorizedException) {
                      showError(new ApiErrorDetail());
                  } else {
                      showError(new UnknownError());
                  }
              }
          });
    }
}
