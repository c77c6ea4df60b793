package app.payment.view;

import base.BasePresenter;

/**
 * Phone and channel are submitted through separate calls.
 */
public interface QrPaymentPresenter extends BasePresenter<QrPaymentView> {
    void submitPhone(String phone);

    void submitChannel(String channel);
}
