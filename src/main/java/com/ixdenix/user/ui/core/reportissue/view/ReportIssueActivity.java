/*
 * Shows a list of report-issue categories and routes each tap either to a deeper level of this
 * same screen or to a submission form. The issue list comes from the "data" extra and the shared
 * ReportIssueData context from "data2". Taps arrive as EventBus Counter events, which are received
 * only between onStart and onStop. Every screen it opens is launched through the launcher with
 * request code 103. An OK result is passed back to this screen's caller before it finishes, so a
 * finished submission closes every level of the list at once.
 */
package com.ixdenix.user.ui.core.reportissue.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.parcels.reportissue.view.ParcelReportSubmissionActivity;

import app.ui.reportissue.ReportIssueData;
import issues.ShopIssue;

import adapters.IssueAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.Counter;

import org.greenrobot.eventbus.Subscribe;

import app.ui.util.ActivityResultListener;
import app.ui.util.ActivityUtilsKt;

import app.util2.AppUtils;

public class ReportIssueActivity extends BaseActivity implements ActivityResultListener {

    /**
     * Filled once from the intent. Counter positions from taps index into this list.
     */
    protected ArrayList<ShopIssue> items = new ArrayList<>();
    protected ShopIssue selectedItem;
    /**
     * Mutated in place before each launch and passed on. The list branch overwrites only the
     * restaurant id, so ids set by an earlier tap stay in the object.
     */
    protected ReportIssueData issueContext;
    private RecyclerView recyclerView;
    private IssueAdapter adapter;
    /**
     * Stays "" when there is no "data2" context, and that blank title is then shown as-is.
     */
    private String title = "";
    /**
     * Registered as a field initializer, so it exists before the activity starts. Results for
     * request code 103 are routed to onActivityResultReceived.
     */
    private final ActivityResultLauncher<Intent> launcher = ActivityUtilsKt
            .registerActivityResult(this, 103, this);

    private void initViews() {
        recyclerView = findViewById(R.id.rvReportIssue);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        ArrayList<ShopIssue> list = (ArrayList<ShopIssue>) getIntent().getSerializableExtra("data");
        this.issueContext = (ReportIssueData) getIntent().getSerializableExtra("data2");
        if (issueContext != null) {
            title = issueContext.getTitle();
        }

        // A missing or empty list leaves the RecyclerView without an adapter, so nothing is shown.
        if (list != null && list.size() > 0) {
            items.addAll(list);
            setupAdapter();
        }


    }

    private void setupAdapter() {
        adapter = new IssueAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();
    }


    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored, so the user stays on this list.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK, data);
            this.finish();
        }
    }

    @Override
    public void goBack() {
        AppUtils.hideKeyboard(this);
        super.goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_issue);
        // initViews has to run first, because it sets the title that is read on the next lines.
        initViews();
        setupToolbar();
        // The literal "no_title" selects the default string resource. For example, the title
        // "Late" is shown as "Late", and "no_title" is shown as the report-issue string.
        setToolbarTitle(!title.equals("no_title") ? title : getString(R.string.title_report_issue));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportIssueItemClicked(Counter position) {
        // An out-of-range position throws here.
        selectedItem = items.get(position.getCount());
        // A type other than "list", including an empty one, is treated as a leaf that opens a
        // form.
        if (TextUtils.isEmpty(selectedItem.getType()) || !selectedItem.getType().equals("list")) {
            issueContext.setRestaurantId(selectedItem.getRestaurantId());
            issueContext.setBranchId(selectedItem.getBranchId());
            issueContext.setOrderId(selectedItem.getOrderId());
            issueContext.setCategoryKey(selectedItem.getCategoryKey());
            // Service type "3" gets the parcel form. Any other value gets the general form.
            Class c = "3".equals(issueContext.getServiceType()) ?
                    ParcelReportSubmissionActivity.class : ReportSubmissionActivity.class;
            Intent intent = new Intent(this, c);
            intent.putExtra("data", selectedItem);
            intent.putExtra("data2", issueContext);
            launcher.launch(intent);
            IxdenixApplication.getInstance().getErrorLogger().logEvent("Issue Subcategory Tapped", null);
        } else {
            issueContext.setRestaurantId(selectedItem.getRestaurantId());
            // Re-enters this activity with the child issues, which gives one more level of the
            // list.
            Intent intent = new Intent(this, ReportIssueActivity.class);
            intent.putExtra("data", selectedItem.getChildren());
            intent.putExtra("data2", issueContext);
            launcher.launch(intent);
            IxdenixApplication.getInstance().getErrorLogger().logEvent("Issue Category Tapped", null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventBus();
    }
}
