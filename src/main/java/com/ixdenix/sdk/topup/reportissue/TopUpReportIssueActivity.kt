/*
 * Shows a tappable list of issues handed in through intent extras and sends each tap to the next
 * screen. onCreate inflates the layout, builds the adapter, then reads the "issues" and
 * "issue_info" extras into it. A tap on an issue whose type is "list" reopens this same activity
 * with that issue's child issues, so categories can nest level after level. Any other tap copies
 * the issue's titles and tag into the IssueInfo and opens the submission screen. The same
 * IssueInfo object is passed down each level and carries the latest tapped title.
 */
package com.ixdenix.sdk.topup.reportissue

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ToolbarListBinding
import app.hint.Issue
import app.hint.IssueInfo
import app.issues.IssueListAdapter
import app.topup.util.applyExitTransition
import app.topup.util.hideKeyboard
import com.ixdenix.sdk.topup.view.base.TopUpBaseActivity
import topupres.AppStrings

class TopUpReportIssueActivity : TopUpBaseActivity() {

    private lateinit var binding: ToolbarListBinding

    private var selectedIssue: Issue? = null
    private var issueInfo: IssueInfo? = null

    private var issueAdapter: IssueListAdapter? = null

    companion object {
        private const val REQUEST_CODE_REPORT_ISSUE = 1

        fun start(activity: Activity, issues: ArrayList<Issue>, issueInfo: IssueInfo) {
            val intent = Intent(activity, TopUpReportIssueActivity::class.java)
            intent.putExtra("issues", issues)
            intent.putExtra("issue_info", issueInfo)
            // Started for a result with request code 1, while the nested levels opened in
            // onIssueSelected use plain startActivity.
            activity.startActivityForResult(intent, REQUEST_CODE_REPORT_ISSUE)
        }
    }

    private fun setupIssueList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        issueAdapter = IssueListAdapter()

        issueAdapter?.setItemClickListener { _, issue ->
            onIssueSelected(issue)
        }

        binding.recyclerView.adapter = issueAdapter
    }

    private fun onIssueSelected(issue: Issue) {
        selectedIssue = issue

        // Issues of type "list" open a nested issue list; any other issue goes to submission
        if (!issue.type.isNullOrBlank() && issue.type == "list") {
            // Only the title is changed here, so the nested screen's toolbar shows the category
            // name while titleBn, titleNe and tag keep their earlier values.
            issueInfo?.title = selectedIssue?.title

            val intent = Intent(this, TopUpReportIssueActivity::class.java)
            intent.putExtra("issues", selectedIssue?.issues)
            intent.putExtra("issue_info", issueInfo)

            startActivity(intent)
            applyExitTransition(this)

            topUpManager.trackEvent("Issue Category Tapped")
        } else {
            issueInfo?.title = selectedIssue?.title
            issueInfo?.titleBn = selectedIssue?.titleBn
            issueInfo?.titleNe = selectedIssue?.titleNe
            issueInfo?.tag = selectedIssue?.tag

            TopUpReportSubmissionActivity.launch(this, 1, selectedIssue, issueInfo)
            applyExitTransition(this)

            topUpManager.trackEvent("Issue Subcategory Tapped")
        }
    }

    private fun readIntentExtras() {
        issueInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "issue_info",
                IssueInfo::class.java
            )
        } else {
            intent.getSerializableExtra("issue_info") as? IssueInfo
        }

        // With no title, the toolbar keeps the text set by setupActionBar in onCreate.
        issueInfo?.title?.let {
            supportActionBar?.title = it
        }

        @Suppress("UNCHECKED_CAST")
        val issues: ArrayList<Issue>? =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("issues", ArrayList::class.java) as? ArrayList<Issue>
            } else {
                intent.getSerializableExtra("issues") as? ArrayList<Issue>
            }

        // A null or empty list leaves the adapter without items.
        issues?.takeIf { it.isNotEmpty() }?.let { list ->
            issueAdapter?.setIssues(list)
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden before the default back handling runs.
        hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupActionBar(binding.toolbar, getString(AppStrings.top_up_report_issue))
        setupIssueList()
        // Must run after setupIssueList, because readIntentExtras reaches issueAdapter through a
        // safe call and would quietly drop the issues if the adapter were still null.
        readIntentExtras()
    }
}
