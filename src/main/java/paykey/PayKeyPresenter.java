/*
 * Presenter for the pay key flow; it issues three independent authorized API calls and reports
 * each result to its own pair of view methods. submitPayKey records the invoice request it sends,
 * and errorBundle and amountBundle later read its amount to build Bundles. loadAccount fetches the
 * account settings and submitTransfer sends an invoice consent; none of the methods cancels or
 * tracks earlier calls. Each callback drops its result when no view is attached. Each failure
 * callback maps the throwable by type to ConnectionError, TimeoutError, ApiErrorDetail or
 * UnknownError.
 */
package paykey;

import android.os.Bundle;
import android.text.TextUtils;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.error.ApiError;
import app.api.error.ApiErrorDetail;
import app.api.error.ConnectionError;
import app.api.error.TimeoutError;
import app.api.error.UnknownError;

import com.ixdenix.sdk.wallet.customer.model.api.exception.UnauthorizedException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import walletmodels.AccountResponse;
import walletmodels.InvoiceConsentRequest;
import walletmodels.InvoiceConsentResponse;
import walletmodels.InvoiceRequest;
import walletmodels.InvoiceResponse;

public final class PayKeyPresenter extends MvpBasePresenter<PayKeyView> {

    private ApiService api;
    /**
     * Set by submitPayKey before the request is sent and kept after it completes, so the bundle
     * methods can read it; it is null until the first submitPayKey.
     */
    private InvoiceRequest transaction;

    public PayKeyPresenter() {
        api = ApiClient.getApiService();
    }

    /**
     * Requires submitPayKey to have run, since transaction is read without a null check. The error
     * code is added only when TextUtils.isEmpty reports it as neither null nor empty, so the
     * amount key is always present but the code key is optional.
     */
    public Bundle errorBundle(ApiError error) {
        Bundle bundle = new Bundle();
        bundle.putLong("pay_key_transaction_amount", transaction.getAmount());
        if (TextUtils.isEmpty(error.getErrorCode()) == false) {
            bundle.putString("pay_key_error_code", error.getErrorCode());
        }
        return bundle;
    }

    public Bundle amountBundle() {
        Bundle bundle = new Bundle();
        // Unlike errorBundle, this handles a missing transaction and then returns an empty Bundle.
        if (transaction != null) {
            bundle.putLong("pay_key_transaction_amount", transaction.getAmount());
        }
        return bundle;
    }

    public void submitPayKey(InvoiceRequest transaction) {
        // Stored before the request, so the bundle methods see this transaction even while it is
        // still pending; a later call overwrites it.
        this.transaction = transaction;
        String header = SessionManager.getInstance().getAuthHeader();
        // The auth header is read from the session singleton at call time, so each request uses
        // the session's current header.
        Call<InvoiceResponse> call = api.createInvoice(header, transaction);
        call.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                if (isViewAttached() == false)
                    return;
                // A successful status with a null body also takes the error branch.
                if (response.isSuccessful() && response.body() != null) {
                    getView().showPayKeySuccess(response.body());
                } else {
                    getView().showPayKeyError(ApiClient.parseApiError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                if (isViewAttached() == false) return;
                // Checks the specific network causes before the catch-all; an
                // UnauthorizedException is shown as a plain ApiErrorDetail.
                if (t instanceof ConnectException) getView().showPayKeyError(new ConnectionError());
                else if (t instanceof SocketTimeoutException) getView().showPayKeyError(new TimeoutError());
                else if (t instanceof UnauthorizedException) getView().showPayKeyError(new ApiErrorDetail());
                else getView().showPayKeyError(new UnknownError());
            }
        });
    }

    public InvoiceRequest getTransaction() {
        return transaction;
    }

    public void loadAccount() {
        String header = SessionManager.getInstance().getAuthHeader();
        Call<AccountResponse> call = api.getSettings(header);
        call.enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (isViewAttached() == false)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // Only the nested Account is passed on, not the whole response.
                    AccountResponse.Account account = response.body().getAccount();
                    getView().showAccount(account);
                } else {
                    getView().showAccountError(ApiClient.parseApiError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                if (isViewAttached() == false) return;
                if (t instanceof ConnectException) getView().showAccountError(new ConnectionError());
                else if (t instanceof SocketTimeoutException) getView().showAccountError(new TimeoutError());
                else if (t instanceof UnauthorizedException) getView().showAccountError(new ApiErrorDetail());
                else getView().showAccountError(new UnknownError());
            }
        });
    }

    /**
     * Leaves transaction untouched, so errorBundle and amountBundle still reflect the last
     * submitPayKey.
     */
    public void submitTransfer(InvoiceConsentRequest transfer) {
        String header = SessionManager.getInstance().getAuthHeader();
        Call<InvoiceConsentResponse> call = api.updateInvoiceConsent(header, transfer);
        call.enqueue(new Callback<InvoiceConsentResponse>() {
            @Override
            public void onResponse(Call<InvoiceConsentResponse> call, Response<InvoiceConsentResponse> response) {
                if (isViewAttached() == false)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    getView().showTransferSuccess(response.body());
                } else {
                    getView().showTransferError(ApiClient.parseApiError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<InvoiceConsentResponse> call, Throwable t) {
                if (isViewAttached() == false) return;
                if (t instanceof ConnectException) getView().showTransferError(new ConnectionError());
                else if (t instanceof SocketTimeoutException) getView().showTransferError(new TimeoutError());
                else if (t instanceof UnauthorizedException) getView().showTransferError(new ApiErrorDetail());
                else getView().showTransferError(new UnknownError());
            }
        });
    }
}
