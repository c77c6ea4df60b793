/*
 * Callbacks the pay key presenter invokes: one success method and one error method for each of its
 * three requests (the invoice, the account and the transfer).
 */
package paykey;

import app.api.error.ApiError;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import walletmodels.AccountResponse;
import walletmodels.InvoiceConsentResponse;
import walletmodels.InvoiceResponse;

public interface PayKeyView extends MvpView {
    void showTransferError(ApiError error);
    void showAccountError(ApiError error);
    void showPayKeyError(ApiError error);
    void showTransferSuccess(InvoiceConsentResponse response);
    void showAccount(AccountResponse.Account account);
    void showPayKeySuccess(InvoiceResponse response);
}
