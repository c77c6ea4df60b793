/*
 * Submits a restaurant issue as a support request. After an internet check it shows progress, sets
 * the JWT identity from app settings and sends the request built from the details. On success it
 * shows a non-cancelable confirmation dialog whose two buttons both finish with an OK result, and
 * the negative one also opens the current tickets. On error it hides progress, shows a generic
 * message and stays open.
 */
package com.ixdenix.user.ui.food.restaurantreportissue

import android.app.Activity
import android.content.Intent
import app.city.AppSettings
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.error.model.ApiError
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.reportissue.view.ReportSubmissionActivity
import support.CustomFieldValue
import support.SupportService

class RestaurantReportSubmissionActivity : ReportSubmissionActivity() {
    override fun submitIssue(details: String) {
        // Without connectivity nothing is sent and no progress is shown.
        if (!checkInternet()) return

        showProgress()
        // Read from settings on every submit, so a token changed there is used by the next
        // request.
        issueService.setJwtIdentity(AppSettings.getInstance(this).zendeskJwtToken)
        // Both callbacks hide progress first, so the spinner never outlives the request outcome.
        issueService.createRequest3(buildRequest(details), object : SupportService.CreateRequestCallback {
            override fun onRequestCreated(zendeskId: String) {
                hideProgress()
                showConfirmationDialog(this@RestaurantReportSubmissionActivity)
            }

            override fun onRequestError(error: ApiError) {
                hideProgress()
                showMessage(getString(R.string.something_went_wrong))
            }
        })
    }

    private fun buildConfirmationDialog() {
        // Not cancelable, so the user can leave only through one of the two buttons.
        val dialog = DialogBuilder(103)
            .setType(1)
            .setTitle(successMessage)
            .setMessage(refundMessage)
            .setCancelable(false)
            .setPositiveText(getString(R.string.i_understand))
            .setNegativeText(getString(R.string.check_issues))
            .setPositiveAction { onDismissClick(this) }
            .setNegativeAction { onRetryClick(this) }
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    /**
     * Pairs fixed numeric field ids with this report's values; customerId fills two of the seven
     * fields.
     */
    override fun buildCustomFields(): ArrayList<CustomFieldValue?> {
        val customFields = ArrayList<CustomFieldValue?>()
        customFields.add(
            CustomFieldValue(
                360016269233L,
                restaurantId
            )
        )
        customFields.add(CustomFieldValue(900009295786L, branchId))
        customFields.add(
            CustomFieldValue(
                80493347L,
                customerName
            )
        )
        customFields.add(CustomFieldValue(80881308L, customerContact))
        customFields.add(CustomFieldValue(80881328L, customerId))
        customFields.add(CustomFieldValue(114099622233L, tripId))
        customFields.add(CustomFieldValue(360008502014L, customerId))
        return customFields
    }

    /**
     * The OK result with an empty intent makes the launching issue screen finish as well.
     */
    override fun finishWithResult() {
        hideProgress()
        showSnackbar(successMessage, 1)
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    companion object {
        fun showConfirmationDialog(activity: RestaurantReportSubmissionActivity) {
            activity.buildConfirmationDialog()
        }

        private fun onDismissClick(activity: RestaurantReportSubmissionActivity) {
            activity.finishWithResult()
        }

        /**
         * Finishes with OK like the positive button, then also opens the current tickets.
         */
        private fun onRetryClick(activity: RestaurantReportSubmissionActivity) {
            activity.finishWithResult()
            activity.openCurrentTickets()
        }
    }
}
