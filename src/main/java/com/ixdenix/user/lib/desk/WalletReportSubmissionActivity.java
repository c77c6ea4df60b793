package com.ixdenix.user.lib.desk;

import android.app.Activity;
import android.os.Bundle;

import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.BaseActivity;

import requests.WalletReportRequest;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity that submits the wallet report data passed in its intent.
 *
 * <p>Retrieves report data from Intent with key "wallet-key_report_data" and finishes
 * with the outcome of the submission as its result.
 */
public final class WalletReportSubmissionActivity extends BaseActivity {

    private CompositeDisposable disposable;

    /**
     * Initializes the activity and starts wallet report submission process.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String reportData = getIntent().getStringExtra("wallet-key_report_data");
        // Missing or empty data finishes with RESULT_CANCELED before any request is made or
        // loading is shown.
        if (reportData == null || reportData.length() == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        submitReport(reportData);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.g();
        }
        super.onDestroy();
    }

    /**
     * Submits the wallet report data.
     *
     * @param reportData The wallet report data string from intent
     */
    private void submitReport(String reportData) {
        showLoading();
        disposable = new CompositeDisposable();
        // The listener receives the same CompositeDisposable instance and calls g() on it once either callback
        // runs. The activity finishes from the listener, not from here.
        disposable.d(IxdenixApplication.getInstance().getDataManager().getDeskRepository().submitWalletReport(
                new WalletReportRequest(reportData),
                new WalletReportSubmissionListener(disposable, this)
        ));
    }
}
