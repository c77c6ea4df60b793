package com.ixdenix.sdk.wallet.customer.ui.reportissue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import app.city.AppSettings;
import app.error.model.ApiError;
import app.session.SessionManager;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;
import support.CustomFieldValue;
import support.SupportService;
import support.TicketRequest;
import support.ZendeskSupportService;

/**
 * Base of the wallet's report-issue screens. A screen lists its issues; each opens a dialog of one or two fields
 * under the issue's tag, and its submit files a support-desk ticket: the issue's label as the subject, the label and
 * each "hint : answer" as the description, the tag as the ticket's tag and buildCustomFields as its fields.
 */
public abstract class WalletBaseReportIssueActivity extends AppCompatActivity {

    /** The desk's customer-contact field, which the app's own report form fills too. */
    private static final long CUSTOMER_CONTACT_FIELD = 80881308L;

    private ProgressDialog progressDialog;
    private SupportService supportService;
    private String issueTag;
    private String issueTitle;

    public void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(StringIds.loading));
        progressDialog.setCancelable(false);
    }

    /** The desk's ticket service; tickets are filed as the holder of the app's support JWT. */
    protected void initZendesk() {
        supportService = new ZendeskSupportService();
        supportService.init(this);
    }

    protected void showSingleFieldDialog(String tag, String title, String hint, int inputType) {
        showFieldDialog(tag, title, new String[]{hint}, new int[]{inputType});
    }

    protected void showTwoFieldDialog(String tag, String title, String firstHint, int firstInputType,
                                      String secondHint, int secondInputType) {
        showFieldDialog(tag, title, new String[]{firstHint, secondHint}, new int[]{firstInputType, secondInputType});
    }

    /** Every field must be filled before the ticket is filed. */
    private void showFieldDialog(String tag, String title, String[] hints, int[] inputTypes) {
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        EditText[] inputs = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            inputs[i] = new EditText(this);
            inputs[i].setHint(hints[i]);
            inputs[i].setInputType(inputTypes[i]);
            fields.addView(inputs[i]);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(fields)
                .setPositiveButton(StringIds.submit, null)
                .setNegativeButton(StringIds.cancel, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            StringBuilder description = new StringBuilder(title);
            for (int i = 0; i < inputs.length; i++) {
                String answer = inputs[i].getText().toString().trim();
                if (answer.isEmpty()) {
                    inputs[i].setError(getString(StringIds.report_field_required));
                    return;
                }
                description.append(", ").append(hints[i]).append(" : ").append(answer);
            }
            dialog.dismiss();
            issueTag = tag;
            issueTitle = title;
            submit(description.toString());
        });
    }

    protected TicketRequest buildRequest(String description) {
        TicketRequest request = new TicketRequest();
        request.setSubject(issueTitle);
        request.setDescription(description);
        ArrayList<String> tags = new ArrayList<>();
        tags.add(issueTag);
        request.setTags(tags);
        request.setCustomFields(buildCustomFields());
        return request;
    }

    /** The fields of every wallet ticket (the wallet user's number); a screen adds its own. */
    protected List<CustomFieldValue> buildCustomFields() {
        List<CustomFieldValue> fields = new ArrayList<>();
        fields.add(new CustomFieldValue(CUSTOMER_CONTACT_FIELD, SessionManager.getInstance().getPhone()));
        return fields;
    }

    /** On success the screen tells so and closes; on failure it stays for another try. */
    private void submit(String description) {
        progressDialog.show();
        supportService.setJwtIdentity(AppSettings.getInstance(this).getZendeskJwtToken());
        supportService.createRequest3(buildRequest(description), new SupportService.CreateRequestCallback() {
            @Override
            public void onRequestCreated(String ticketId) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), StringIds.report_submitted, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onRequestError(ApiError apiError) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), StringIds.genericError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (supportService != null) {
            supportService.cancelPending();
        }
        super.onDestroy();
    }
}
