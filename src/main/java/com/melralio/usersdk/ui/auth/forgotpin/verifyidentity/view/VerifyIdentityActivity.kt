/*
 * Runs the identity-question step of PIN recovery. onCreate turns the questions in the
 * DrariNoVerifyOtpResponse extra into VerifyIdentityQuesAns rows shown by a QuestionAdapter. The
 * adapter's callbacks write answers back and toggle the submit button. Submit builds one
 * AnswerPayload per question and passes them, with the OTP token, to the LivelinessPresenter,
 * which init attaches to this view. Of the view methods, showDetails opens ResetPinActivity, while
 * showProgress and showMessage open FailedResponseActivity. Every child is started through
 * resultLauncher, so a RESULT_OK from a child closes this screen and passes the child's data on.
 */
package com.melralio.usersdk.ui.auth.forgotpin.verifyidentity.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.auth.ekycflow.error.model.AuthErrorModel
import com.melralio.usersdk.ui.auth.forgotpin.common.view.FailedResponseActivity
import com.melralio.usersdk.ui.auth.forgotpin.resetpin.view.ResetPinActivity
import drarino.DrariNoVerifyOtpResponse
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.getColorCompat
import talnelio.AnswerPayload
import app.identity.SecurityAnswerValidateRequest
import talnelio.ValidateIdentityAnswerResponse
import talnelio.VerifyIdentityQuesAns
import injection.AuthComponent
import liveliness.view.LivelinessPresenter
import liveliness.view.LivelinessView
import questionui.QuestionAdapter

class VerifyIdentityActivity : BaseActivity(), LivelinessView {

    /**
     * Built and attached in init(), which onCreate calls before any submit can happen.
     */
    private lateinit var mPresenter: LivelinessPresenter

    private lateinit var submitBtn: LoadingButtonPay

    /**
     * The same list object is handed to QuestionAdapter. updateAnswer changes its items in place
     * and submitAnswers reads them.
     */
    private val questions = ArrayList<VerifyIdentityQuesAns>()
    /**
     * Cleared at the start of every submit, so payloads from an earlier attempt never carry over.
     */
    private val answers = ArrayList<AnswerPayload>()
    /**
     * Registered at construction, before the activity starts, as the result API requires. Any
     * result code other than RESULT_OK leaves this screen open for another attempt.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, result.data)
                finish()
            }
        }

    private fun submitAnswers(verifyOTPResponse: DrariNoVerifyOtpResponse) {
        answers.clear()
        // A click while the button is disabled sends nothing, and answers is left empty.
        if (!submitBtn.isEnabled)
            return

        for (question in questions) {
            answers.add(AnswerPayload(question.answer, question.questionSlug))
        }

        // With no questions, nothing is sent. A null token also returns before the presenter is
        // called.
        if (answers.size > 0) {
            mPresenter.showInstruction(
                otpFlowId = verifyOTPResponse.token ?: return,
                answersPayloadRequest = SecurityAnswerValidateRequest(answers)
            )
        }
    }

    /**
     * Back always reports RESULT_OK with resultIntent(), the same as the dialog button in
     * showError.
     */
    override fun onBackPressed() {
        hideKeyboard()
        setResult(Activity.RESULT_OK, resultIntent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_verify_identity)
        init()
        setToolbarTitleById(R.string.identity_verification)
        submitBtn = findViewById(R.id.submitBtnPay)
        // Submit starts disabled until updateAnswer finds every answer long enough.
        submitBtn.setButtonEnable(false)
        // The extra must be present and of this type, because `as` throws on null or on any other
        // type.
        val verifyOtpResponse =
            intent.getSerializableExtra(OTP_RESPONSE_DATA) as DrariNoVerifyOtpResponse

        // Each question becomes a row with an empty answer. viewType is 1 when fieldType is "DATE"
        // and 2 for any other value.
        verifyOtpResponse.responseData.data.forEach { questionDataResponse ->
            questions.add(
                VerifyIdentityQuesAns(
                    viewType = if (questionDataResponse.fieldType == "DATE") 1 else 2,
                    question = questionDataResponse.questionText,
                    answer = "",
                    questionSlug = questionDataResponse.questionSlug,
                    hintText = questionDataResponse.hintText,
                    fieldType = questionDataResponse.fieldType,
                    minLength = questionDataResponse.answerMinLength,
                    maxLength = questionDataResponse.answerMaxLength
                )
            )
        }

        val questionAdapter =
            QuestionAdapter(questions, object : QuestionAdapter.OnValueInsertedListener {
                // A null slug is ignored. A null value is stored as an empty answer, which fails
                // any minLength above 0.
                override fun onValueChanged(questionSlug: String?, value: String?) {
                    updateAnswer(questionSlug ?: return, value ?: "")
                }

                // Clearing a field only disables submit. The stored answer stays as it was until
                // the next onValueChanged.
                override fun onCleared() {
                    disableSubmit()
                }
            })

        val questionRecyclerView = findViewById<RecyclerView>(R.id.questionRecyclerView)
        questionRecyclerView.adapter = questionAdapter
        submitBtn.setOnClickListener {
            submitAnswers(verifyOtpResponse)
        }
    }

