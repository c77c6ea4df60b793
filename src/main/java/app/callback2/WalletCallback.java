/*
 * Callback pair where onResult delivers a UserSearchResult and onError delivers an ApiError.
 */
package app.callback2;

import app.api.error.ApiError;
import app.model.api.UserSearchResult;

public interface WalletCallback {
    void onResult(UserSearchResult result);

    void onError(ApiError err);
}
