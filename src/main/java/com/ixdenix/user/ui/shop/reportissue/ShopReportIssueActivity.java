/*
 * Shows one level of a tree of report-issue items and walks the user down it. A tapped item either
 * opens another instance of this screen on its children or, for a leaf, opens the shop submission
 * screen. Both are started through the same launcher with request code 103 and carry the shared
 * issue context, which is first updated with the chosen item's restaurant, branch and service.
 * When a child screen returns RESULT_OK, this screen returns OK and closes too, so a successful
 * submission unwinds the whole chain of nested screens.
 */
package com.ixdenix.user.ui.shop.reportissue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import app.holder.Counter;
import app.ui.util.ActivityUtilsKt;

import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class ShopReportIssueActivity extends ReportIssueActivity {

    /**
     * One launcher serves both the nested list screens and the submission screen; their results
     * reach onActivityResultReceived with request code 103, the only code that method reacts to.
     */
    private final ActivityResultLauncher<Intent> reportLauncher = ActivityUtilsKt.registerActivityResult(this, 103, this);


    /**
     * Copies the selected item's restaurant, branch and issue service into the shared context
     * before it goes to the next screen, so each deeper level carries the ids of the item chosen
     * last.
     */
    private void storeReportState() {
        issueContext.setRestaurantId(selectedItem.getRestaurantId());
        issueContext.setBranchId(selectedItem.getBranchId());
        issueContext.setIssueService(selectedItem.getIssueService());
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        // A cancelled or non-OK child result is ignored, which leaves the user on this level to
        // pick another item.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // Immediately bubble the result back to the caller
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportIssueItemClicked(final Counter counter) {
        // The event's count is used as an index into items, and the subscription mode delivers it
        // on the main thread; a count outside the list's range throws.
        selectedItem = items.get(counter.getCount());
        storeReportState();
        // Only items whose type is exactly "list" open another level; any other type, including an
        // empty or null one, is handled as a leaf.
        if (!TextUtils.isEmpty(selectedItem.getType()) && "list".equals(selectedItem.getType())) {
            Intent intent = new Intent(this, ShopReportIssueActivity.class);
            intent.putExtra("data", selectedItem.getChildren());
            intent.putExtra("data2", issueContext);
            reportLauncher.launch(intent);
        } else {
            // The category key is set only for leaves, just before the context goes to the
            // submission screen.
            issueContext.setCategoryKey(selectedItem.getCategoryKey());
            Intent intent = new Intent(this, ShopReportSubmissionActivity.class);
            intent.putExtra("data", selectedItem);
            intent.putExtra("data2", issueContext);
            reportLauncher.launch(intent);
        }
    }

}