    private fun init() {
        mPresenter = AuthComponent.builder().appComponent(PayUtils.getAppComponent()).build().getPresenter()
        mPresenter.attachView(this)
    }

    /**
     * Example: with minLength 4 on both questions and answers "1234" and "12", the loop returns at
     * the second question and submit stays disabled. When that answer becomes "5678", the loop
     * completes and submit is enabled.
     */
    private fun updateAnswer(slug: String, answer: String) {
        for (question: VerifyIdentityQuesAns in questions) {
            if (question.questionSlug == slug) {
                question.answer = answer
            }
            // Walks the questions in list order and returns at the first answer shorter than its
            // minLength, so reaching the end means every answer met its minimum. maxLength is not
            // checked here.
            if (question.answer.length < question.minLength) {
                disableSubmit()
                return
            }
        }
        submitBtn.setButtonEnable(true)
    }

    private fun disableSubmit() {
        submitBtn.setButtonEnable(false)
    }

    /**
     * Despite its name, this opens the locked-account failure screen. Its result arrives in
     * resultLauncher like every other child's.
     */
    override fun showProgress() {
        resultLauncher.launch(
            FailedResponseActivity.createIntent(
                this@VerifyIdentityActivity,
                AuthErrorModel(
                    titleId = R.string.error_dialog_title,
                    descriptionId = getString(R.string.acc_locked_desc_pay),
                    buttonTextId = R.string.login_now,
                    headerTitle = R.string.back,
                    icon = R.drawable.ic_generic_fail,
                    buttonBackground = R.drawable.ic_error_icon,
                    buttonTextColor = getColorCompat(this@VerifyIdentityActivity, R.color.errorRed),
                    backClickActionCode = "navigate_to_login",
                    buttonClickActionCode = "call_customer_care"
                )
            )
        )
    }

    override fun showError() {
        PaymentDialogs.showGenericDialog(
            activity = this,
            dialogTitle = R.string.error,
            dialogMessage = R.string.generic_error_message,
            buttonText = R.string.ok_btn
        ) {
            setResult(Activity.RESULT_OK, resultIntent())
            finish()
        }
    }

    /**
     * attemptLeft is placed into the mismatch description as given. Submit is then disabled until
     * an answer changes and updateAnswer runs again.
     */
    override fun showMessage(attemptLeft: String) {
        resultLauncher.launch(
            FailedResponseActivity.createIntent(
                this@VerifyIdentityActivity,
                AuthErrorModel(
                    titleId = R.string.title_wrong_details,
                    descriptionId = getString(R.string.identity_questions_are_not_match, attemptLeft),
                    buttonTextId = R.string.ok_btn,
                    headerTitle = R.string.identity_verification,
                    icon = -1
                )
            )
        )
        submitBtn.setButtonEnable(false)
    }

    override fun showDetails(response: ValidateIdentityAnswerResponse) {
        // The answer step's signature (the reply's token) becomes ResetPinActivity's token. When it is null nothing is launched and
        // this screen stays open.
        resultLauncher.launch(ResetPinActivity.createIntent(this, response.token ?: return))
    }

    companion object {
        /**
         * createIntent and onCreate share this key, and the response travels as a Serializable
         * extra.
         */
        private const val OTP_RESPONSE_DATA = "otp_response"

        fun createIntent(activity: Activity, verifyOtpResponse: DrariNoVerifyOtpResponse): Intent =
            Intent(activity, VerifyIdentityActivity::class.java).putExtra(
                OTP_RESPONSE_DATA,
                verifyOtpResponse
            )
    }
}
