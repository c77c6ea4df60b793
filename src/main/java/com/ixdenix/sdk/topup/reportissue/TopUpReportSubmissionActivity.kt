/*
 * Turns an issue's hint configurations into a form, sends the user's answers as a support ticket
 * for one top-up, then records the returned ticket id against that top-up. The launching activity
 * passes an Issue and an IssueInfo. onCreate serializes the hints into a JSON array that drives
 * the form view and later labels each answer by position. On submit, the stored description, the
 * localized title and the labelled answers become the ticket text. After the support service
 * returns a ticket id, the repository is told about it, and only that acknowledgement brings up
 * the confirmation dialog. The progress dialog and the composite disposable are shared across
 * these steps and released in onDestroy.
 */
package com.ixdenix.sdk.topup.reportissue

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import app.binding.FormBinding
import app.error.model.ApiError
import confirm.ConfirmDialog
import support.RequesterInfo
import app.hint.Hint
import app.hint.Issue
import app.hint.IssueInfo
import support.CustomFieldValue
import support.SupportService
import support.TicketRequest
import support.ZendeskSupportService
import app.res.R
import app.topup.TopUpManager
import app.topup.model.RequestError
import app.topup.util.applyEnterTransition
import app.topup.util.applyExitTransition
import app.topup.util.applyObservableSchedulers
import app.topup.util.hideKeyboard
import app.topup.util.reportUnauthorized
import app.topup.util.showErrorMessage
import app.topup.util.showOfflineError
import app.topup.util.showSnackbar
import com.google.gson.Gson
import com.ixdenix.pathaoformbuilder.exceptions.InvalidJsonConfiguration
import com.ixdenix.sdk.topup.data.model.api.ApiException
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import com.ixdenix.sdk.topup.history.TopUpHistoryDetailsActivity
import com.ixdenix.sdk.topup.view.base.TopUpBaseActivity
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import topup.api.TopUpRepository

class TopUpReportSubmissionActivity : TopUpBaseActivity() {

    companion object {
        /**
         * The extra keys "issue" and "info" must match the ones onCreate reads back.
         */
        fun launch(
            activity: Activity,
            requestCode: Int,
            issue: Issue?,
            issueInfo: IssueInfo?
        ) {
            val intent = Intent(
                activity,
                TopUpReportSubmissionActivity::class.java
            )
            intent.putExtra("issue", issue)
            intent.putExtra("info", issueInfo)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: FormBinding
    /**
     * Holds the JSON array text of each hint's form configuration, in hint order; the form loads
     * from it and formatFormAnswers reuses it to label answers by index.
     */
    private var formJson: String? = null
    private var issueInfo: IssueInfo? = null
    /**
     * Kept separately because submitFormData overwrites issueInfo.issueDescription.
     */
    private var baseDescription: String? = null
    private var supportProvider: SupportService? = null
    private var progressDialog: ProgressDialog? = null
    private lateinit var topUpRepository: TopUpRepository
    private lateinit var compositeDisposable: io.reactivex.disposables.CompositeDisposable
    /**
     * Read once when the activity is constructed; the helpers below supply fallbacks so name,
     * phone, type and city are never null in the ticket.
     */
    private val user = TopUpManager.getInstance().getUser()

    private fun userName() = user?.name ?: "Mobile App User"

    private fun userEmail() = user?.email

    private fun userPhone() = user?.phoneNumber ?: "NA"

    private fun userType() = user?.type ?: "NA"

    private fun userCityId() = user?.cityId ?: ""

    private fun userCityName() = user?.cityName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        compositeDisposable = io.reactivex.disposables.CompositeDisposable()
        topUpRepository = TopUpManager.getInstance().getConfig()

        val intent = intent
        // API 33 and up use the typed overload; older releases use the untyped call with a safe
        // cast, so a value of the wrong type becomes null.
        val issue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "issue",
                Issue::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("issue") as? Issue?
        }
        issueInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "info",
                IssueInfo::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("info") as? IssueInfo?
        }
        baseDescription = issueInfo?.issueDescription
        // Without an issue, formJson stays null.
        issue?.let { formJson = serializeHints(it.hints ?: emptyList()) }

