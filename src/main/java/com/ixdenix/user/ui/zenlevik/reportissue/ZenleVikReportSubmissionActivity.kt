/*
 * Submission screen for this flavor, built on ReportSubmissionActivity. It replaces event tracking
 * with hiding the progress and loading views, supplies fixed custom field ids for the report, and
 * prefixes the trip description with a label.
 */
package com.ixdenix.user.ui.zenlevik.reportissue

import com.ixdenix.user.ui.core.reportissue.view.ReportSubmissionActivity
import support.CustomFieldValue

class ZenleVikReportSubmissionActivity : ReportSubmissionActivity() {
    /**
     * The title is not used and no event is logged; the override only clears both progress
     * indicators.
     */
    override fun trackEvent(title: String?) {
        hideProgress()
        hideLoading()
    }

    // Custom field ids paired with the values sent along with the report
    override fun buildCustomFields(): ArrayList<CustomFieldValue> {
        return arrayListOf(
            CustomFieldValue(360030971753L, orderId),
            CustomFieldValue(80493347L, customerName),
            CustomFieldValue(80881308L, customerContact),
            CustomFieldValue(80881328L, customerId),
            CustomFieldValue(114099622233L, tripId),
            CustomFieldValue(360008502014L, customerId)
        )
    }

    override fun buildTripDescription(): String {
        return "ACME_COURIER_INTERCITY : Consignment Id $tripReference"
    }
}
