package presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;

import app.api.error.ApiError;
import app.callback2.ItemCallback;
import app.presenter4.ScreenView;
import app.presenter4.ViewContract;
import pay.analytics.WalletManager;
import wallet.model.WalletLock;

/**
 * The withdrawal screen's presenter: it loads the wallet's state (its lock, with the server clock that the
 * ongoing withdrawals' timeouts count from) and then has the screen build its tabs; an error closes the screen.
 */
public class WithdrawalRequestPresenterImpl extends MvpBasePresenter<ScreenView> implements ViewContract {

    @Override
    public void loadData(PayUser payUser) {
        if (isViewAttached()) getView().show();
        WalletManager.getInstance().syncServerTime(new ItemCallback() {
            @Override
            public void onItem(WalletLock item) {
                if (!isViewAttached()) return;
                getView().hide();
                getView().refresh();
            }

            @Override
            public void onError(ApiError err) {
                if (!isViewAttached()) return;
                getView().hide();
                getView().bindListener(err);
            }
        });
    }
}
