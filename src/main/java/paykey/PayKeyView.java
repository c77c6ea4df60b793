package paykey;

import app.api.error.ApiError;

import mvp.BaseView;

import wallet.AccountResponse;
import wallet.InvoiceConsentResponse;
import wallet.InvoiceResponse;

/**
 * Each of the three requests has a matching success callback and error callback.
 */
public interface PayKeyView extends BaseView {
    void showTransferError(ApiError error);
    void showAccountError(ApiError error);
    void showPayKeyError(ApiError error);
    void showTransferSuccess(InvoiceConsentResponse response);
    void showAccount(AccountResponse.Account account);
    void showPayKeySuccess(InvoiceResponse response);
}
