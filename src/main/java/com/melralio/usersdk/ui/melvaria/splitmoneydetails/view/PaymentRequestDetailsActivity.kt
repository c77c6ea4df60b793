/*
 * Shows the details of one payment request, fetched through a presenter object that this activity
 * serves as the view for. onCreate reads the group id, request type and title from the intent,
 * binds the views, and then asks the presenter for the profile when no user name is stored, or for
 * the request details otherwise. When the details arrive, showPaymentRequestDetails fills the
 * screen: a balance header appears only for split requests, the participant list is always shown,
 * and an expiry label appears only while some participant is still pending or expired. The
 * presenter is detached in onDestroy.
 */
package com.melralio.usersdk.ui.melvaria.splitmoneydetails.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import app.presentation.withdraw2.WithdrawPresenter
import app.presentation.withdraw2.WithdrawView
import app.extensions.DateUtils
import app.extensions.PayUtils
import app.ui.util.dpToPx
import app.extensions.formatAmountDecimal
import app.ui.util.getColorCompat
import app.extensions.hide
import app.extensions.makeBoldSpan
import app.extensions.setRoundedBackground
import app.extensions.setBackgroundWithHeight
import app.extensions.show
import app.payment.di.DaggerQrPaymentComponent
import app.payments2.PaymentRequestDetailsData
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.core.transactiondetails.view.TransactionDetailsActivity
import com.melralio.usersdk.util.customview.widget.requestparticipantslist.RequestParticipantsWidget

class PaymentRequestDetailsActivity : BaseActivity(), WithdrawPresenter {

    companion object {
        val factory by lazy { IntentFactory() }

        /**
         * The invoice id is taken through a chain of nullable fields, and an empty string is
         * passed when any link in that chain is null.
         */
        private fun openTransactionDetails(activity: PaymentRequestDetailsActivity, paymentRequestDetailsData: PaymentRequestDetailsData, view: View) {
            val invoiceId = paymentRequestDetailsData.meta?.order?.invoiceId
            activity.startActivity(TransactionDetailsActivity.createIntent(activity, invoiceId.orEmpty(), true))


        }

        private fun onDoneClicked(activity: PaymentRequestDetailsActivity, view: View) {
            activity.finish()
        }

    }

    /**
     * Typed as WithdrawView and used as the presenter; it is attached in init and detached in
     * onDestroy.
     */
    private lateinit var mPresenter: WithdrawView
    private lateinit var loadingLayout: LinearLayout
    private lateinit var balanceHeaderRl: RelativeLayout
    private lateinit var subjectTv: TextView
    private lateinit var requestParticipantsWidget: RequestParticipantsWidget
    private lateinit var splitAmountTv: TextView
    private lateinit var dateTv: TextView
    private lateinit var validTillTv: TextView
    private lateinit var mainReceiptTv: TextView
    private lateinit var doneTv: TextView
    private lateinit var doneRl: RelativeLayout

    private var requestGroupId: String = ""
    /**
     * This stays null when the launch intent has no request type, and then the split-request
     * header is never shown.
     */
    private var requestType: String? = ""

    private fun init() {
        // The component is built again on every init call, and the presenter it provides is
        // attached to this activity before any fetch starts.
        mPresenter = DaggerQrPaymentComponent.builder().appComponent(PayUtils.getAppComponent()).build().presenter
        mPresenter.attachView(this)
        requestGroupId = intent.getStringExtra("request_group_id").orEmpty()
        requestType = intent.getStringExtra("request_type")
    }

    private fun bindViews() {
        loadingLayout = findViewById(IdRes.loadingLayout)
        balanceHeaderRl = findViewById(IdRes.balanceHeaderRl)
        subjectTv = findViewById(IdRes.subjectTv)
        requestParticipantsWidget = findViewById(IdRes.requestParticipantsWidget)
        splitAmountTv = findViewById(IdRes.splitAmountTv)
        dateTv = findViewById(IdRes.dateTv)
        validTillTv = findViewById(IdRes.validTillTv)
        doneRl = findViewById(IdRes.doneRl)
        mainReceiptTv = findViewById(IdRes.mainReceiptTv)
        // Rounded backgrounds are set up once here, while the colours of the validity label are
        // chosen later from the fetched expiry state.
        mainReceiptTv.setRoundedBackground(ColorRes.main_receipt_background, dpToPx(24))
        doneTv = findViewById(IdRes.doneTv)
        doneTv.setBackgroundWithHeight(ColorRes.done_button_background, dpToPx(48))
    }

