package app.callback2;

import app.api.error.ApiError;
import wallet.model.ChallengeToken;

/**
 * A PaymentListener that does nothing until the dialog it is handed to closes, which completes it:
 * callers override onComplete (and whichever other member they need).
 */
public class BaseCallback implements PaymentListener {

    public void onComplete() {
    }

    @Override
    public void onData(ChallengeToken challengeToken) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onError(ApiError message) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onClose() {
        onComplete();
    }
}
