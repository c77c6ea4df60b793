package landing;

import app.api.error.ApiError;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * The wallet's landing screen: the verification code sent, or why not.
 */
public interface WalletLandingView extends MvpView {

    void showApiError(ApiError apiError);

    void openVerification();

    void onOtpSent(long duration);
}