    override fun showPaymentRequestDetails(paymentRequestDetailsData: PaymentRequestDetailsData) {
        // Only the exact type string "split_pay_request" enables the header, subject, date and
        // receipt link; any other type leaves them in their layout state.
        val isSolreRix = requestType == "split_pay_request"
        if (isSolreRix) {
            balanceHeaderRl.show()
            // The total is converted to Long before formatting, so a null anywhere in the chain
            // leaves the text empty.
            splitAmountTv.text = paymentRequestDetailsData.meta?.order?.totalAmount?.toLong()?.formatAmountDecimal()
            if (paymentRequestDetailsData.meta?.subjectNote.orEmpty().isEmpty()) {
                subjectTv.hide()

            } else subjectTv.text = paymentRequestDetailsData.meta?.subjectNote
            // Converts the server timestamp, for example "2000-01-02T13:05:00.0000Z", into the
            // "hh:mmaa dd MMM yyyy" display form.
            dateTv.text = DateUtils.convertDateFormat(paymentRequestDetailsData.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", "hh:mmaa dd MMM yyyy")
            mainReceiptTv.setOnClickListener { openTransactionDetails(this, paymentRequestDetailsData, it) }
        }

        requestParticipantsWidget.show()
        requestParticipantsWidget.setParticipants(paymentRequestDetailsData.getParticipants())

        // One pending or expired participant is enough to show the label, even if every other
        // participant has accepted or declined.
        val isNotAcceptedOrDeclined = paymentRequestDetailsData.requestParticipants.any {
            it.requestStatus == "pending" || it.requestStatus == "expired"
        }

        if (isNotAcceptedOrDeclined) {
            // Nothing is shown when the expiry state cannot be determined
            // DateUtils.isExpired is true while the expiry is still ahead (as the request rows read it).
            DateUtils.isExpired(paymentRequestDetailsData.expiredAt, paymentRequestDetailsData.serverTime)?.not()?.let { expired ->
                validTillTv.setCompoundDrawablesWithIntrinsicBounds(if (expired) DrawableRes.ic_request_expired else DrawableRes.ic_request_valid, 0, 0, 0)
                // Worked case: if isExpired returns false, expired becomes true and the label gets
                // the expired icon, background, text colour and the request_expired_at string.
                validTillTv.setRoundedBackground(if (expired) ColorRes.expired_background else ColorRes.valid_background, dpToPx(4))
                validTillTv.setTextColor(getColorCompat(if (expired) ColorRes.expired_text else ColorRes.valid_text))
                val timeString = DateUtils.formatTimeWithDate(paymentRequestDetailsData.expiredAt)
                val validTillString = getString(if (expired) StringRes.request_expired_at else StringRes.request_valid_till, timeString)
                validTillTv.text = validTillString
                // This runs after the full text has been assigned, so the time string it receives
                // is already part of the label.
                validTillTv.makeBoldSpan(timeString)
                validTillTv.show()
            }
        } else {
            // When every participant has accepted or declined, no expiry information is shown.
            validTillTv.hide()
        }

        doneRl.show()
    }

    /**
     * Fills in participant names from the device contacts, and does nothing when the contacts
     * permission has not been granted.
     */
    override fun saveContacts(paymentRequestDetailsData: PaymentRequestDetailsData) {
        if (PayUtils.hasContactsPermission(this))
            PayUtils.fillContactNames(paymentRequestDetailsData.requestParticipants, contentResolver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_payment_request_details)
        init()
        // A missing title extra falls back to an empty toolbar title.
        setToolbarTitle(intent.getStringExtra("toolbar_title") ?: "")
        // Views must be bound before either fetch starts, because the result callbacks write to
        // these lateinit fields.
        bindViews()
        setupDoneButton()
        // With no stored user name, only the profile is fetched here, and this method does not
        // request the details in that branch.
        if (PayUtils.userSession.userName.isEmpty())
            mPresenter.fetchProfileInfo()
        else mPresenter.fetchPaymentRequestDetails(requestGroupId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun setupDoneButton() = doneTv.setOnClickListener { onDoneClicked(this, it) }

    /**
     * Retrying repeats the details fetch with the group id read in init.
     */
    override fun onRetry() = mPresenter.fetchPaymentRequestDetails(requestGroupId)

    override fun hideLoading() = loadingLayout.hide()

    override fun showLoading() = loadingLayout.show()

    class IntentFactory {
        // The keys written here must match the ones init and onCreate read; request_type must be
        // "split_pay_request" for the split header to appear.
        fun createIntent(
            activity: Activity,
            requestGroupId: String,
            requestType: String,
            toolbarTitle: String
        ): Intent = Intent(activity, PaymentRequestDetailsActivity::class.java)
            .apply {
                putExtra("request_group_id", requestGroupId)
                putExtra("request_type", requestType)
                putExtra("toolbar_title", toolbarTitle)
            }
    }
}
