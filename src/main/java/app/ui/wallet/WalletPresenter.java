/*
 * Drives a withdrawal flow: it loads the wallet balance, asks the server for the charge on a
 * chosen channel and amount, then starts the payment, reporting each outcome to the attached
 * ObteNoView. Network calls run asynchronously, and every callback first checks that the view is
 * still attached, doing nothing otherwise. checkPayment goes on to submitPayment by itself when no
 * charge applies; otherwise it shows a confirmation dialog with the fees. String amounts are
 * converted with WalletUtils.takaToPaisa before being sent.
 */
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
import app.model.fee.FeeAmountsResponse;
import fee.FeeAmounts;
import app.model.payment.ChannelInfo;
import app.payment.model.QrPaymentResponse;
import app.session.SessionManager;
import app.model.api.ServerTimeResponse;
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

  /**
   * Retrofit service used directly for the wallet and charge queries; the same instance also backs
   * walletRepository.
   */
  private final ApiService walletService;
  private final PaymentService walletRepository;

  /**
   * Each presenter builds its own PaymentService around the ApiClient service and the
   * WalletManager and SessionManager instances.
   */
  public WalletPresenter() {
    walletService = ApiClient.getApiService();
    walletRepository = new PaymentService(walletService, WalletManager.getInstance(), SessionManager.getInstance());
  }

  @Override
  public void loadWallet() {
    // Assumes a view is attached when called. Whichever callback runs hides the progress
    // indicator, unless the view has detached by then.
    getView().showProgress();
    walletService.getWallet(SessionManager.getInstance().getAccessToken())
        .enqueue(new Callback<ServerTimeResponse>() {
          @Override
          public void onResponse(Call<ServerTimeResponse> call,
              Response<ServerTimeResponse> response) {
            if (!isViewAttached()) {
              return;
            }
            getView().hideProgress();

            // A 2xx status alone is not enough; a missing body is treated as an error and goes to
            // the error-body parser.
            if (response.isSuccessful() && response.body() != null) {
              WalletLock walletLock = response.body().getData();
              getView().showBalance(walletLock, HomePresenter.LoadMode.DEFAULT);
              // Stamps the wallet data with the server's Date response header as epoch
              // milliseconds, after the view has already been given the same object.
              response.body().getData().setStartTimeMillis(TextFormatUtils.parseHttpDate(response.headers().get("Date")).getTime());
            } else {
              getView().onWithdrawFailed(ApiClient.parseApiError(response.errorBody()));
            }
          }

          @Override
          public void onFailure(Call<ServerTimeResponse> call, Throwable t) {
            if (!isViewAttached()) {
              return;
            }
            getView().hideProgress();

            // Failures are mapped by type: connect and socket timeout errors become connection and
            // timeout errors, UnauthorizedException becomes an empty ApiErrorDetail, and anything
            // else becomes an UnknownError.
            if (t instanceof ConnectException) {
              getView().onWithdrawFailed(new ConnectionError());
            } else if (t instanceof SocketTimeoutException) {
              getView().onWithdrawFailed(new TimeoutError());
            } else if (t instanceof UnauthorizedException) {
              getView().onWithdrawFailed(new ApiErrorDetail());
            } else {
              getView().onWithdrawFailed(new UnknownError());
            }
          }
        });
  }

  /**
   * Queries the charge for the channel code and the converted amount before any payment starts.
   */
  @Override
  public void checkPayment(ChannelInfo channel, String amount) {
    getView().showProgressDialog2();

      walletService.getWithdrawCharges(
          SessionManager.getInstance().getAccessToken(),
          channel.getChannel(),
          WalletUtils.takaToPaisa(amount))
          .enqueue(new Callback<FeeAmountsResponse>() {

            @Override
            public void onResponse(Call<FeeAmountsResponse> call,
                Response<FeeAmountsResponse> response) {
              if (!isViewAttached()) {
                return;
              }
              getView().dismissProgressDialog2();

              if (response.isSuccessful() && response.body() != null) {
                FeeAmounts feeAmounts = response.body().getData();
                // Any positive charge needs the user's confirmation through the dialog; a charge
                // of 0 or less skips straight to submitPayment with a fee of 0.
                if (feeAmounts.getCharge() > 0) {
                  getView().showConfirmDialog(feeAmounts);
                } else {
                  submitPayment(channel, amount, 0);
                }
              } else {
                // Errors here go to showNetworkError, whereas loadWallet reports through
                // onWithdrawFailed.
                getView().showNetworkError(ApiClient.parseApiError(response.errorBody()));
              }
            }

            @Override
            public void onFailure(Call<FeeAmountsResponse> call, Throwable t) {
              if (!isViewAttached()) {
                return;
              }
              getView().dismissProgressDialog2();

              if (t instanceof ConnectException) {
                getView().showNetworkError(new ConnectionError());
              } else if (t instanceof SocketTimeoutException) {
                getView().showNetworkError(new TimeoutError());
              } else if (t instanceof UnauthorizedException) {
                getView().showNetworkError(new ApiErrorDetail());
              } else {
                getView().showNetworkError(new UnknownError());
              }
            }
          });
  }

  @Override
  public void submitPayment(ChannelInfo channel, String amount, long fee) {

    // Unlike the other entry points, this calls getView without an attachment check, so it must
    // run while a view is attached. Progress is shown only once PaymentService calls onStart.
    walletRepository.startPayment(getView().getContext(), channel.getChannel(), WalletUtils.takaToPaisa(amount), fee, null,
            new PaymentService.PaymentCallback() {
              @Override
              public void onStart() {
                if (isViewAttached()) {
                  // Analytics take the amount as an int, so the amount must be a plain integer
                  // string; for example, "500" gives 500.
                  PayAnalyticsEvents.sendProceedWithdrawalAmount(channel, Integer.parseInt(amount));
                  getView().showProgressDialog2();
                }
              }

              @Override
              public void onSuccess(QrPaymentResponse response) {
                if (isViewAttached()) {
                  getView().dismissProgressDialog2();
                  // Records in the session that a withdrawal completed, before the view moves on
                  // to the steps screen.
                  SessionManager.getInstance().setWithdrawFinished(true);
                  PayAnalyticsEvents.sendWithdrawSuccessful(channel, Integer.parseInt(amount));
                  getView().openWithdrawSteps(response);
                }
              }

              @Override
              public void onError(ApiError error) {
                if (isViewAttached()) {
                  getView().dismissProgressDialog2();

                  // Server errors (status 500 to 599) are handled here and never reach
                  // showPaymentError; all other statuses, including 4xx, do.
                  if (error.getHttpStatus() >= 500 && error.getHttpStatus() < 600) {
                    // The error code is null-checked and then compared against the literal code.
                    // The dialog needs the view's context to be an Activity, otherwise the cast
                    // throws ClassCastException.
                    if (error.getErrorCode() != null && error.getErrorCode().equals("500050")) {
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
