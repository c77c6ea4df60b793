/*
 * Handles a tap on a report-issue list item, which arrives as an EventBus Counter event on the
 * main thread. The event's count indexes into items. A "list" item opens another instance of this
 * same activity with the item's children, so categories are walked level by level. Any other type
 * fills issueContext from the item and opens the submission screen. At both levels issueContext is
 * sent as the "data2" extra.
 */
package com.ixdenix.user.ui.zenlevik.reportissue

import android.content.Intent
import analytics.AnalyticsTracker
import app.holder.Counter
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZenleVikReportIssueActivity : ReportIssueActivity() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public override fun onReportIssueItemClicked(event: Counter) {
        // event.count is used directly as an index, so a count outside items throws.
        selectedItem = items[event.count]
        if ("list" == selectedItem.type) {
            // Only issueId is copied before drilling down; title, description and category key are
            // set once a leaf is reached.
            issueContext.issueId = selectedItem.issueId
            val intent = Intent(this, ZenleVikReportIssueActivity::class.java)
            intent.putExtra("data", selectedItem.children)
            intent.putExtra("data2", issueContext)
            startActivity(intent)
        } else {
            val intent = Intent(this, ZenleVikReportSubmissionActivity::class.java)
            intent.putExtra("data", selectedItem)
            issueContext.issueId = selectedItem.issueId
            issueContext.title = selectedItem.title
            issueContext.description = selectedItem.issueDescription
            issueContext.categoryKey = selectedItem.categoryKey
            intent.putExtra("data2", issueContext)
            startActivity(intent)
            // The analytics event is logged only for leaf items, after the submission screen has
            // been started.
            tracker.logEvent("Issue Subcategory Tapped")
        }
    }
}
