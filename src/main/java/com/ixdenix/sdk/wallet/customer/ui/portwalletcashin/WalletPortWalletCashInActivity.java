/*
 * Runs a wallet top-up or invoice payment inside a WebView and reports the outcome to the calling
 * activity. onCreate reads the intent extras and picks a path. With an invoice id, it loads the
 * account through the presenter, asks for a PIN if one is required and submits a consent transfer.
 * Otherwise startPayment builds an invoice request and submits it, and the returned page URL is
 * loaded in the WebView. That page ends by navigating to the return URL, which the WebView client
 * intercepts and maps to a PaymentStatus. Most outcome handlers store the status in paymentStatus,
 * which finishWithResult turns into the activity result before finishing.
 */
package com.ixdenix.sdk.wallet.customer.ui.portwalletcashin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.api.error.ApiError;
import app.callback2.PinCallback;
import app.callback2.ScreenListener;
import app.wallet.util.PinDialogUtils;
import app.wallet.util.TextFormatUtils;

import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;

import app.session.SessionManager;

import urls.UrlParams;

import paykey.PayKeyPresenter;
import paykey.PayKeyView;

import pay.analytics.Analytics;
import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import wallet.model.PaymentRequest;

import walletmodels.AccountResponse;
import walletmodels.InvoiceConsentRequest;
import walletmodels.InvoiceConsentResponse;
import walletmodels.InvoiceRequest;
import walletmodels.InvoiceResponse;

public final class WalletPortWalletCashInActivity extends WalletBaseActivity<PayKeyView, PayKeyPresenter> implements PayKeyView, View.OnClickListener {
    private WebView webView;
    /**
     * Stays UNDEFINED until an outcome handler sets it. Finishing while it is UNDEFINED adds no
     * reason extra.
     */
    private PaymentStatus paymentStatus = PaymentStatus.UNDEFINED;
    private long invoiceAmount;

    private long orderAmount;
    private String orderId;
    private String serviceType;
    private String merchantId;

    private String invoiceId;

    private boolean webLoading;

    @Override
    public PayKeyPresenter createPresenter() {
        return new PayKeyPresenter();
    }

