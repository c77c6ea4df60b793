/*
 * Callback pair where onItem delivers a WalletLock and onError delivers an ApiError.
 */
package app.callback2;

import app.api.error.ApiError;

import wallet.model.WalletLock;

public interface ItemCallback {
    void onItem(WalletLock item);

    void onError(ApiError err);
}
