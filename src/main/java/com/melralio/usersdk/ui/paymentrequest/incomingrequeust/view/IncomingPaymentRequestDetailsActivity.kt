/*
 * Shows one incoming money request, fetched by id, and lets the user pay or reject it. onCreate
 * reads the id from the intent, attaches an OtpPresenter, binds the views and passes the id to the
 * presenter. The presenter answers through the OtpView2 callbacks: showItems caches the
 * RequestDetailsData, and showError6 marks that data rejected. renderRequest redraws the whole
 * screen from the cached data and runs again after every status change, including when the pay
 * flow started from btnContinue returns. The latest status is kept in requestStatus and handed
 * back to the caller when the user leaves.
 */
package com.melralio.usersdk.ui.paymentrequest.incomingrequeust.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.extensions.ActivityResultListener
import app.extensions.DateUtils
import app.extensions.PayUtils
import app.ui.util.dpToPx
import app.extensions.formatTakaDecimal
import app.ui.util.getColorCompat
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.makeBoldSpan
import app.extensions.registerActivityResult
import app.extensions.setColorSpan
import app.extensions.setRoundedBackground
import app.extensions.setRoundedLayoutBackground
import app.extensions.show
import app.notes.ui.NoteInputBottomSheet
import app.request.model.IncomingData
import app.wallet.otp.OtpPresenter
import app.wallet.otp.OtpView2
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.ui.sendmoney.home.view.SendMoneyActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import di.provider.RequestsComponentBuilder
import money.request.model.RequestDetailsData

class IncomingPaymentRequestDetailsActivity : BaseActivity(), OtpView2 {
    private lateinit var shimmerLayout: LinearLayout
    private lateinit var rlRequestDetails: RelativeLayout
    private lateinit var tvInvoiceTitle: TextView
    private lateinit var rlInvoiceInfo: RelativeLayout
    private lateinit var ivMerchantInfo: ImageView
    private lateinit var ivRequester: ImageView
    private lateinit var tvUserName: TextView
    private lateinit var tvMerchantName: TextView
    private lateinit var tvMerchantMobileNumber: TextView
    private lateinit var tvUserInfo: TextView
    private lateinit var tvMobileNumber: TextView
    private lateinit var tvPaymentDate: TextView
    private lateinit var tvAmount: TextView
    private lateinit var tvFeeAmount: TextView
    private lateinit var tvTotalAmount: TextView
    private lateinit var tvNoteTitle: TextView
    private lateinit var tvNote: TextView
    private lateinit var tvReasonTitle: TextView
    private lateinit var tvReason: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvPaymentAmount: TextView
    private lateinit var btnContinue: LoadingButtonPay
    private lateinit var btnReject: LoadingButtonPay
    private lateinit var llUserInfo: LinearLayout
    private lateinit var tvRequestedBy: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvValidTill: TextView
    private lateinit var btnDone: LoadingButtonPay
    private lateinit var noteDivider: View
    private lateinit var mPresenter: OtpPresenter
    /**
     * Cached request shown on screen; it stays null until showItems delivers it, and renderRequest
     * draws nothing before then.
     */
    private var incomingRequestData: RequestDetailsData? = null
    /**
     * Read once in init; it is an empty string when the launching intent carries no "request_id"
     * extra, and that empty id is still passed on to the presenter.
     */
    private var requestId: String = ""
    /**
     * Status reported back in onBackPressed; it stays empty unless the pay flow returns OK
     * (approved) or showError6 runs (rejected).
     */
    private var requestStatus: String = ""
    /**
     * Handles the result of the pay screen launched from btnContinue. On RESULT_OK the cached
     * request takes the returned note and the approved status, so the re-render switches to the
     * non-pending layout. Any other result code only closes this screen when the result flags the
     * split-pay request as expired.
     */
    private val resultLauncher = registerActivityResult(object : ActivityResultListener {
        override fun onActivityResult(resultCode: Int, result: Intent?) {
            // A null result intent counts as not expired.
            val isExpired = result?.getBooleanExtra("is_split_pay_request_expired", false) ?: false
            if (resultCode == Activity.RESULT_OK) {
                // A missing note becomes an empty string, which hides the note views on re-render.
                incomingRequestData?.request?.note = result?.getStringExtra("note") ?: ""
                incomingRequestData?.request?.requestStatus = IncomingData.getApprovedStatus()
                requestStatus = IncomingData.getApprovedStatus()
                renderRequest()
            } else
                if (isExpired) finish()
        }
    })

