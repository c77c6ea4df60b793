package contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;

import app.api.error.ApiError;
import com.ixdenix.sdk.wallet.customer.model.api.withdrawbalance.atmbooth.WithdrawAtmBootDataResponse;

/**
 * The booth map: the booths found, or the error that closes it.
 */
public interface NearbyAtmBoothView extends MvpView {
    void showAtmBooths(ArrayList<WithdrawAtmBootDataResponse> booths);
    void onAtmBoothSelected(ApiError error);
    void showProgressDialog();
    void hideProgressDialog();
}