        // Neither back nor an outside touch closes it, so it stays up until the code dismisses it
        // after a request finishes.
        progressDialog = ProgressDialog(this).apply {
            setCancelable(false)
        }
        progressDialog?.setCanceledOnTouchOutside(false)

        setupActionBar(
            binding.toolbar,
            getString(R.string.top_up_title_report_issue)
        )
        // getTitleText needs issueInfo, which is set above, and the provider is created before the
        // form's submit button is wired.
        init()
        initSupportProvider()
        setupFormView()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // 245 is the request code used by openTopUpScreen, so returning from the top-up screen
        // opens history whatever the result code.
        if (requestCode == 245) openHistory()
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Dismissing avoids a leaked dialog window, and clearing disposes pending repository
        // callbacks so they cannot reach destroyed views.
        dismissProgressDialog()
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun init() {
        binding.actionText.text = getTitleText()
    }

    private fun setupFormView() {
        try {
            binding.formView.loadConfiguration(formJson)
            // The last field of the form is its submit button.
            val submitButton =
                binding.formView.getField(binding.formView.formSize - 1)
                    ?.view as? Button
            submitButton?.setOnClickListener { onSubmitClicked(it) }
        } catch (e: InvalidJsonConfiguration) {
            // A malformed configuration leaves the form without a submit listener.
            e.printStackTrace()
        }
    }

    private fun serializeHints(hints: List<Hint>): String {
        return try {
            val items = JSONArray()
            for (hint in hints) {
                val configuration = hint.formConfig
                // Each config goes through Gson as a map and then into a JSONObject, so the array
                // holds JSON objects rather than strings.
                val configurationJson = Gson().toJson(
                    configuration,
                    LinkedHashMap::class.java
                )
                val configurationObject = JSONObject(configurationJson)
                items.put(configurationObject)
            }
            items.toString()
        } catch (e: Exception) {
            // Any failure discards every hint and yields an empty string, not a partial array.
            e.printStackTrace()
            TopUpManager.getInstance().handleError(e)
            ""
        }
    }

    private fun onSubmitClicked(view: View) {
        // An invalid form only re-enables its fields; nothing is sent until validation passes.
        if (!binding.formView.isValid()) {
            binding.formView.setFieldsEnabled(true)
        } else {
            try {
                val responses = binding.formView.getFormData()
                submitFormData(responses)
            } catch (e: InvalidJsonConfiguration) {
                e.printStackTrace()
            }
        }
    }

    private fun submitFormData(responses: JSONArray?) {
        val answers = formatFormAnswers(responses)
        // Example: stored description "Late", title "Wrong amount" and answers "Amount : 50" give
        // the ticket text "Late, Wrong amount, Amount : 50", while issueInfo keeps "Late, Wrong
        // amount"; with no stored description the text starts from the title.
        var description = baseDescription
        description = if (description.isNullOrBlank()) {
            getTitleText()
        } else {
            "$description, ${getTitleText()}"
        }
        issueInfo?.issueDescription = description
        val finalDescription = if (answers.isNotBlank()) {
            "$description, $answers"
        } else {
            description
        }

        submitIssue(
            if (TextUtils.isEmpty(finalDescription)) {
                getTitleText()
            } else {
                finalDescription
            }
        )
        hideKeyboard(this)
    }