    companion object Launcher {
        // Builds the launch intent; "request_id" feeds requestId, and "is_from_notification"
        // chooses the toolbar title.
        fun createIntent(
            activity: Activity,
            requestId: String,
            isFromNotification: Boolean
        ): Intent {
            return Intent(activity, IncomingPaymentRequestDetailsActivity::class.java)
                .putExtra("request_id", requestId)
                .putExtra("is_from_notification", isFromNotification)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView because it only reads the intent and wires the presenter, and
        // it must run before validateInput uses mPresenter and requestId.
        init()
        setContentView(R.layout.activity_details_incoming_payment_request)
        setToolbarTitle(if (intent.getBooleanExtra("is_from_notification", false)) getString(R.string.request_details) else getString(R.string.req_money_details))
        bindViews()
        setupClickListeners()
        // Called after bindViews, so if the presenter calls back into showItems or showError6,
        // renderRequest finds every lateinit view set. Called earlier, those views would throw
        // UninitializedPropertyAccessException.
        mPresenter.validateInput(requestId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter when the screen is destroyed.
        mPresenter.detachView()
    }

    override fun showItems(incomingRequestData: RequestDetailsData) {
        this.incomingRequestData = incomingRequestData
        renderRequest()
    }

    private fun init() {
        // The presenter comes from the component's getMainRepository and is attached straight away
        // so it can deliver callbacks to this activity.
        mPresenter = RequestsComponentBuilder.builder().appComponent(PayUtils.getAppComponent()).build().getMainRepository()
        mPresenter.attachView(this)
        requestId = intent.getStringExtra("request_id") ?: ""
    }

    private fun bindViews() {
        shimmerLayout = findViewById(R.id.shimmerLayout)
        rlRequestDetails = findViewById(R.id.rlRequestDetails)
        tvInvoiceTitle = findViewById(R.id.tvInvoiceTitle)
        rlInvoiceInfo = findViewById(R.id.rlInvoiceInfo)
        ivMerchantInfo = findViewById(R.id.ivMerchantInfo)
        ivRequester = findViewById(R.id.ivRequester)
        tvUserName = findViewById(R.id.tvUserName)
        tvMerchantName = findViewById(R.id.tvMerchantName)
        tvMerchantMobileNumber = findViewById(R.id.tvMerchantMobileNumber)
        tvUserInfo = findViewById(R.id.tvUserInfo)
        tvMobileNumber = findViewById(R.id.tvMobileNumber)
        tvPaymentDate = findViewById(R.id.tvPaymentDate)
        tvAmount = findViewById(R.id.tvAmount)
        tvFeeAmount = findViewById(R.id.tvFeeAmount)
        tvTotalAmount = findViewById(R.id.tvTotalAmount)
        tvNote = findViewById(R.id.tvNote)
        tvNoteTitle = findViewById(R.id.tvNoteTitle)
        tvReasonTitle = findViewById(R.id.tvReasonTitle)
        tvReason = findViewById(R.id.tvReason)
        tvDate = findViewById(R.id.tvDate)
        tvPaymentAmount = findViewById(R.id.tvPaymentAmount)
        btnContinue = findViewById(R.id.btnContinue)
        btnReject = findViewById(R.id.btnReject)
        llUserInfo = findViewById(R.id.llUserInfo)
        tvRequestedBy = findViewById(R.id.tvRequestedBy)
        tvStatus = findViewById(R.id.statusTv)
        tvValidTill = findViewById(R.id.tvValidTill)
        noteDivider = findViewById(R.id.noteDivider)
        btnDone = findViewById(R.id.btnDone)
    }

    private fun setupClickListeners() {
        btnReject.setOnClickListener {
            NoteInputBottomSheet.newInstance(object : NoteInputBottomSheet.NoteSaveCallback {
                override fun onNoteSaved(reason: String) {
                    // The text typed in the sheet is sent with the request id as the rejection
                    // reason.
                    mPresenter.submitDetails(requestId, reason)
                }
            }).show(supportFragmentManager, "")
        }

        // Routes through onBackPressed so that Done also returns the request_status result.
        btnDone.setOnClickListener { onBackPressed() }
    }

    /**
     * Rebuilds all visible state from incomingRequestData. A pending request shows the pay and
     * reject buttons plus the creation date; any other status shows Done, a status label and, when
     * expired, the expiry notice. Amounts, note, merchant invoice and reject reason are drawn
     * afterwards for both cases.
     */
    private fun renderRequest() {
        val data = incomingRequestData ?: return

        if (data.request.isPending()) {
            btnContinue.show()
            btnReject.show()
            ivRequester.loadImage(data.requester.profileUrl, R.drawable.ic_profile_placeholder)

            // Prefer the contact name saved on the device for the requester's number
            if (PayUtils.hasContactsPermission(this)) {
                val receivers = PayUtils.searchContacts(data.requester.mobile, contentResolver, 1)
                // The device name is used only when the first match, once normalised, equals the
                // requester's number exactly; a partial match falls back to showing the number
                // alone.
                if (receivers.isNotEmpty() && receivers[0].normalizeNumber() == data.requester.mobile) {
                    tvUserName.text = receivers[0].name
                    tvMobileNumber.show()
                    tvMobileNumber.text = PayUtils.formatPhoneNumberCompact(data.requester.mobile)
                } else {
                    showUserInfoFallback(data.requester.mobile)
                }
            } else {
                showUserInfoFallback(data.requester.mobile)
            }

            // Parses the server timestamp with four fractional-second digits and shows it as a
            // 12-hour time with an am/pm marker, followed by the day, short month and year.
            tvDate.text = DateUtils.convertDateFormat(
                data.createdAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'",
                "hh:mmaa dd MMM yyyy"
            )
            tvDate.show()
        } else {
            tvDate.hide()
            btnReject.hide()
            btnDone.show()
            btnContinue.hide()
            tvUserName.hide()
            // The label gets text only when getStatusIconRes yields a resource, and the check
            // further down shows it only in that same case.
            tvStatus.text = data.request.getStatusIconRes()?.let { getString(it) }
            data.request.getStatusColorRes()?.let {
                tvStatus.setTextColor(getColorCompat(it))
            }

            data.request.getStatusTitleRes()?.let {
                tvStatus.setRoundedBackground(it, dpToPx(20))
            }

            if (data.request.getStatusIconRes() != null)
                tvStatus.show()

            ivRequester.loadImage(data.requester.profileUrl, R.drawable.ic_profile_placeholder)

            // Same contact lookup as the pending branch, but a matched name goes into
            // tvRequestedBy, and the fallback shows the number in tvUserInfo.
            if (PayUtils.hasContactsPermission(this)) {
                val receivers = PayUtils.searchContacts(data.requester.mobile, contentResolver, 1)
                if (receivers.isNotEmpty() && receivers[0].normalizeNumber() == data.requester.mobile) {
                    tvRequestedBy.text = receivers[0].name
                    tvMobileNumber.show()
                    tvMobileNumber.text = PayUtils.formatPhoneNumberCompact(data.requester.mobile)
                } else {
                    showRequesterFallback()
                }
            } else {
                showRequesterFallback()
            }

            if (data.request.isExpired()) {
                tvValidTill.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_request_expired,
                    0,
                    0,
                    0
                )
                tvValidTill.setRoundedBackground(R.color.expired_background, dpToPx(4))
                tvValidTill.setTextColor(getColorCompat(R.color.expired_text))
                // The formatted expiry time is placed into the string and then made bold wherever
                // it appears in the text.
                val expiredAtFormatted = DateUtils.formatTimeWithDate(data.expiredAt)
                tvValidTill.text = getString(R.string.payment_request_expired, expiredAtFormatted)
                tvValidTill.makeBoldSpan(expiredAtFormatted)
                tvValidTill.show()
            }
        }

        rlRequestDetails.show()
        tvAmount.text = formatTakaDecimal(data.request.amount)

        val feeDecimal = formatTakaDecimal(data.request.fee)
        // The span target is the fee prefixed with "+ ", while the total below highlights the bare
        // figure.
        tvFeeAmount.text = getString(R.string.taka_details, feeDecimal)
        tvFeeAmount.setColorSpan("+ $feeDecimal", getColorCompat(R.color.amount_highlight))

        val totalDecimal = formatTakaDecimal(data.request.totalAmount)
        tvTotalAmount.text = getString(R.string.total_taka, totalDecimal)
        tvTotalAmount.setColorSpan(totalDecimal, getColorCompat(R.color.amount_highlight))

        // The divider is hidden only when the request is no longer pending and has neither a note
        // nor a reject reason. For example, an approved request with note "" and reason "" gives
        // GONE, while a pending request always keeps the divider.
        noteDivider.visibility =
            if (!data.request.isPending() && data.request.note.isEmpty() && data.request.rejectReason.isEmpty()) View.GONE else View.VISIBLE
        if (data.request.note.isEmpty()) {
            tvNoteTitle.hide()
            tvNote.hide()
        } else {
            tvNote.text = data.request.note
            tvNote.show()
            tvNoteTitle.show()
        }

        // Split-pay requests also show the merchant order they belong to
        if (data.requestType == "split_pay_request") {
            val order = data.meta.order
            tvInvoiceTitle.show()
            tvMerchantName.text = order.merchantName
            // Numbers starting with "01" get the compact phone formatting; any other merchant
            // contact string is shown as received.
            if (order.merchantMobile.startsWith("01"))
                tvMerchantMobileNumber.text = PayUtils.formatPhoneNumberCompact(order.merchantMobile)
            else
                tvMerchantMobileNumber.text = order.merchantMobile

            ivMerchantInfo.loadImage(order.merchantProfileUrl, R.drawable.ic_merchant_placeholder)
            rlInvoiceInfo.setRoundedLayoutBackground(R.color.invoice_background, dpToPx(6))
            rlInvoiceInfo.show()
            tvPaymentDate.text = DateUtils.convertDateFormat(
                order.createdAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'",
                "hh:mmaa dd MMM yyyy"
            )
            tvPaymentAmount.text = formatTakaDecimal(order.amount)
        }

        // The reason block appears only for rejected requests with a non-empty reason, which
        // includes the case set by showError6.
        if (data.request.isRejected() && data.request.rejectReason.length > 0) {
            tvReason.text = data.request.rejectReason
            tvReasonTitle.show()
            tvReason.show()
        }

        // The listener is replaced on every render, so the pay screen always gets the amounts from
        // the data drawn last.
        btnContinue.setOnClickListener {
            resultLauncher.launch(
                SendMoneyActivity.createRequestIntent(
                    activity = this,
                    requestGroupId = requestId,
                    totalAmount = data.request.totalAmount,
                    amount = data.request.amount,
                    fee = data.request.fee,
                    requester = data.requester
                )
            )
        }
    }

    override fun onBackPressed() {
        // Returns RESULT_OK every time, with the tracked status, which is an empty string if
        // nothing changed on this screen.
        val resultIntent = Intent().apply {
            putExtra("request_status", requestStatus)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    /**
     * Marks the cached request rejected, stores the given string as its reason and redraws, so the
     * reject reason block becomes visible.
     */
    override fun showError6(reasonString: String) {
        incomingRequestData?.request?.requestStatus = "rejected"
        incomingRequestData?.request?.rejectReason = reasonString
        requestStatus = "rejected"
        renderRequest()
    }

    /**
     * Shows the formatted number as the only line, hides the second line and centres the info
     * block vertically in its parent. The cast requires llUserInfo's parent to be a
     * RelativeLayout, or it throws ClassCastException.
     */
    private fun showUserInfoFallback(mobile: String) {
        tvUserName.text = PayUtils.formatPhoneNumberCompact(mobile)
        tvMobileNumber.hide()
        val params = llUserInfo.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        llUserInfo.layoutParams = params
    }

    private fun showRequesterFallback() {
        // Reads the number from the cached data rather than a parameter; with no data the
        // formatter receives an empty string.
        val mobile = incomingRequestData?.requester?.mobile ?: ""
        tvUserInfo.text = PayUtils.formatPhoneNumberCompact(mobile)
        tvMobileNumber.hide()
        tvUserInfo.show()
        tvRequestedBy.hide()
    }

    override fun showLoading() {
        shimmerLayout.hide()
    }

    override fun hideLoading() {
        shimmerLayout.show()
    }
}
