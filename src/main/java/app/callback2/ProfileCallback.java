/*
 * Callback pair where onProfile delivers a Profile and onError delivers an ApiError.
 */
package app.callback2;

import app.api.error.ApiError;

import com.ixdenix.sdk.wallet.customer.model.db.Profile;

public interface ProfileCallback {
    void onProfile(Profile data);

    void onError(ApiError err);
}
