/*
 * Sends a shop issue report as a support ticket and closes with RESULT_OK once the user
 * acknowledges the result. submitIssue runs only when checkInternet passes. It sets the JWT
 * identity on the support service, then creates the ticket from buildRequest, which gathers
 * customer and issue data together with the custom fields from buildCustomFields. On success a
 * non-cancelable dialog appears, and both of its buttons go through finishWithResult, so the
 * caller gets an OK result after every created ticket. An error only shows a generic message and
 * keeps the screen open for another try.
 */
package com.ixdenix.user.ui.shop.reportissue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.city.AppSettings;
import app.dialogs2.DialogBuilder;
import app.dialogs2.DialogManager;
import app.error.model.ApiError;
import support.CustomFieldValue;
import support.RequesterInfo;
import support.SupportService;
import support.TicketRequest;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.reportissue.view.ReportSubmissionActivity;

import java.util.ArrayList;

public class ShopReportSubmissionActivity extends ReportSubmissionActivity {

    @Override
    protected void submitIssue(String text) {
        if (checkInternet()) {
            showProgress();
            // The identity token is set before createRequest3 so that the request is sent under
            // the current user's token.
            issueService.setJwtIdentity(AppSettings.getInstance(this).getZendeskJwtToken());
            issueService.createRequest3(buildRequest(text), new SupportService.CreateRequestCallback() {
                @Override
                public void onRequestCreated(String s) {
                    hideProgress();
                    showRatingDialog();
                }

                @Override
                public void onRequestError(ApiError apiError) {
                    hideProgress();
                    // The API error's details are not shown; the user sees only the generic
                    // string, and the screen stays open so submitting again is possible.
                    showMessage(getString(R.string.something_went_wrong));
                }
            });
        }
    }

    @Override
    protected ArrayList<CustomFieldValue> buildCustomFields() {
        // Each entry pairs a numeric ticket field id with a value from issueData or from this
        // screen's customer fields; the same customerId value is sent under two different ids.
        ArrayList<CustomFieldValue> fields = new ArrayList<>();
        fields.add(new CustomFieldValue(81035368L, issueData.getOrderId()));
        fields.add(new CustomFieldValue(360025567014L, issueData.getDescription()));
        fields.add(new CustomFieldValue(80493347L, customerName));
        fields.add(new CustomFieldValue(80881308L, customerContact));
        fields.add(new CustomFieldValue(80881328L, customerId));
        fields.add(new CustomFieldValue(114099622233L, tripId));
        fields.add(new CustomFieldValue(360008502014L, customerId));
        return fields;
    }

    @Override
    protected TicketRequest buildRequest(String description) {
        // The ticket's top-level fields are filled from issueData and the screen title, while the
        // text the user typed becomes the description.
        TicketRequest request = new TicketRequest();
        request.setCategory(issueData.getTripId());
        request.setPriority(issueData.getIssueId());
        request.setName(issueData.getOrderId());
        request.setEmail(issueData.getServiceType());
        request.setType(title);
        request.setCustomFields(buildCustomFields());
        request.setTags(buildTags());
        request.setSubject(buildTripDescription());
        request.setDescription(description);

        // The requester is built from the same customer name, contact and id that also go into the
        // custom fields, with the id passed as the requester's email.
        RequesterInfo requesterInfo = new RequesterInfo();
        requesterInfo.setName(customerName);
        requesterInfo.setPhone(customerContact);
        requesterInfo.setEmail(customerId);
        request.setRequester(requesterInfo);
        return request;
    }

    @Override
    protected void finishWithResult() {
        hideProgress();
        // The result intent carries no extras, so the caller only learns that the submission
        // succeeded; ShopReportIssueActivity reacts to that by finishing as well.
        showSnackbar(successMessage, 1);
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showRatingDialog() {
        // The builder is created with id 103, and setCancelable(false) keeps the user from
        // dismissing the dialog without choosing one of the two buttons.
        DialogBuilder dialogBuilder = new DialogBuilder(103)
                .setStyle(1)
                .setTitle(successMessage)
                .setMessage(refundMessage)
                .setCancelable(false)
                .setPositiveButtonText(getString(R.string.i_understand))
                .setNegativeButtonText(getString(R.string.check_issues))
                .setPositiveClickListener(view -> onSkipClicked(view))
                .setNegativeButtonClickListener(view -> onCancelClicked(view));

        DialogManager.getInstance().showDialog(dialogBuilder, getSupportFragmentManager());
    }

    private void onSkipClicked(View view) {
        finishWithResult();
    }

    private void onCancelClicked(View view) {
        // finishWithResult runs before openCurrentTickets, so the OK result is already set when
        // the tickets are opened.
        finishWithResult();
        openCurrentTickets();
    }
}
