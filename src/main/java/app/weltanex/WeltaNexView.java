package app.weltanex;

import java.util.ArrayList;

import app.api.error.ApiError;
import app.mvp.BaseView;
import app.payment.model.QrPayment;

public interface WeltaNexView extends BaseView {
    /**
     * The total is passed separately from the list, so it need not equal payments.size().
     */
    void showItems(ArrayList<QrPayment> payments, int total);

    void showError(ApiError error);

    void showProgress();

    void hideProgress();
}
