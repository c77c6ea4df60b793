package app.pin3;

import app.api.error.ApiError;
import app.base.BaseView;

/**
 * onPinSuccess follows a setPin call; onChangeSuccess follows a PIN reset.
 */
public interface PinView extends BaseView {
    void showError(ApiError e);

    void onChangeSuccess();

    void onPinSuccess();

    void showErrorDialog(ApiError error);
}
