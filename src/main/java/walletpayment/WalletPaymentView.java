/*
 * Callbacks a presenter uses to report whether a create-user request succeeded, each passing the
 * original request back.
 */
package walletpayment;

import app.api.error.ApiError;

import mvp.BaseView;

import user.AuthResponse;
import user.CreateUserRequest;

public interface WalletPaymentView extends BaseView {

    void onPaymentSuccess(CreateUserRequest createUserRequest, AuthResponse authResponse);

    void onPaymentFailure(CreateUserRequest createUserRequest, ApiError error);
}
