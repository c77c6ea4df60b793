/*
 * MVP view contract to which PinPresenter reports PIN set success, PIN change success and errors.
 */
package app.pin3;

import app.api.error.ApiError;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface PinView extends MvpView {
    void showError(ApiError e);

    void onChangeSuccess();

    void onPinSuccess();

    void showErrorDialog(ApiError error);
}
