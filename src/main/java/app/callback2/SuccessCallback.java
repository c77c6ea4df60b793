/*
 * Callback with no payload on success, or an ApiError when the operation fails.
 */
package app.callback2;

import app.api.error.ApiError;

public interface SuccessCallback {
    void onSuccess();

    void onError(ApiError err);
}
