package contract;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;

import app.api.error.ApiError;
import app.payment.model.QrPayment;

/**
 * The withdrawal history page: pages (1-based) of finished withdrawals.
 */
public interface HistoryView extends MvpView {
    void showItems(ArrayList<QrPayment> items, int page);

    void showLoading();

    void hideLoading();

    void showError(ApiError apiError);
}
