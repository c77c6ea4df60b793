/*
 * Handles a tap on a report-issue item by recording its restaurant, branch and service on the
 * shared issue context. A leaf item opens the submission screen, while a "list" item reopens this
 * screen with the item's children. Both routes use one launcher. An OK result from either closes
 * this screen with OK too, so a successful submission unwinds every nested level.
 */
package com.ixdenix.user.ui.food.restaurantreportissue

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.holder.Counter
import app.ui.util.registerActivityResult
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RestaurantReportIssueActivity : ReportIssueActivity() {
    /**
     * Registered as a field initializer so it exists before the activity starts, which result
     * registration requires.
     */
    private val issueLauncher: ActivityResultLauncher<Intent> = registerActivityResult(
        ACTION_ISSUE_RESULT,
        this
    )

    /**
     * Relaying getIntent() with RESULT_OK lets each parent level see success and finish in turn;
     * any other result leaves this screen open.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == ACTION_ISSUE_RESULT) && (resultCode == Activity.RESULT_OK)) {
            setResult(Activity.RESULT_OK, getIntent())
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onReportIssueItemClicked(event: Counter) {
        // event.count is used as an index into items, so it must be in range.
        this.selectedItem = this.items!![event.count]
        persistIssueSelection()
        // A null type, an empty type, or any type other than "list" counts as a leaf.
        if (this.selectedItem!!.type.isNullOrEmpty() || (this.selectedItem!!.type != "list")) {
            this.issueContext.categoryKey = this.selectedItem!!.categoryKey
            val intent = Intent(this, RestaurantReportSubmissionActivity::class.java)
            intent.putExtra("data", this.selectedItem)
            intent.putExtra("data2", this.issueContext)
            issueLauncher.launch(intent)
        } else {
            val intent = Intent(this, RestaurantReportIssueActivity::class.java)
            intent.putExtra("data", this.selectedItem!!.children)
            intent.putExtra("data2", this.issueContext)
            issueLauncher.launch(intent)
        }
    }

    private fun persistIssueSelection() {
        // A null restaurant id keeps the one already on the context, whereas the branch id is
        // always overwritten.
        issueContext.restaurantId = selectedItem!!.restaurantId ?: issueContext.restaurantId
        issueContext.branchId = selectedItem!!.branchId
        issueContext.setIssueService(selectedItem!!.issueService)
    }

    companion object {
        private const val ACTION_ISSUE_RESULT: Int = 103
    }
}
