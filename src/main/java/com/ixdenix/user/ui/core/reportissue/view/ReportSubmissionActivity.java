/*
 * Builds a support ticket from a dynamic form for one selected issue. onCreate reads the ShopIssue
 * and ReportIssueData extras and turns the issue's form items into JSON, prefilling trip-id inputs
 * for the listed parcel categories. It loads that JSON into the form view and wires the last field
 * as the submit button. prepareSubmission loads requester details from the stored profile and sets
 * the JWT identity; if there is no token, it schedules a fetch that ends in onZendeskTokenFetched.
 * On submit, the form values are flattened into a text description and packed with subject, tags
 * and custom fields into a TicketRequest. The hideLoading callback shows a dialog, and either of
 * its buttons finishes with RESULT_OK and a PassData extra.
 */
package com.ixdenix.user.ui.core.reportissue.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdenix.pathaoformbuilder.exceptions.InvalidJsonConfiguration;
import com.ixdenix.pathaoformbuilder.form.IxdenixFormView;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.support.view.CurrentTicketsActivity;
import com.ixdenix.user.ui.model.PassData;

import app.dialogs2.DialogBuilder;
import app.dialogs2.DialogManager;
import app.city.AppSettings;
import app.error.model.ApiError;
import app.holder.FlagHolder;
import app.model5.UserProfile;
import app.ui.confirm.ConfirmView;
import app.ui.confirm.ConfirmViewBase;
import app.util2.AndroidUtils;
import app.util2.AppUtils;
import app.work.WorkScheduler;

import di.ComponentsKtKt;

import issues.FormItem;
import app.ui.reportissue.ReportIssueData;
import issues.ShopIssue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import support.CustomFieldValue;
import support.RequesterInfo;
import support.SupportService;
import support.TicketRequest;

public class ReportSubmissionActivity extends BaseActivity implements ConfirmViewBase {

    protected String sessionId;
    protected String userToken;
    protected String orderId;
    protected String serviceType;
    protected String tripId;
    protected String issueId;
    /**
     * Stays "" if no stored profile is found.
     */
    protected String customerContact = "";
    protected String customerName = "";
    protected String customerId = "";
    protected String categoryKey;
    /**
     * Replaced in init by the context title when that title is non-empty. It is used in the ticket
     * type, message and some subjects.
     */
    protected String title = "Report Issue";
    protected String successMessage;
    protected String refundMessage;
    protected String restaurantId;
    protected String branchId;
    protected ReportIssueData issueData;

    protected SupportService issueService;
    private IxdenixFormView formView;
    private ConfirmView presenter;
    /**
     * Built once in onCreate. buildDescription re-parses it and pairs its fields with the
     * submitted form data by index.
     */
    private String formJson;
    private TextView titleView;
    /**
     * Matched by exact string equality against a field's "hints" value.
     */
    private final String[] tripLabels = new String[]{"Trip ID", "ট্রিপ আইডি"};
    /**
     * Only these category keys allow the trip-id prefill.
     */
    private final String[] listedIssueKeys =
            new String[]{
                    "parcels_lost_item",
                    "parcels_damaged_item",
                    "parcels_late_finished"
            };

