/*
 * Callbacks PinPresenter uses to report a finished PIN change or an ApiError.
 */
package app.pin;

import app.api.error.ApiError;

import base.BaseView;

public interface PinView extends BaseView {
    void onSuccess();
    void showError(ApiError error);
}
