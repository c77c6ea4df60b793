package app.ui.wallet;

import android.app.Activity;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;
import com.ixdenix.sdk.wallet.customer.ui.home.HomePresenter;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;
import app.base.BasePresenter;
import app.charges.FeeAmounts;
import app.charges.WithdrawChargesResponse;
import app.model.payment.ChannelInfo;
import app.payment.model.QrPaymentResponse;
import app.session.SessionManager;
import app.wallet.response.ServerTimeResponse;
import app.wallet.util.DialogHelper;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;
import app.withdraw.contract.ObteNoPresenter;
import app.withdraw.contract.ObteNoView;

import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.WalletManager;

import wallet.model.WalletLock;
import wallet2.PaymentService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Class for handling wallet operations
 */
public class WalletPresenter extends BasePresenter<ObteNoView>
      implements ObteNoPresenter {

  private final ApiService walletService;
  private final PaymentService walletRepository;

  /**
   * Both services are created when the presenter is constructed. walletRepository wraps the same
   * ApiService used directly by this presenter.
   */
  public WalletPresenter() {
    walletService = ApiClient.getApiService();
    walletRepository = new PaymentService(walletService, WalletManager.getInstance(), SessionManager.getInstance());
  }

  @Override
  public void loadWallet() {
    getView().showLoading();
    walletService.getWallet(SessionManager.getInstance().getAccessToken())
        .enqueue(new Callback<ServerTimeResponse>() {
          @Override
          public void onResponse(Call<ServerTimeResponse> call,
              Response<ServerTimeResponse> response) {
            // Callbacks can arrive after the view has detached. Returning here keeps them from
            // touching the view.
            if (!isAttached()) {
              return;
            }
            getView().hideLoading();

            // A successful result needs both a 2xx status and a non-null body. Anything else goes
            // to showWalletError.
            if (response.isSuccessful() && response.body() != null) {
              WalletLock walletLock = response.body().getWalletLock();
              getView().showWallet(walletLock, HomePresenter.LoadMode.DEFAULT);
              // The start time is set after showWallet has already received the lock. It comes
              // from the HTTP Date header, so it reflects the server clock rather than the device
              // clock.
              response.body().getWalletLock().setStartTimeMillis(TextFormatUtils.parseHttpDate(response.headers().get("Date")).getTime());
            } else {
              getView().showWalletError(ApiClient.parseApiError(response.errorBody()));
            }
          }

          @Override
          public void onFailure(Call<ServerTimeResponse> call, Throwable t) {
            if (!isAttached()) {
              return;
            }
            getView().hideLoading();

            // Failures are mapped to typed errors. ConnectException gives ConnectionError,
            // SocketTimeoutException gives TimeoutError, UnauthorizedException gives
            // ApiErrorDetail, and anything else gives UnknownError.
            if (t instanceof ConnectException) {
              getView().showWalletError(new ConnectionError());
            } else if (t instanceof SocketTimeoutException) {
              getView().showWalletError(new TimeoutError());
            } else if (t instanceof UnauthorizedException) {
              getView().showWalletError(new ApiErrorDetail());
            } else {
              getView().showWalletError(new UnknownError());
            }
          }
        });
  }

  @Override
  public void checkPayment(ChannelInfo channel, String amount) {
    // This progress indicator is hidden in either callback. If the view has detached by then, the
    // callbacks return before hiding it.
    getView().showProgress();

      // amount is converted with takaToPaisa before it is sent. submitPayment applies the same
      // conversion to the same string.
      walletService.createPaymentNonce(
          SessionManager.getInstance().getAccessToken(),
          channel.getChannel(),
          WalletUtils.takaToPaisa(amount))
          .enqueue(new Callback<WithdrawChargesResponse>() {

            @Override
            public void onResponse(Call<WithdrawChargesResponse> call,
                Response<WithdrawChargesResponse> response) {
              if (!isAttached()) {
                return;
              }
              getView().hideProgress();

              if (response.isSuccessful() && response.body() != null) {
                FeeAmounts feeAmounts = response.body().getFeeAmounts();
                // A positive fee is shown to the user first. A zero or negative fee skips that
                // step and submits at once with fee 0.
                if (feeAmounts.getFee() > 0) {
                  getView().showFeeAmounts(feeAmounts);
                } else {
                  submitPayment(channel, amount, 0);
                }
              } else {
                getView().showFeeError(ApiClient.parseApiError(response.errorBody()));
              }
            }

            @Override
            public void onFailure(Call<WithdrawChargesResponse> call, Throwable t) {
              if (!isAttached()) {
                return;
              }
              getView().hideProgress();

              if (t instanceof ConnectException) {
                getView().showFeeError(new ConnectionError());
              } else if (t instanceof SocketTimeoutException) {
                getView().showFeeError(new TimeoutError());
              } else if (t instanceof UnauthorizedException) {
                getView().showFeeError(new ApiErrorDetail());
              } else {
                getView().showFeeError(new UnknownError());
              }
            }
          });
  }

  @Override
  public void submitPayment(ChannelInfo channel, String amount, long fee) {

    // Progress is shown in onStart, not here, so it appears only once the service reports that the
    // payment has started.
    walletRepository.startPayment(getView().getContext(), channel.getChannel(), WalletUtils.takaToPaisa(amount), fee, null,
            new PaymentService.PaymentCallback() {
              @Override
              public void onStart() {
                if (isAttached()) {
                  // amount must be whole-number text here. A value such as "10.5" makes
                  // Integer.parseInt throw NumberFormatException.
                  PayAnalyticsEvents.sendProceedWithdrawalAmount(channel, Integer.parseInt(amount));
                  getView().showProgress();
                }
              }

              @Override
              public void onSuccess(QrPaymentResponse response) {
                if (isAttached()) {
                  getView().hideProgress();
                  // The wallet is marked as used only after a successful payment.
                  SessionManager.getInstance().setWalletUsed(true);
                  PayAnalyticsEvents.sendWithdrawSuccessful(channel, Integer.parseInt(amount));
                  getView().showPaymentSuccess(response);
                }
              }

              @Override
              public void onError(ApiError error) {
                if (isAttached()) {
                  getView().hideProgress();

                  // Any 5xx status is handled here. Error code "500050" opens an info dialog, and
                  // any other code shows the generic server-error toast. All other statuses go to
                  // showPaymentError.
                  if (error.getHttpStatus() >= 500 && error.getHttpStatus() < 600) {
                    if (error.getErrorCode() != null && error.getErrorCode().equals("500050")) {
                      // This cast requires the view's context to be an Activity.
                      DialogHelper.showInfoDialog((Activity) getView().getContext());
                    } else {
                      WalletUtils.showToast(getView().getContext(), getView().getContext().getString(StringIds.serverErrorMessage));
                    }
                  } else {
                    getView().showPaymentError(error);
                  }
                }
              }
            });
  }
}