    private fun formatFormAnswers(responses: JSONArray?): String {
        if (responses == null) return ""
        var description = ""
        try {
            // Answers are paired with hints by index, so the form data must match formJson in
            // order and count; a mismatch or a missing key throws, is caught, and whatever was
            // built so far is returned.
            val hints = JSONArray(formJson)
            for (index in 0 until responses.length()) {
                val item = responses.getJSONObject(index)
                val hint = hints.getJSONObject(index)
                val type = item.getString("form_type")
                // Choice fields are labelled by their title, text and picker fields by their hint.
                val titled = type == "radio_group" ||
                    type == "checkbox_group"
                val hinted = type == "input_field" ||
                    type == "time_picker" ||
                    type == "date_picker"
                if (titled || hinted) {
                    val value = item.getString("form_value")
                    // Blank answers are skipped, so unanswered fields add no label.
                    if (!value.isNullOrBlank()) {
                        val label = if (titled) {
                            hint.getString("title")
                        } else {
                            hint.getString("hints")
                        }
                        description = appendFormField(
                            description,
                            label,
                            value
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return description
    }

    private fun appendEntry(description: String, label: String, value: String) =
        "$description, ${formatEntry(label, value)}"

    private fun formatEntry(label: String, value: String) =
        "$label : $value"

    /**
     * Example: starting from "", ("Amount", "50") gives "Amount : 50", then ("Date", "Mon") gives
     * "Amount : 50, Date : Mon".
     */
    private fun appendFormField(description: String, label: String, value: String) =
        if (description.isBlank()) {
            formatEntry(label, value)
        } else {
            appendEntry(description, label, value)
        }

    private fun submitIssue(description: String) {
        progressDialog?.setTitle(R.string.p_topup_submit_form)
        progressDialog?.setMessage(
            resources.getString(R.string.p_topup_please_wait)
        )
        // supportProvider is null only when the ZendeskSupportService constructor threw during
        // initSupportProvider; the user then sees a generic error.
        if (supportProvider == null) {
            showSnackbar(
                binding.container,
                getString(R.string.top_up_unknown_error)
            )
            return
        }
        showProgressDialog()

        // Set again so the request carries the current session token rather than the one from
        // onCreate.
        supportProvider?.setJwtIdentity(TopUpManager.getInstance().getSessionToken())
        supportProvider?.createRequest3(
            buildRequest(description),
            object : SupportService.CreateRequestCallback {
                // The progress dialog stays up; it is dismissed once the repository acknowledges
                // the ticket id.
                override fun onRequestCreated(zendeskId: String) {
                    submitZendeskIssueId(zendeskId)
                }

                override fun onRequestError(error: ApiError) {
                    dismissProgressDialog()
                    showSnackbar(
                        binding.container,
                        getString(R.string.top_up_unknown_error)
                    )
                }
            }
        )
    }

    private fun submitZendeskIssueId(zendeskId: String?) {
        // In the normal flow the dialog is already showing; the isShowing guard makes this repeat
        // call do nothing.
        showProgressDialog()
        // Without issue info the update goes out for top-up id -1.
        val topUpId = issueInfo?.topUpId ?: -1L
        // The subscriber gets either a value or an error; the value is ignored and only the error
        // decides the outcome, and the disposable is kept so onDestroy can cancel it.
        val updateZendeskIssue =
            topUpRepository.updateZenDeskIssueId(topUpId, zendeskId ?: "")
                .applyObservableSchedulers()
                .subscribe { _, e -> handleAcknowledgeResult(e) }
        compositeDisposable.add(updateZendeskIssue)
    }

    private fun handleAcknowledgeResult(e: Throwable?) {
        dismissProgressDialog()
        if (e != null) {
            // Unauthorized and offline errors get their own handling and are not passed to
            // handleError.
            if (e is UnauthorizedException) {
                reportUnauthorized()
                return
            }
            if (e is UnknownHostException) {
                showOfflineError(binding.container)
                return
            }
            // Only an ApiException carries a label; for any other error the label is null, Gson
            // returns null for it, and showErrorMessage receives a null error.
            val label =
                (e as? ApiException)?.apiError?.label
            val error = Gson().fromJson(label, RequestError::class.java)
            showErrorMessage(binding.container, error)
            TopUpManager.getInstance().handleError(e)
            return
        }
        // The confirmation appears only after both the ticket and the repository update succeed.
        showSubmittedDialog()
    }

    private fun openHistory() {
        val intent = Intent(
            this,
            TopUpHistoryDetailsActivity::class.java
        )
        intent.putExtra(
            "top_up_id",
            issueInfo?.topUpId
        )
        // CLEAR_TOP removes the activities above an existing history details instance, this screen
        // included, instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        applyEnterTransition(this)
    }

    private fun buildRequest(description: String): TicketRequest {
        val request = TicketRequest()
        request.name = issueInfo?.topUpId.toString()
        request.email = "Top-Up"
        request.category = userCityId()
        request.priority = userCityName()
        request.type = getTitleText()
        request.customFields = buildFields()
        request.tags = buildTags()
        request.subject = buildLabel()
        // The description is the text assembled in submitFormData.
        request.description = description

        val details = RequesterInfo()
        details.name = userName()
        details.email = userEmail()
        details.phone = userPhone()
        request.requester = details
        return request
    }

    private fun buildLabel(): String {
        // Example: top-up id 42 with the title "Wrong amount" gives the subject "IXDENIX_TOP_UP:
        // ID 42:Wrong amount".
        return "IXDENIX_TOP_UP: ID ${issueInfo?.topUpId}:${
            issueInfo?.localizedTitle(
                Locale.getDefault().language
            )
        }"
    }

    private fun buildFields(): ArrayList<CustomFieldValue> {
        // Each numeric id is passed through unchanged as the key for its value.
        val fields = ArrayList<CustomFieldValue>()
        fields.add(
            CustomFieldValue(
                360029909533L,
                issueInfo?.topUpId?.toString()
            )
        )
        fields.add(CustomFieldValue(80493347L, userName()))
        fields.add(CustomFieldValue(80881308L, userEmail()))
        fields.add(CustomFieldValue(80881328L, userPhone()))
        fields.add(CustomFieldValue(114099622233L, userCityId()))
        fields.add(CustomFieldValue(360008502014L, userPhone()))
        return fields
    }

    private fun buildTags(): ArrayList<String> {
        // A missing city name or tag becomes an empty string, so the list holds no nulls.
        val tags = ArrayList<String>()
        tags.add(userCityName())
        tags.add("top_up")
        tags.add(userType())
        tags.add(issueInfo?.tag ?: "")
        return tags
    }

    private fun initSupportProvider() {
        try {
            // If the constructor throws, supportProvider stays null; a later failure in init or
            // setJwtIdentity leaves the instance set.
            supportProvider = ZendeskSupportService()
            supportProvider?.init(this)
            supportProvider?.setJwtIdentity(
                TopUpManager.getInstance().getSessionToken()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            TopUpManager.getInstance().handleError(e)
        }
    }

    private fun showSubmittedDialog() {
        // Not cancelable, so the user must choose Yes for history or No for the top-up screen;
        // both record the report first.
        ConfirmDialog.Builder(
            getString(R.string.p_topup_thanks_for_submitting),
            getString(R.string.p_topup_issue_submitted_desc)
        )
            .positiveText(
                getString(R.string.p_topup_yes)
            )
            .negativeText(
                getString(R.string.p_topup_no)
            )
            .cancelable(false)
            .setDialogListener(
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onPositive() {
                        trackIssueReported()
                        openHistory()
                    }

                    override fun onNegative() {
                        trackIssueReported()
                        openTopUpScreen()
                    }

                    override fun onCanceled() {}

                    override fun onNeutral() {}
                }
            )
            .build()
            .show(supportFragmentManager, "ReportSubmitted")
        // Dispatched as soon as the dialog is shown, before the user picks either option.
        TopUpManager.getInstance().dispatchEvent("Submit Issue Tapped")
    }

    private fun trackIssueReported() {
        try {
            // A failure while building or sending this event is only reported and never blocks the
            // navigation that follows.
            val currentTime = Calendar.getInstance().time
            val bundle = Bundle()
            bundle.putString("servicetype", "Top-Up")
            bundle.putString("Order ID", issueInfo?.topUpId.toString())
            bundle.putString("History Date", issueInfo?.historyTime)
            bundle.putString("Current Date", currentTime.toString())
            TopUpManager.getInstance().dispatchEvent("Issue Reported", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
            TopUpManager.getInstance().handleError(e)
        }
    }

    private fun openTopUpScreen() {
        // With no activity class configured, No only closes the dialog and this screen stays open.
        val activityClass = TopUpManager.getInstance().getActivityClass()
        if (activityClass != null) {
            try {
                startActivityForResult(
                    Intent(
                        this,
                        activityClass
                    ),
                    245
                )
                applyExitTransition(this)
            } catch (e: Exception) {
                TopUpManager.getInstance().handleError(e)
            }
        }
    }

    private fun getTitleText() =
        issueInfo?.localizedTitle(Locale.getDefault().language) ?: getString(R.string.top_up_title_report_issue)

    private fun showProgressDialog() {
        // Checking isShowing first lets both methods be called any number of times in any order.
        if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }

    private fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }
}
