/*
 * Mosby MVP view that a presenter drives: it shows a list of QrPayment items with a separate int
 * total, shows an ApiError, and shows or hides progress.
 */
package app.weltanex;

import java.util.ArrayList;

import app.api.error.ApiError;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import app.payment.model.QrPayment;

public interface WeltaNexView extends MvpView {
    void showItems(ArrayList<QrPayment> payments, int total);

    void showError(ApiError error);

    void showProgress();

    void hideProgress();
}
