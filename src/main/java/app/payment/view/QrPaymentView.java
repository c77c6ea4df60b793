/*
 * View contract for the QR payment screen: loading on and off, an empty state, a payment to show,
 * and API errors for sender or receiver.
 */
package app.payment.view;

import app.api.error.ApiError;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.payment.model.QrPayment;

public interface QrPaymentView extends MvpView {
    void showSender(ApiError exception);

    void showEmptyState();

    void showReceiver(ApiError exception);

    void showQrPayment(QrPayment payment);

    void showLoading();

    void hideLoading();
}
