package com.ixdenix.user.ui.parcels.reportissue.view

import android.os.Bundle
import android.view.View
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.reportissue.view.ReportSubmissionActivity
import food.model.PresenterFactory
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.mvp.base2.Presenter
import app.mvp.base2.View2

/**
 * Parcel version of the shared report-submission screen. A parcel report presenter is attached on
 * create and detached on destroy. A tracked reason is sent through that presenter with the trip
 * and session ids. When the presenter calls hideLoading, a non-cancelable dialog shows the success
 * and refund messages. One button only finishes; the other finishes and opens the current tickets.
 */
class ParcelReportSubmissionActivity : ReportSubmissionActivity(), View2 {

    /**
     * Nullable, so calls made after detach or before onCreate are skipped.
     */
    private var submissionPresenter: Presenter? = null

    private fun showIssueDialog() {
        val dialog = DialogBuilder(103)
            .setType(1)
            .setTitle(successMessage)
            .setMessage(refundMessage)
            .setCancelable(false)
            .setPositiveButtonText(getString(R.string.i_understand))
            .setNegativeButtonText(getString(R.string.check_issues))
            .setPositiveClickListener(this::onUnderstandClicked)
            .setNegativeButtonClickListener(this::onCheckIssuesClicked)
        DialogManager.getInstance().showDialog(dialog, supportFragmentManager)
    }

    private fun onCheckIssuesClicked(view: View) {
        finishWithResult()
        openCurrentTickets()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        submissionPresenter = PresenterFactory.getInstance().getParcelReportPresenter()
        submissionPresenter?.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        submissionPresenter?.detachView()
    }

    private fun onUnderstandClicked(view: View) {
        finishWithResult()
    }

    /**
     * Overrides the base hook so the chosen reason becomes a presenter request instead of a plain
     * event.
     */
    override fun trackEvent(reasonString: String) {
        submissionPresenter?.showRequest(tripId, sessionId, reasonString)
    }

    /**
     * Nothing is hidden here: the presenter's hideLoading call is what opens the result dialog.
     */
    override fun hideLoading() {
        showIssueDialog()
    }
}
