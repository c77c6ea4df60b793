package app.payment.view;

import app.api.error.ApiError;

import base.BaseView;

import app.payment.model.QrPayment;

public interface QrPaymentView extends BaseView {
    /**
     * Sender and receiver errors go to separate methods, each carrying the ApiError.
     */
    void showSender(ApiError exception);

    void showEmptyState();

    void showReceiver(ApiError exception);

    void showQrPayment(QrPayment payment);

    void showLoading();

    void hideLoading();
}
