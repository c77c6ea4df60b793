/*
 * Presenter contract for QrPaymentView, taking the entered phone number and the selected payment
 * channel.
 */
package app.payment.view;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public interface QrPaymentPresenter extends MvpPresenter<QrPaymentView> {
    void submitPhone(String phone);

    void submitChannel(String channel);
}
