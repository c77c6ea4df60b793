package app.presenter4;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.ixdenix.sdk.wallet.customer.model.db.PayUser;

/*
 * MVP View contract for the screen.
 * */
public interface ViewContract extends MvpPresenter<ScreenView> {
    void loadData(PayUser payUser);
}
