/*
 * Sends a food-order issue as a support request and closes the report flow once it is handled.
 * submitIssue shows progress, sets the JWT identity and posts the request built from the message.
 * On success, trackEvent passes the order id and status to presenter5. The onComplete view
 * callback then runs finishWithResult, which logs the report, hides progress, shows the success
 * snackbar and returns RESULT_OK to the issue list. On failure, only the progress is hidden and a
 * generic error is shown.
 */
package com.ixdenix.user.ui.food.reportissue.view;

import android.content.Intent;
import android.os.Bundle;

import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.core.reportissue.view.ReportSubmissionActivity;

import java.util.ArrayList;

import org.json.JSONArray;

import app.city.AppSettings;
import app.error.model.ApiError;
import app.review.SimpleView;
import app.review.StringPresenter;
import app.util2.AppUtils;
import app.di4.TransferComponentFactory;
import di.ComponentsKtKt;
import support.CustomFieldValue;
import support.SupportService;

public class FoodReportSubmissionActivity extends ReportSubmissionActivity implements SimpleView{

    /**
     * Created and attached in onCreate and detached in onDestroy, so trackEvent and onComplete
     * rely on it only between those two calls.
     */
    private StringPresenter presenter5;

    @Override
    protected void submitIssue(String issueMsg) {
        // When offline nothing is sent and no progress is shown.
        if (checkInternet()) {
            showProgress();
            issueService.setJwtIdentity(AppSettings.getInstance(this).getZendeskJwtToken());
            issueService.createRequest3(buildRequest(issueMsg), new SupportService.CreateRequestCallback() {
                @Override
                public void onRequestCreated(String status) {
                    // The progress stays visible here; it is hidden later in finishWithResult,
                    // after onComplete.
                    trackEvent(status);
                }

                @Override
                public void onRequestError(ApiError error) {
                    hideProgress();
                    showMessage(getString(R.string.something_went_wrong));
                }
            });
        }
    }

    @Override
    protected void submitForm(JSONArray jsonArray) {
        super.submitForm(jsonArray);
        trackSubmission();
    }

    @Override
    protected ArrayList<CustomFieldValue> buildCustomFields() {
        ArrayList<CustomFieldValue> customFields = new ArrayList<>();
        customFields.add(new CustomFieldValue(81035368L, orderId));
        customFields.add(new CustomFieldValue(80493347L, customerName));
        customFields.add(new CustomFieldValue(80881308L, customerContact));
        customFields.add(new CustomFieldValue(80881328L, customerId));
        customFields.add(new CustomFieldValue(114099622233L, tripId));
        customFields.add(new CustomFieldValue(360008502014L, customerId));
        return customFields;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter5 = TransferComponentFactory.builder().setDependencies(ComponentsKtKt.getAppComponent()).build()
                .getTransferRefundApi();
        presenter5.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter5.detachView();
    }

    @Override
    protected void finishWithResult() {
        Bundle data = new Bundle();
        data.putString("servicetype", "Food");
        data.putString("Order ID", issueData.getOrderId());
        // Records the service type and order id before the screen closes, so the event is logged
        // even though finish follows at once.
        IxdenixApplication.getInstance().getErrorLogger().logEvent("Issue Reported", data);

        hideProgress();
        AppUtils.showSnackbar(findViewById(android.R.id.content), successMessage, 1);

        // RESULT_OK is what lets the launching issue-list activity finish in turn.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void trackSubmission() {
        // Logged with no parameters, after the parent has handled the form.
        IxdenixApplication.getInstance().getErrorLogger().logEvent("Food Report Issue Submitted", null);
    }

    @Override
    public void onComplete() {
        finishWithResult();
    }

    @Override
    protected void trackEvent(String status) {
        presenter5.handleResult(issueData.getOrderId(), status);
    }
}
