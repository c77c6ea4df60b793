package editname;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.api.error.ApiError;

/**
 * The wallet's edit-name screen, as its presenter reports to it.
 */
public interface WalletAccountEditView extends MvpView {
    void showUpdateSuccess();

    void showUpdateError(ApiError error);
}
