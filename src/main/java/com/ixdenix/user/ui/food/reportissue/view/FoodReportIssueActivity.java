/*
 * Drills down a tree of food-order issue categories and hands the final choice to a submission
 * screen. Each tap arrives as an event bus Counter whose count indexes into items. A "list" item
 * opens another copy of this activity with its children, and any other item opens
 * FoodReportSubmissionActivity. Both carry the shared issueContext, and each launched child
 * reports back here, so one successful submission finishes every screen in the chain.
 */
package com.ixdenix.user.ui.food.reportissue.view;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.Counter;

import app.ui.util.ActivityUtilsKt;

public class FoodReportIssueActivity extends ReportIssueActivity {

    /**
     * Set in a field initializer, so it exists before onCreate; every child screen is launched
     * through it and reports back with request code 103.
     */
    private final ActivityResultLauncher<Intent> launcher2 = ActivityUtilsKt.registerActivityResult(this,
            103, this);

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 103:
                if (resultCode == RESULT_OK) {
                    // Passing RESULT_OK upward makes the parent copy of this activity finish too,
                    // which closes the whole drill-down stack after a submission.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportIssueItemClicked(Counter counter) {
        // The event's count is a position in items, so it must be within the list's range.
        selectedItem = items.get(counter.getCount());
        // A null or empty type counts as a leaf and falls to the submission branch.
        if (!TextUtils.isEmpty(selectedItem.getType()) && selectedItem.getType().equals("list")) {
            issueContext.setRestaurantId(selectedItem.getRestaurantId());
            issueContext.setBranchId(selectedItem.getBranchId());
            issueContext.setIssueService(selectedItem.getIssueService());

            Intent intent = new Intent(FoodReportIssueActivity.this, FoodReportIssueActivity.class);
            // The child list becomes the next screen's items, while issueContext keeps the
            // restaurant, branch and service chosen so far.
            intent.putExtra("data", selectedItem.getChildren());
            intent.putExtra("data2", issueContext);
            launcher2.launch(intent);
        } else {
            issueContext.setRestaurantId(selectedItem.getRestaurantId());
            issueContext.setBranchId(selectedItem.getBranchId());
            issueContext.setIssueService(selectedItem.getIssueService());
            // Only a leaf sets the category key, since it is the last level before the issue is
            // submitted.
            issueContext.setCategoryKey(selectedItem.getCategoryKey());

            Intent intent = new Intent(FoodReportIssueActivity.this, FoodReportSubmissionActivity.class);
            intent.putExtra("data", selectedItem);
            intent.putExtra("data2", issueContext);
            launcher2.launch(intent);
        }
    }
}