    /**
     * SUCCESS returns RESULT_OK with the amounts and delay and notifies the session's screen
     * listeners. Any other status returns RESULT_CANCELED with a reason string; FAILED_PIN_LOCKED
     * maps to "LOCKED" and UNDEFINED to no reason at all.
     */
    private void finishWithResult(final double paidAmount, final double discountAmount, final long processingDelay) {
        if (paymentStatus == PaymentStatus.SUCCESS) {
            Intent intent = new Intent();
            intent.putExtra("ixdenix_pay_data", true);
            intent.putExtra("is_reactive_payment", true);
            intent.putExtra("paid_amount", paidAmount);
            intent.putExtra("discount_amount", discountAmount);
            intent.putExtra("processing_delay", processingDelay);
            setResult(RESULT_OK, intent);
            notifyPaymentListeners();
        } else {
            Intent intent = new Intent();
            if (paymentStatus == PaymentStatus.FAILED) {
                intent.putExtra("reason", "FAILED");
            } else if (paymentStatus == PaymentStatus.PENDING) {
                intent.putExtra("reason", "PENDING");
            } else if (paymentStatus == PaymentStatus.CANCELLED) {
                intent.putExtra("reason", "CANCELLED");
            } else if (paymentStatus == PaymentStatus.FAILED_PIN_LOCKED) {
                intent.putExtra("reason", "LOCKED");
            }
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    private void notifyPaymentListeners() {
        // Null entries in the listener list are skipped.
        for (ScreenListener screenListener : SessionManager.getInstance().getScreenListeners()) {
            if (screenListener != null) {
                screenListener.onComplete2();
            }
        }
    }

    /**
     * Missing long extras read as 0 and missing strings as null. Because start() sends no extras,
     * onCreate takes the save-card path.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            invoiceAmount = getIntent().getExtras().getLong("invoice_amount");
            orderId = getIntent().getExtras().getString("order_id");
            orderAmount = getIntent().getExtras().getLong("order_amount");
            serviceType = getIntent().getExtras().getString("service_type");
            serviceType = getIntent().getExtras().getString("service_type");
            merchantId = getIntent().getExtras().getString("merchant_id");
        }

        // A blank invoice id leaves the field null, so onCreate takes the payment path instead of
        // the invoice path.
        if (getIntent() != null && !TextFormatUtils.isBlank(getIntent().getStringExtra("invoice_id"))) {
            invoiceId = getIntent().getStringExtra("invoice_id");
        }
    }

    private void setupWebView() {
        webLoading = true;
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favIcon) {
                if (webLoading) {
                    webLoading = false;
                }
                super.onPageStarted(view, url, favIcon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the return URL set in startPayment is handled here, so both must share this
                // prefix or no result is ever seen. The blank page replaces the return page, and
                // returning true keeps the WebView from loading it.
                if (url.startsWith("https://payments.example/payment")) {
                    view.loadData("", "text/html", "UTF-8");
                    UrlParams urlParams = UrlParams.parse(url);
                    if (urlParams != null) {
                        String status = urlParams.getParam("status");
                        // A missing status and any unrecognised value both count as failure; only
                        // ACCEPTED counts as success.
                        if (status != null) {
                            if ("ACCEPTED".equals(status)) {
                                double paidAmount = 0.0;
                                double discountAmount = 0.0;
                                long processingDelay = 20000L;
                                // values parsed before a failure are kept, the rest stay at their defaults
                                try {
                                    paidAmount = Double.parseDouble(urlParams.getParam("paid_amount"));
                                    discountAmount = Double.parseDouble(urlParams.getParam("discount_amount"));
                                    processingDelay = Long.parseLong(urlParams.getParam("delay"));
                                } catch (NumberFormatException | NullPointerException e) {
                                    processingDelay = 20000L;
                                }
                                onPaymentSuccess(paidAmount, discountAmount, processingDelay);
                            } else if ("PENDING".equals(status)) {
                                onPaymentPending();
                            } else if ("CANCELLED".equals(status)) {
                                onPaymentCancelled();
                            } else {
                                onPaymentFailure();
                            }
                        } else {
                            onPaymentFailure();
                        }
                    }
                    return true;
                }
                // Any other URL is left for the WebView to load normally.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // JavaScript, DOM storage and script-opened windows are enabled for the hosted payment
        // page. History and cache are cleared so that no earlier page content is reused.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.clearHistory();
        webView.clearCache(true);
    }

    /**
     * PAYMENT charges invoiceAmount as a sale. SAVE_CARDS sends a fixed amount of 1000 with type
     * save_card. The return URL must match the prefix checked in shouldOverrideUrlLoading.
     */
    private void startPayment(PaymentMode paymentMode) {
        InvoiceRequest invoiceRequest = new InvoiceRequest();
        invoiceRequest.setAmount(paymentMode == PaymentMode.PAYMENT ? invoiceAmount : 1000L);
        invoiceRequest.setCurrency("BDT");
        invoiceRequest.setType(paymentMode == PaymentMode.PAYMENT ? "sale" : (paymentMode == PaymentMode.SAVE_CARDS ? "save_card" : ""));
        invoiceRequest.setReturnUrl("https://payments.example/payment");

        // Order details, with the service type and merchant id from the intent, are attached only
        // when an order id came in.
        if (!TextFormatUtils.isBlank(orderId)) {
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.setAmount(orderAmount);
            paymentRequest.setReferenceId(orderId);
            paymentRequest.setIpnUrl("http://payments.example/void");
            paymentRequest.setNote(String.format("Paid for Ride ID: %s", orderId));
            paymentRequest.setType(serviceType);
            paymentRequest.setMerchantId(merchantId);
            invoiceRequest.setPaymentRequest(paymentRequest);
        }

        // The presenter answers through showPayKeySuccess or showPayKeyError.
        getPresenter().submitPayKey(invoiceRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.portWalletCashInActivity);

        webView = (WebView) findViewById(ViewIds.webView);
        // The WebView is set up before any request starts because the success callbacks load URLs
        // into it.
        setupWebView();

        readIntentExtras();
        // Example: startForInvoice passes invoice_id, so fetchInvoice runs; start() passes
        // nothing, so SAVE_CARDS is used.
        if (!TextFormatUtils.isBlank(invoiceId)) {
            fetchInvoice();
        } else {
            if (!TextFormatUtils.isBlank(orderId)) {
                startPayment(PaymentMode.PAYMENT);
            } else {
                startPayment(PaymentMode.SAVE_CARDS);
            }
        }
    }

    @Override
    public void showTransferError(ApiError error) {
        // Two specific error codes also clear the session and end with reason "LOCKED". Any other
        // code, or none, gives FAILED. The activity finishes right after the error is shown.
        if (error.getErrorCode() != null) {
            if ("403013".equals(error.getErrorCode())) {
                SessionManager.getInstance().clearSession();
                paymentStatus = PaymentStatus.FAILED_PIN_LOCKED;
            } else if ("403020".equals(error.getErrorCode())) {
                SessionManager.getInstance().clearSession();
                paymentStatus = PaymentStatus.FAILED_PIN_LOCKED;
            } else {
                paymentStatus = PaymentStatus.FAILED;
            }
        } else {
            paymentStatus = PaymentStatus.FAILED;
        }
        
        showApiError(error);
        finishWithStatus();
    }

    @Override
    public void showAccountError(ApiError error) {
        // Finishes as FAILED without showing the error.
        paymentStatus = PaymentStatus.FAILED;

        finishWithStatus();
    }

    @Override
    public void showPayKeyError(ApiError error) {
        // Unlike the other error paths, this one sets the result only when the user taps the
        // dialog, and the result carries no reason extra.
        Analytics.logEventWithoutFlag("pay_event_pw_top_up_invoice_failure", getPresenter().errorBundle(error));
        PayAnalyticsEvents.sendTopUpInvoiceFailure(getPresenter().getTransaction().getAmount(), error.getHttpStatus());

        dismissProgressDialog();
        showActionDialog(null, getString(StringIds.paymentErrorMessage), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissActionDialog();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void showPayKeySuccess(InvoiceResponse invoiceResponse) {
        Analytics.logEventWithoutFlag("pay_event_pw_top_up_invoice_success", getPresenter().amountBundle());
        PayAnalyticsEvents.sendTopUpInvoiceSuccess(getPresenter().getTransaction().getAmount());

        dismissProgressDialog();
        // The outcome of this page arrives later through the intercepted return URL.
        webView.loadUrl(invoiceResponse.getData().getUrl());
    }

    @Override
    public void showTransferSuccess(InvoiceConsentResponse consentResponse) {
        dismissProgressDialog();
        // A missing body counts as failure.
        if (consentResponse == null || consentResponse.getData() == null) {
            paymentStatus = PaymentStatus.FAILED;
            finishWithStatus();
            return;
        }
        String status = consentResponse.getData().getStatus();
        // "success" finishes at once with zero amounts and zero delay. "draft" continues in the
        // WebView, whose return URL then decides the outcome. Any other status counts as failure.
        if ("success".equals(status)) {
            paymentStatus = PaymentStatus.SUCCESS;
            finishWithStatus();
        } else if ("draft".equals(status)) {
            webView.loadUrl(consentResponse.getData().getUrl());
        } else {
            paymentStatus = PaymentStatus.FAILED;
            finishWithStatus();
        }
    }

    /**
     * Called from the WebView client when the return URL reports ACCEPTED.
     */
    public void onPaymentSuccess(double paidAmount, double discountAmount, long processingDelay) {
        Analytics.logEventWithoutFlag("pay_event_pw_top_up_success", getPresenter().amountBundle());
        PayAnalyticsEvents.sendTopUpStatus("success");

        paymentStatus = PaymentStatus.SUCCESS;

        finishWithResult(paidAmount, discountAmount, processingDelay);
    }

    public void onPaymentCancelled() {
        Analytics.logEventWithoutFlag("pay_event_pw_top_up_cancelled", getPresenter().amountBundle());
        PayAnalyticsEvents.sendTopUpStatus("cancelled");

        paymentStatus = PaymentStatus.CANCELLED;

        finishWithStatus();
    }

    public void onPaymentPending() {
        Analytics.logEventWithoutFlag("pay_event_pw_top_up_pending", getPresenter().amountBundle());
        PayAnalyticsEvents.sendTopUpStatus("pending");

        paymentStatus = PaymentStatus.PENDING;

        finishWithStatus();
    }

    public void onPaymentFailure() {
        Analytics.logEventWithoutFlag("pay_event_pw_top_up_failure", null);
        PayAnalyticsEvents.sendTopUpStatus("failure");

        paymentStatus = PaymentStatus.FAILED;

        finishWithStatus();
    }

    /**
     * Used where no amounts are known. The zeros reach the caller only when the status is SUCCESS.
     */
    private void finishWithStatus() {
        finishWithResult(0.0, 0.0, 0L);
    }

    /**
     * The account is loaded first because showAccount needs its PIN requirement before the consent
     * request can be sent.
     */
    private void fetchInvoice() {
        getPresenter().loadAccount();
    }

    @Override
    public void showAccount(AccountResponse.Account account) {
        // Declared final so the PIN callback can set the PIN on this same request later.
        final InvoiceConsentRequest consentRequest = new InvoiceConsentRequest();
        consentRequest.setInvoiceId(invoiceId);

        // When no PIN is required, the request is submitted without one. The presenter answers
        // through showTransferSuccess or showTransferError.
        if (account.isPinRequired()) {
            PinDialogUtils.showPinDialog(this, new PinCallback() {
                @Override
                public void onPinEntered(String pin) {
                    consentRequest.setPin(pin);
                    getPresenter().submitTransfer(consentRequest);
                }
            });
        } else {
            getPresenter().submitTransfer(consentRequest);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("reason", "CANCELLED");
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Finishes with a result based on paymentStatus but without the extras that
        // finishWithResult adds.
        dismissAlertDialog();
        if (paymentStatus == PaymentStatus.SUCCESS) {
            setResult(RESULT_OK);
            notifyPaymentListeners();
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Starts with no extras and a fixed request code, so onCreate takes the save-card path.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletPortWalletCashInActivity.class);
        activity.startActivityForResult(intent, 121);
    }

    public static void startForInvoice(Activity activity, String invoiceId, int requestCode) {
        Intent intent = new Intent(activity, WalletPortWalletCashInActivity.class);
        intent.putExtra("invoice_id", invoiceId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, String invoiceId, int requestCode) {
        // Does nothing when the fragment has no context, such as when it is detached.
        if (fragment.getContext() == null) return;

        Intent intent = new Intent(fragment.getContext(), WalletPortWalletCashInActivity.class);
        intent.putExtra("invoice_id", invoiceId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Chooses the amount and type in startPayment.
     */
    enum PaymentMode {
        PAYMENT, SAVE_CARDS
    }

    enum PaymentStatus {
        SUCCESS, PENDING, FAILED, FAILED_PIN_LOCKED, CANCELLED, UNDEFINED
    }
}
