/*
 * Listener that receives either a ChallengeToken or an ApiError, plus no-argument notices for
 * start, retry, stop and close.
 */
package app.callback2;

import app.api.error.ApiError;

import wallet.model.ChallengeToken;

public interface PaymentListener {

    public void onData(ChallengeToken challengeToken);

    public void onStart();

    public void onRetry();

    public void onError(ApiError message);

    public void onStop();

    public void onClose();
}