    private void prepareSubmission() {
        try {
            // Any exception in this setup is reported and swallowed, so the screen still opens.
            this.issueService = IxdenixApplication.getInstance().getSessionCache();
            this.issueService.init(this);

            Context context = ReportSubmissionActivity.this;
            UserProfile user = AppSettings.getInstance(context).loadAuthData(context);
            if (user != null) {
                String userName = user.getName();
                // Fallbacks: the name becomes "Mobile App User", the contact falls back to the
                // email, and the id becomes "NA".
                this.customerName = TextUtils.isEmpty(userName) ? "Mobile App User" : userName;
                String phoneNumber = user.getPhone();
                this.customerContact = TextUtils.isEmpty(phoneNumber) ? user.getEmail() : phoneNumber;
                String id = user.getId();
                this.customerId = TextUtils.isEmpty(id) ? "NA" : id;
            }

            if (isUserLoggedIn()) {
                issueService.setJwtIdentity(getAccessToken());
            } else {
                // The progress indicator stays up until the FlagHolder event from the scheduled
                // token job arrives.
                showProgress();
                WorkScheduler.enqueueJwtAuthentication(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    /**
     * Field labels come from the raw config: "hints" for inputs and pickers, "title" for groups.
     * For example, an input hinted "Order" with value "12" and a radio titled "Size" with value
     * "L" give "Order : 12, Size : L". Empty values and other field types are skipped. On an
     * exception, whatever was built so far is returned.
     */
    private String buildDescription(JSONArray formData) {
        String description = "";
        try {
            JSONArray rawFormData = new JSONArray(formJson);
            for (int i = 0; i < formData.length(); i++) {
                JSONObject fieldObj = formData.getJSONObject(i);
                JSONObject rawFieldObj = rawFormData.getJSONObject(i);
                String type = fieldObj.getString("form_type");

                if (type.equals("input_field")
                        || type.equals("date_picker")
                        || type.equals("time_picker")) {
                    String value = fieldObj.getString("form_value");
                    if (!TextUtils.isEmpty(value)) {
                        String key = rawFieldObj.getString("hints");
                        description = appendField(description, key, value);
                    }
                } else if (type.equals("checkbox_group")
                        || type.equals("radio_group")) {
                    String value = fieldObj.getString("form_value");
                    if (!TextUtils.isEmpty(value)) {
                        String key = rawFieldObj.getString("title");
                        description = appendField(description, key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return description;
    }

    private void onCheckIssuesClicked(View view) {
        // The result is set and the screen finished before the tickets screen is started, so the
        // caller still receives RESULT_OK.
        finishWithResult();
        openCurrentTickets();
    }

    private void onSubmitClicked(View view) {
        // An invalid form only re-enables its fields, and nothing is sent.
        if (!formView.isValid()) {
            formView.setFieldsEnabled(true);
            return;
        }
        try {
            submitForm(formView.getFormData());
        } catch (InvalidJsonConfiguration e) {
            e.printStackTrace();
        }
    }

    private void setupSubmitButton() {
        try {
            formView.loadConfiguration(formJson);
            // The last configured field is treated as the submit button. If it is not a Button, no
            // click listener is set and the form cannot be submitted.
            View view = formView.getField(formView.getFormSize() - 1).getView();
            if (view instanceof Button) {
                view.setOnClickListener(this::onSubmitClicked);
            }
        } catch (InvalidJsonConfiguration e) {
            e.printStackTrace();
        }
    }

    private String appendField(String description, String key, String value) {
        // The first field gets no leading ", " separator.
        return TextUtils.isEmpty(description)
                ? formatField(key, value)
                : joinFields(description, key, value);
    }

    private String joinFields(String description, String key, String value) {
        return description + ", " + formatField(key, value);
    }

    private String formatField(String key, String value) {
        return key + " : " + value;
    }

    public static void hideKeyboard(Context context, View view) {
        // Uses the given view's window token, so the view must be attached to a window.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public String buildFormJson(List<FormItem> list) {
        try {
            JSONArray formData = new JSONArray();
            for (FormItem formItem : list) {
                // Each field's data is serialized through Gson as a LinkedHashMap, so the JSON
                // keys keep their insertion order.
                String fieldJson = new Gson().toJson(formItem.getFieldData(), LinkedHashMap.class);
                JSONObject fieldObj = new JSONObject(fieldJson);
                String hintText = fieldObj.optString("hints");
                boolean isValidTripId = isTripIdField(hintText);
                // Prefill the trip id input with the order id
                if (isValidTripId && fieldObj.getString("type").equals("input_field")) {
                    fieldObj.put("text", issueData.getOrderId());
                }
                formData.put(fieldObj);
            }
            return formData.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    protected void submitIssue(String description) {
        // Returns without showing progress when there is no connection.
        if (!checkInternet()) {
            return;
        }
        showProgress();
        // Set again here because the token may have arrived after prepareSubmission ran.
        issueService.setJwtIdentity(getAccessToken());
        TicketRequest request = buildRequest(description);
        issueService.createRequest3(request,
                new SupportService.CreateRequestCallback() {
                    @Override public void onRequestError(ApiError apiError) {
                        // Only the error path hides progress here. On success it stays up until
                        // finishWithResult hides it.
                        hideProgress();
                        AppUtils.showSnackbar(findViewById(android.R.id.content),
                                getString(R.string.something_went_wrong), 0);
                    }

                    @Override public void onRequestCreated(String ticketId) {
                        trackEvent("Issue Tracked");
                    }
                });
    }

    private boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    private void onUnderstandClicked(View view) {
        finishWithResult();
    }

    // A trip id label only counts for the listed parcel issue categories
    public boolean isTripIdField(String labelText) {
        // For example, category "parcels_damaged_item" with label "Trip ID" gives true. Any other
        // category gives false whatever the label is, and so does a null category.
        String categoryKey = this.issueData.getCategoryKey();
        boolean isValidId = false;
        for (String key : listedIssueKeys) {
            if (key.equals(categoryKey)) {
                isValidId = true;
                break;
            }
        }
        if (!isValidId) {
            return false;
        }
        for (String label : tripLabels) {
            if (label.equals(labelText)) {
                return true;
            }
        }
        return false;
    }

    public void openCurrentTickets() {
        Intent intent = new Intent(this, CurrentTicketsActivity.class);
        startActivity(intent);
    }

    /**
     * The title is appended to a copy of the context's trip labels, so repeated submits send the
     * same labels. Example: labels "Late", title "Delay" and description "A : x" give the message
     * "Late, Delay, A : x".
     */
    protected void submitForm(JSONArray formData) {
        String labels = this.issueData.getTripLabels();
        String description = buildDescription(formData);
        String messageLabels =
                TextUtils.isEmpty(labels) ? this.title : labels + ", " + this.title;
        String message;
        if (TextUtils.isEmpty(description)) {
            message = messageLabels;
        } else {
            message = messageLabels + ", " + description;
        }
        // messageLabels always contains the title, so this fallback applies only when the title
        // itself is empty.
        submitIssue(TextUtils.isEmpty(message) ? this.title : message);
        // submitIssue is asynchronous, so the keyboard is hidden while the request is still in
        // flight.
        hideKeyboard(this, this.formView);
    }

    @Override
    public void goBack() {
        hideKeyboard(this, formView);
        super.goBack();
    }

    protected void finishWithResult() {
        try {
            String serviceName;
            // A null serviceType throws here. The catch skips the analytics event, but the screen
            // still finishes.
            switch (this.serviceType) {
                case "1":
                    serviceName = "Bike";
                    break;
                case "6":
                    serviceName = "Auto";
                    break;
                case "4":
                case "11":
                    serviceName = "Food";
                    break;
                case "3":
                    serviceName = "Parcel";
                    break;
                case "10":
                    serviceName = "Shop";
                    break;
                case "12":
                    serviceName = "Courier Intercity";
                    break;
                default:
                    // Any unlisted code, including "2", "5" and "8", is logged as "Car".
                    serviceName = "Car";
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("servicetype", serviceName);
            bundle.putString("Order ID", orderId);
            IxdenixApplication.getInstance().getErrorLogger().logEvent("Issue Reported", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PassData passData = new PassData();
        // ReportIssueActivity forwards this intent unchanged up its chain of list screens.
        passData.setData(ReportIssueActivity.class.getSimpleName());
        hideProgress();
        Intent intent = new Intent();
        intent.putExtra("passData", passData);
        setResult(RESULT_OK, intent);
        finish();
    }

    private String getAccessToken() {
        // The login check treats a non-empty stored token as logged in.
        return AppSettings.getInstance(this).getZendeskJwtToken();
    }

    protected void trackEvent(String event) {
        // Sends the user token, the phone-model session id and the event name.
        presenter.showConfirmation(this.userToken, this.sessionId, event);
    }

    // Ticket custom fields, keyed by their support field ids
    protected ArrayList<CustomFieldValue> buildCustomFields() {
        // customerId is sent under two different field ids. Any value here can be null if the
        // context lacked it.
        ArrayList<CustomFieldValue> list = new ArrayList<>();
        list.add(new CustomFieldValue(80493327L, orderId));
        list.add(new CustomFieldValue(80493347L, customerName));
        list.add(new CustomFieldValue(80881308L, customerContact));
        list.add(new CustomFieldValue(80881328L, customerId));
        list.add(new CustomFieldValue(114099622233L, tripId));
        list.add(new CustomFieldValue(360008502014L, customerId));
        return list;
    }

    /**
     * Requires issueData and titleView to be set already. The presenter attached here is detached
     * in onDestroy.
     */
    public void init() {
        presenter = ComponentsKtKt.createApplicationComponent().getPresenter();
        presenter.attachView(this);
        this.sessionId = AndroidUtils.getPhoneModel(this);
        this.userToken = this.issueData.getUserToken();
        this.orderId = this.issueData.getOrderId();
        this.serviceType = this.issueData.getServiceType();
        this.tripId = this.issueData.getTripId();
        this.issueId = this.issueData.getIssueId();
        this.categoryKey = this.issueData.getCategoryKey();
        this.restaurantId = this.issueData.getRestaurantId();
        this.branchId = this.issueData.getBranchId();
        String titleText = this.issueData.getTitle();
        if (!TextUtils.isEmpty(titleText)) {
            this.title = titleText;
        }
        this.titleView.setText(this.title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submission);
        formView = findViewById(R.id.formView);
        titleView = findViewById(R.id.tvTitle);
        this.successMessage = getString(R.string.toast_submit_success);
        this.refundMessage = getString(R.string.toast_refund_message);
        Intent intent = getIntent();
        ShopIssue issue = (ShopIssue) intent.getSerializableExtra("data");
        this.issueData = (ReportIssueData) intent.getSerializableExtra("data2");
        // buildFormJson reads issueData through isTripIdField, so the "data2" extra must be read
        // before this line. A missing "data" extra throws here.
        this.formJson = buildFormJson(issue.getFormItems());
        setupToolbar();
        setToolbarTitle(getString(R.string.report_issue));
        init();
        // prepareSubmission may show progress, and onDestroy hides any that is still visible.
        prepareSubmission();
        setupSubmitButton();
    }

    @Override
    public void onDestroy() {
        hideProgress();
        presenter.detachView();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZendeskTokenFetched(FlagHolder flagHolder) {
        // The event payload is ignored. The token is simply read again from settings.
        hideProgress();
        if (isUserLoggedIn()) {
            issueService.setJwtIdentity(getAccessToken());
        } else {
            showMessage(getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
    }

    /**
     * An empty serviceType is stored as "1" before the switch. Example: orderId "A1" and title
     * "Late" give "IXDENIX_RIDE : Trip Id A1:Late". Types "4" and "11" use the title plus tracking
     * or restaurant id instead. Unlisted types fall to the parcels prefix.
     */
    protected String buildTripDescription() {
        // The rewrite persists in the field, so a later finishWithResult logs an empty type as
        // "Bike".
        if (TextUtils.isEmpty(this.serviceType)) {
            this.serviceType = "1";
        }
        switch (this.serviceType) {
            case "12":
                return "IXDENIX_COURIER_INTERCITY : Trip Id " + this.getTripReference();

            case "6":
                return "IXDENIX_AUTO : Trip Id " + this.getTripReference();

            case "10":
                return "IXDENIX_SHOP : Order Id " + this.getTripReference();

            case "8":
                return "IXDENIX_CAR_MAX : Trip Id " + this.getTripReference();

            case "11":
                return "[IXDENIX_FOOD] " + this.title + " - Restaurant ID: " + this.issueData.getRestaurantId();

            case "9":
                return "IXDENIX_CAR_COACH : Trip Id " + this.getTripReference();

            case "5":
                return "IXDENIX_CAR_LITE : Trip Id " + this.getTripReference();

            case "7":
                return "IXDENIX_CAR_PRIME : Trip Id " + this.getTripReference();

            case "4":
                return "[FOOD] " + this.title + " - Tracking ID: " + this.issueData.getTrackingId();

            case "1":
                return "IXDENIX_RIDE : Trip Id " + this.getTripReference();

            case "2":
                return "IXDENIX_CAR : Trip Id " + this.getTripReference();

            default:
                return "IXDENIX_PARCELS : Trip Id " + this.getTripReference();
        }
    }

    protected TicketRequest buildRequest(String description) {
        TicketRequest request = new TicketRequest();
        // The request's category, priority, name and email slots carry the trip id, issue id,
        // order id and service type from the context.
        request.setCategory(issueData.getTripId());
        request.setPriority(issueData.getIssueId());
        request.setName(issueData.getOrderId());
        request.setEmail(issueData.getServiceType());
        request.setType(this.title);
        request.setCustomFields(buildCustomFields());
        // Tags are built before the subject, so buildTags sees serviceType before
        // buildTripDescription may rewrite it.
        request.setTags(buildTags());
        request.setSubject(buildTripDescription());
        request.setDescription(description);
        RequesterInfo requestInfo = new RequesterInfo();
        requestInfo.setName(this.customerName);
        requestInfo.setPhone(this.customerContact);
        // The requester's email slot carries customerId.
        requestInfo.setEmail(this.customerId);
        request.setRequester(requestInfo);
        return request;
    }

    @Override
    public void hideLoading() {
        // Dialog 103 cannot be cancelled, so the user must pick one of its buttons, and both of
        // them finish the screen.
        DialogBuilder dialogBuilder = new DialogBuilder(103)
                .setType(1)
                .setTitle(this.successMessage)
                .setMessage(this.refundMessage)
                .setCancelable(false)
                .setPositiveButtonText(getString(R.string.i_understand))
                .setNegativeButtonText(getString(R.string.check_issues))
                .setPositiveClickListener(this::onUnderstandClicked)
                .setNegativeButtonClickListener(this::onCheckIssuesClicked);
        DialogManager.getInstance().showDialog(dialogBuilder, getSupportFragmentManager());
    }

    /**
     * For example, empty serviceType, issueId "X" and categoryKey "K" give [X, rides, User, K].
     * Types "3" and "12" fall to "parcels". Null ids are added as they are.
     */
    protected ArrayList<String> buildTags() {
        ArrayList<String> list = new ArrayList<>();
        list.add(issueId);
        switch (TextUtils.isEmpty(this.serviceType) ? "1" : this.serviceType) {
            case "10":
                list.add("shop");
                break;
            case "5":
                list.add("car_lite");
                break;
            case "7":
                list.add("prime");
                break;
            case "6":
                list.add("auto");
                break;
            case "8":
                list.add("max");
                break;
            case "9":
                list.add("coach");
                break;
            case "4":
            case "11":
                list.add("foodcomplaints");
                break;
            case "1":
                list.add("rides");
                break;
            case "2":
                list.add("cars");
                break;
            default:
                list.add("parcels");
                break;
        }
        list.add("User");
        list.add(categoryKey);
        return list;
    }

    public String getTripReference() {
        // Reads the title from the context, not the field, so a null context title gives, for
        // example, "A1:null".
        return this.orderId + ":" + this.issueData.getTitle();
    }
}
