/*
 * Shows the details of one transaction in a fragment whose layout stays under shimmer placeholders
 * until an Invoice is bound. The arguments pick the path: a transaction id starts a delayed
 * presenter.showAlert lookup, and a serialized Invoice is passed at once to
 * presenter.submitRequest. The outcome arrives through the TransferView callbacks: showRequest
 * binds the invoice and showSuccess shows a not-found sheet. showRequest stores the invoice, sets
 * the status icons and the single button's role, then bindTransactionContent dispatches on
 * invoiceType to per-type binders that read the isDebit and isUsingAtom flags set in
 * onViewCreated. prepareScreenshot and shareScreenshot swap in a static status icon and hand a
 * bitmap of the content to the host TransactionDetailsActivity.
 */
package transactiondetails

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.bills.factory.PresenterComponent
import app.dialog2.MessageBottomSheet
import app.extensions.DateUtils
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.dpToPx
import app.extensions.formatTakaDecimal
import app.extensions.getColorCompat
import app.extensions.getSerializableCompat
import app.extensions.hide
import app.extensions.loadImageResource
import app.extensions.loadImageUrl
import app.extensions.setColorSpan
import app.extensions.setRoundedBackground
import app.extensions.show
import app.mvp.base.BaseFragment
import app.wallet.transfer.TransferPresenter
import app.wallet.transfer.TransferView

import resources.AnimRes
import resources.ColorRes
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import resources.StyleRes

import com.melralio.usersdk.ui.core.transactiondetails.view.TransactionDetailsActivity
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import com.melralio.usersdk.util.customview.widget.InfoWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

import transactiondata.AddMoney
import transactiondata.FeeInfo
import transactiondata.Invoice
import transactiondata.MakePayment
import transactiondata.SendMoney
import transactiondata.WithdrawMoney

class TransactionDetailsFragment : BaseFragment(), TransferView {

    /**
     * Created in onCreateView before the layout is inflated and detached in onDestroyView; being
     * lateinit, it must not be touched before onCreateView.
     */
    private lateinit var presenter: TransferPresenter
    private lateinit var tvAmount: TextView
    private lateinit var tvTransactionFee: TextView
    private lateinit var tvTotalAmount: TextView

    private lateinit var ivStatus: ImageView
    private lateinit var tvTransactionId: TextView
    private lateinit var ivTransactionWith: ImageView
    private lateinit var tvTransactionWithType: TextView
    private lateinit var tvTransactionType: TextView
    private lateinit var tvTransactionWithName: TextView
    private lateinit var tvTransactionWithNumber: TextView
    private lateinit var tvDateTime: TextView
    private lateinit var tvNote: TextView
    /**
     * One button with several roles, set by whichever click listener was installed last: bindViews
     * installs onBackClicked, and showRequest may replace it with try-again or contact-support.
     */
    private lateinit var btnReportIssue: LoadingButtonPay
    private lateinit var rlTransactionFee: RelativeLayout
    private lateinit var rlTransactionContent: RelativeLayout
    private lateinit var sourceIconCv: RelativeLayout
    private lateinit var usingAtomTv: TextView
    /**
     * Static status image that is shown only while a screenshot is taken, in place of ivStatus,
     * which is loaded from AnimRes resources.
     */
    private lateinit var ivStatusForShare: ImageView
    /**
     * Visible until showRequest has bound every field.
     */
    private lateinit var shimmerLayout: LinearLayout
    private lateinit var shimmerReportIssue: View
    private lateinit var transactionErrorTv: TextView
    /**
     * Made visible only by bindWithdraw, for a refund status of "refunded" or "failed".
     */
    private lateinit var infoRefundStatus: InfoWidget

    /**
     * Stays null until showRequest runs, so copyTransactionId does nothing before data arrives.
     */
    private var invoice: Invoice? = null
    /**
     * Empty means no error banner. It is filled in onCreateView and read by bindViews during
     * onViewCreated, so it relies on that lifecycle order.
     */
    private var errorText = ""
    /**
     * When null, showRequest falls back to the okButton string.
     */
    private var errorButtonText: String? = null

    /**
     * Lazy, so the system service is fetched only on the first copy, once the fragment has a
     * context.
     */
    private val clipboardManager by lazy {
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    /**
     * Kept only in memory, never in the arguments bundle; while it is null, onTryAgainClicked does
     * nothing.
     */
    private var onTryAgainListener: OnTryAgainListener? = null

    /**
     * Read from KEY_IS_ATOM_TRANSACTION; it affects only the badge on debit make_payment rows.
     */
    private var isUsingAtom = false

    /**
     * Runs on the main looper so the delayed load can touch views; onDestroyView clears it so a
     * pending load never runs after the view is gone.
     */
    private val loadHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Attaches the presenter before onViewCreated, which may call submitRequest straight away.
        initPresenter()
        // An error code exists only for fragments built by newErrorInstance. Explicit button text
        // wins; otherwise it comes from the code. For example, "RAL" with no text gives the
        // tryAgain string, and any unlisted code gives genericErrorMessage.
        arguments?.getString(ERROR_CODE)?.let {
            errorText = getErrorMessage(it)
            errorButtonText = arguments?.getString(KEY_BUTTON_TEXT) ?: getErrorButtonText(it)
        }
        return inflater.inflate(LayoutRes.transactionDetails, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any queued loadTransaction before the presenter is detached, so no lookup starts
        // against a destroyed view.
        loadHandler.removeCallbacksAndMessages(null)
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: the lateinit views and the error banner are set up here, and everything
        // below uses them.
        bindViews(view)
        // A missing argument yields false, which replaces the field's default of true.
        isDebit = arguments?.getBoolean(IS_DEBIT) == true
        isUsingAtom = arguments?.getBoolean(KEY_IS_ATOM_TRANSACTION) == true

        // Only newInstance supplies an id. The lookup waits 300 ms and is posted on loadHandler so
        // that onDestroyView can cancel it.
        arguments?.getString(TRANSACTION_ID)?.let {
            loadHandler.postDelayed({
                loadTransaction(it)
            }, 300)
        }

        // Only newErrorInstance supplies an invoice, so with either factory only one of the two
        // load paths runs.
        arguments?.getSerializableCompat(TRANSACTION_INVOICE, Invoice::class.java)?.let {
            presenter.submitRequest(it, PayUtils.getDeviceId(requireContext()))
        }
    }

    /**
     * Sends the transaction id and this device's id to the presenter.
     */
    private fun loadTransaction(transaction: String) {
        val mappedDeviceId = PayUtils.getDeviceId(requireContext())
        presenter.showAlert(transaction, mappedDeviceId)
    }

    /**
     * Receives the loaded invoice and fills the whole screen, then reveals it; it stores the
     * invoice first so that the copy action and the per-type binders can read it.
     */
    override fun showRequest(invoice: Invoice) {
        val contactSupportNumber = PayUtils.getContactSupportNumber()

        // Store the invoice for later use
        this.invoice = invoice

        // Both "success" and "processing" get the large success animation; any other status gets a
        // 60 dp error animation and the failure share icon.
        val isSuccess = invoice.status == "success"
        if (isSuccess || invoice.status == "processing") {
            setStatusIconLarge()
            ivStatusForShare.setImageResource(DrawableRes.successStatusIcon)
        } else {
            ivStatus.layoutParams.width = dpToPx(requireContext(), 60)
            ivStatus.layoutParams.height = dpToPx(requireContext(), 60)
            ivStatus.loadImageResource(AnimRes.errorAnimation, 3)
            ivStatusForShare.setImageResource(DrawableRes.failureStatusIcon)
        }

        // History mode turns the button into contact support, or hides it when no support number
        // is configured.
        if (arguments?.getBoolean(FROM_TRANSACTION_HISTORY) == true) {
            if (contactSupportNumber.isEmpty()) {
                btnReportIssue.hide()
            } else {
                btnReportIssue.setButtonText(getString(StringRes.contactSupport))

                btnReportIssue.setOnClickListener { onCallSupportClicked(contactSupportNumber, it) }
            }
        } else {
            // "processing" also lands here. For example, a processing invoice shows the success
            // animation but gets the error or OK text and the try-again listener.
            if (invoice.status != "success") {
                val buttonText = errorButtonText ?: getString(StringRes.okButton)
                btnReportIssue.setButtonText(buttonText)

                btnReportIssue.setOnClickListener { onTryAgainClicked(it) }
            } else {
                // Only the text changes; the onBackClicked listener from bindViews stays, so a tap
                // finishes the activity.
                btnReportIssue.setButtonText(getString(StringRes.done))
            }
        }
        tvAmount.text = invoice.amount.formatTakaDecimal()
        tvTransactionFee.text = invoice.fee.formatTakaDecimal()
        tvTotalAmount.text = invoice.totalAmount.formatTakaDecimal()
        // A blank note leaves tvNote as the layout has it. Otherwise the label and the note are
        // joined with two spaces, and setColorSpan colours only the label prefix.
        val note = invoice.note.trim()
        if (note.isNotEmpty()) {
            val textPrefix = requireContext().getString(StringRes.noteLabel)
            tvNote.text = StringBuilder(textPrefix).append(" ").append(" ").append(note)
            tvNote.setColorSpan(textPrefix, getColorCompat(requireContext(), ColorRes.noteColor))
            tvNote.show()
        }

        // The id row is shown only for a non-empty id, while both the id and its label copy the id
        // when tapped.
        if (invoice.transactionId.isNotEmpty()) {
            tvTransactionId.text = invoice.transactionId
            view?.findViewById<RelativeLayout>(IdRes.rlTransactionId)?.show()
        }
        view?.findViewById<TextView>(IdRes.tvTransactionId)?.setOnClickListener {
            onTransactionIdClicked(it)
        }
        view?.findViewById<TextView>(IdRes.tvTransactionIdLabel)?.setOnClickListener {
            onTransactionIdLabelClicked(it)
        }

        // Expects a timestamp with a four-digit fraction and a literal Z, and outputs 12-hour time
        // with an AM/PM marker followed by day, short month and year.
        if (invoice.createdAt.isNotEmpty()) {
            tvDateTime.text = DateUtils.convertDateFormat(
                invoice.createdAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'",
                "hh:mmaa dd MMM yyyy"
            )
        }

        // Handle transaction content binding based on status and debit/credit
        val isSentOrReceived = invoice.status == "success" || invoice.status == "processing"
        // Unknown invoice types match no branch and keep the layout's default texts.
        bindTransactionContent(invoice.invoiceType, isSentOrReceived)

        // Only the TransactionDetailsActivity host gets its click listeners set up; any other host
        // skips this step.
        if (requireActivity() is TransactionDetailsActivity) {
            (requireActivity() as TransactionDetailsActivity).setupClickListeners()
        }

        // The shimmer placeholders stay up until every field is bound; only then are the content
        // and the button revealed (the button stays hidden where it was hidden above).
        shimmerLayout.hide()
        shimmerReportIssue.hide()
        rlTransactionContent.show()
        if (arguments?.getBoolean(FROM_TRANSACTION_HISTORY) != true || contactSupportNumber.isNotEmpty()) btnReportIssue.show()

    }

    /**
     * The three listed codes map to the receive-money error message, and every other code maps to
     * the generic transaction error.
     */
    private fun getErrorMessage(error: String, ): String {
        return when (error) {
            "RTLE", "RAL", "RMBE" -> {
                getString(StringRes.errorReceiveMoney)
            }
            else -> {
                getString(StringRes.transactionErrorMessage)
            }
        }
    }

    /**
     * Follows the same grouping as getErrorMessage: the listed codes get a try-again label and all
     * others get the generic message as the button text.
     */
    private fun getErrorButtonText(error: String) : String {
        return when (error) {
            "RTLE", "RAL", "RMBE" -> {
                getString(StringRes.tryAgain)
            }
            else -> {
                getString(StringRes.genericErrorMessage)
            }
        }

    }

    /**
     * Shows a bottom sheet for an invoice id that was not found. It cannot be cancelled, so its
     * only way out is the primary button, which finishes the host activity.
     */
    override fun showSuccess() {
        MessageBottomSheet.Builder()
            .setTitle(getString(StringRes.invoiceIdNotFound))
            .setMessage(getString(StringRes.invoiceIdNotFoundDesc))
            .setCancelable(false)
            .setIconSize(AnimRes.errorAnimation, 3)
            .setPrimaryButtonText(getString(StringRes.done))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    activity?.finish()
                }

                // No secondary button text is set, so this handler does nothing.
                override fun onSecondaryClick() {

                }
            })
            .build()
            .show(childFragmentManager, "")
    }

    /**
     * Does nothing until an invoice is stored. The TRANSACTION_ID key serves as the clip label.
     */
    private fun copyTransactionId(view: View) {
        invoice?.let {
            val clipData = ClipData.newPlainText(TRANSACTION_ID, it.transactionId)
            clipboardManager.setPrimaryClip(clipData)

            showMessage(StringRes.transactionIdCopied)

            // Provide haptic feedback
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        }
    }

    /**
     * Must run after layout: Bitmap.createBitmap throws if rlTransactionContent has zero width or
     * height.
     */
    private fun shareScreenshot() {
        val bitmap =
            Bitmap.createBitmap(rlTransactionContent.width, rlTransactionContent.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Paints the view's background, or white when it has none, so that areas the content
        // leaves transparent are not transparent in the shared image.
        rlTransactionContent.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
        rlTransactionContent.draw(canvas)

        // Share the bitmap through the activity
        val activity = requireActivity() as TransactionDetailsActivity
        activity.shareTransactionImage(bitmap)
        // Undoes prepareScreenshot's icon swap once the bitmap has been handed over.
        ivStatusForShare.hide()
        ivStatus.visibility = View.VISIBLE
    }

    /**
     * Sets the type and counterpart labels for each invoiceType and calls the matching binder.
     * Each binder call uses !! on the sub-object for its type, so an invoice must carry the object
     * that its type names. For example, debit "send_money" with status success shows sentType and
     * sentWith and reads the receiver's fields.
     */
    private fun bindTransactionContent(type: String, isSentOrReceived: Boolean) {
        when (type) {
            "add_money" -> {
                tvTransactionType.text = if (isSentOrReceived)
                    getString(StringRes.addMoneyType)
                else
                    getString(StringRes.addMoneyTypeCredit)
                tvTransactionWithType.text = getString(StringRes.addMoneyWith)
                invoice?.let { bindAddMoney(it.addMoney!!) }
            }
            "make_payment" -> {
                // The non-debit branch forces the large success icon and the success share image
                // whatever the status.
                if (isDebit) {

                    tvTransactionType.text = if (isSentOrReceived)
                        getString(StringRes.paymentSentType)
                    else
                        getString(StringRes.paymentReceivedType)
                    tvTransactionWithType.text = getString(StringRes.merchantWith)
                    invoice?.let { bindMakePayment(it.makePayment!!) }
                    // The badge appears only on debit payments that succeeded or are processing
                    // and that were flagged by KEY_IS_ATOM_TRANSACTION.
                    if (isSentOrReceived && isUsingAtom) {
                        usingAtomTv.setRoundedBackground(
                            colorRes = ColorRes.accentColor,
                            radius = dpToPx(requireContext(), 50)
                        )
                        usingAtomTv.show()
                    } else {
                        usingAtomTv.hide()
                    }
                } else {
                    tvTransactionType.text = getString(StringRes.debitType)
                    tvTransactionWithType.text = getString(StringRes.payToWith)
                    tvTransactionWithName.text = getString(StringRes.merchantLabel)
                    ivTransactionWith.loadImageUrl(
                        imageUrl = invoice?.makePayment?.merchantProfileUrl ?: "",
                        placeholder = DrawableRes.profilePlaceholder
                    )
                    setStatusIconLarge()
                    usingAtomTv.hide()
                    ivStatusForShare.setImageResource(DrawableRes.successStatusIcon)
                }
            }
            "split_pay_request", "send_money", "request_money" -> {
                if (isDebit) {
                    tvTransactionType.text =
                        if (isSentOrReceived) getString(StringRes.sentType) else getString(StringRes.sentTypeAlt)
                    tvTransactionWithType.text =
                        if (isSentOrReceived) getString(StringRes.sentWith) else getString(StringRes.sentWithAlt)
                } else {
                    tvTransactionType.text =
                        if (isSentOrReceived) getString(StringRes.receivedType) else getString(StringRes.receivedTypeAlt)
                    tvTransactionWithType.text =
                        if (isSentOrReceived) getString(StringRes.transferWith) else getString(StringRes.transferWithAlt)
                    rlTransactionFee.hide()
                }
                invoice?.let { bindSendMoney(it.sendMoney!!) }
            }
            "fund_transfer" -> {
                if (isDebit) {
                    tvTransactionType.text = getString(StringRes.fundTransferType)
                    tvTransactionWithType.text = getString(StringRes.fundTransferWith)
                } else {
                    tvTransactionType.text = getString(StringRes.transferTypeReceived)
                    tvTransactionWithType.text = getString(StringRes.transferWith)
                }
                rlTransactionFee.hide()
                invoice?.let { bindFundTransfer(it.fundTransfer!!) }
            }
            "withdraw_money" -> {
                if (isDebit) {

                    tvTransactionType.text = if (isSentOrReceived)
                        getString(StringRes.withdrawalType)
                    else
                        getString(StringRes.withdrawalTypeCredit)

                    tvTransactionWithType.text = getString(StringRes.withdrawWith)
                    invoice?.let { bindWithdraw(it.withdrawMoney!!) }
                } else {
                    tvTransactionType.text = getString(StringRes.debitType)
                    tvTransactionWithType.text = getString(StringRes.withdrawWithNonDebit)
                    tvTransactionWithName.text = getString(StringRes.withdrawNameFallback)
                    invoice?.withdrawMoney?.let {
                        ivTransactionWith.loadImageUrl(
                            imageUrl = it.withdrawBankIconUrl,
                            placeholder = DrawableRes.defaultCardIcon
                        )
                        tvTransactionWithNumber.text = it.withdrawBankName
                    } ?: run {
                        ivTransactionWith.setImageResource(DrawableRes.defaultAvatar)
                    }
                    setStatusIconLarge()
                    ivStatusForShare.setImageResource(DrawableRes.successStatusIcon)
                }
            }
            "disbursement" -> {
                setStatusIconLarge()
                ivStatusForShare.setImageResource(DrawableRes.successStatusIcon)
                tvTransactionType.text = requireContext().getString(StringRes.disbursementType)
                tvTransactionWithType.text = getString(StringRes.disbursementWith)
                ivTransactionWith.setImageResource(DrawableRes.defaultAvatar)
                tvTransactionWithName.text = requireContext().getString(StringRes.disbursementNameFallback)
                rlTransactionFee.hide()
            }
        }
    }

    /**
     * When an icon URL exists it is loaded remotely with the card icon as its placeholder;
     * otherwise the local card icon is set. The number row shows the platform name and the name
     * row shows sourceMask.
     */
    private fun bindAddMoney(addMoney: AddMoney) {
        val (iconRes, platformName) = resolveCardIconAndName(addMoney)

        tvTransactionWithNumber.text = platformName

        if (addMoney.iconUrl.isNotEmpty()) {
            ivTransactionWith.loadImageUrl(
                imageUrl = addMoney.iconUrl,
                placeholder = iconRes
            )
        } else {
            ivTransactionWith.setImageResource(iconRes)
        }

        tvTransactionWithName.text = addMoney.sourceMask
    }

    /**
     * Case-insensitive match on sourceChannel, so "VISA" and "visa" both map to the Visa icon and
     * name; any other channel gets the default card icon and the invoice's own sourceName.
     */
    private fun resolveCardIconAndName(addMoney: AddMoney): Pair<Int, String> {
        return when {
            addMoney.sourceChannel.equals("master", true) -> {
                Pair(DrawableRes.masterCardIcon, getString(StringRes.masterCardName))
            }

            addMoney.sourceChannel.equals("visa", true) -> {
                Pair(DrawableRes.visaCardIcon, getString(StringRes.visaCardName))
            }

            addMoney.sourceChannel.equals("amex", true) -> {
                Pair(DrawableRes.amexCardIcon, getString(StringRes.amexCardName))
            }

            else -> {
                Pair(DrawableRes.defaultCardIcon, addMoney.sourceName)
            }
        }
    }

    private fun bindFundTransfer(fundTransfer: FeeInfo) {
        // Shows debitFee or creditFee through toString, without the currency formatting used for
        // the amount rows.
        tvTransactionWithName.text = (if (isDebit) fundTransfer.debitFee else fundTransfer.creditFee).toString()
        ivTransactionWith.setImageResource(DrawableRes.defaultAvatar)
    }

    private fun bindMakePayment(makePayment: MakePayment) {
        // A null or empty mobile hides the number row; nothing in this file shows that row again.
        if (!makePayment.merchantMobile.isNullOrEmpty()) {
            tvTransactionWithNumber.text = PayUtils.formatPhoneNumberCompact(makePayment.merchantMobile)
        } else {
            tvTransactionWithNumber.hide()
        }
        tvTransactionWithName.text = makePayment.merchantName
        ivTransactionWith.loadImageUrl(
            imageUrl = makePayment.merchantProfileUrl,
            placeholder = DrawableRes.profilePlaceholder
        )
    }

    /**
     * A debit means the counterpart received the money, so the receiver's fields are used; for a
     * credit the sender's fields are used.
     */
    private fun getProfileUrl(isDebit: Boolean, sendMoney: SendMoney): String? {
        return if (isDebit) sendMoney.receiverProfileUrl else sendMoney.senderProfileUrl
    }

    private fun getPhoneNumber(isDebit: Boolean, sendMoney: SendMoney): String? {
        return if (isDebit) sendMoney.receiverPhone else sendMoney.senderPhone
    }

    /**
     * The scale type is CENTER_CROP when the load is started and FIT_XY once this method returns.
     */
    private fun bindSendMoney(sendMoney: SendMoney) {
        ivTransactionWith.scaleType = ImageView.ScaleType.CENTER_CROP
        val profileUrl = getProfileUrl(isDebit, sendMoney)

        ivTransactionWith.loadImageUrl(
            imageUrl = profileUrl ?: "",
            placeholder = DrawableRes.contactPlaceholder
        )
        // A missing phone becomes "" and is still searched and formatted.
        val phoneNumber = getPhoneNumber(isDebit, sendMoney) ?: ""
        // When a contact matches, its name goes on the name row and the formatted number goes
        // below it. With no match, the formatted number takes the name row and the number row
        // keeps its layout text.
        val contacts = getContacts(phoneNumber)
        if (contacts.isNotEmpty()) {
            tvTransactionWithName.text = contacts[0].name
            tvTransactionWithNumber.text = PayUtils.formatPhoneNumberCompact(phoneNumber)
        } else {
            tvTransactionWithName.text = PayUtils.formatPhoneNumberCompact(phoneNumber)
        }
        ivTransactionWith.scaleType = ImageView.ScaleType.FIT_XY
    }

    /**
     * Searches contacts only with permission and returns at most one match; without permission it
     * returns an empty list and never prompts.
     */
    private fun getContacts(phoneNumber: String): ArrayList<ReceiverInfo> {
        return if (PayUtils.hasContactsPermission(requireContext())) {
            PayUtils.searchContacts(phoneNumber, requireActivity().contentResolver, 1)
        } else ArrayList()
    }

    /**
     * Sets 150 by 114 dp through layoutParams, which applies on the next layout pass; calling it
     * twice, as showRequest and some binders do, gives the same result.
     */
    private fun setStatusIconLarge() {
        ivStatus.layoutParams.width = dpToPx(requireContext(), 150)
        ivStatus.layoutParams.height = dpToPx(requireContext(), 114)
        ivStatus.loadImageResource(AnimRes.successAnimation)
    }

    /**
     * "atm" (any case) shows the ATM name; otherwise the masked account is shown, or an empty
     * string when it is null.
     */
    private fun bindWithdraw(withdrawMoney: WithdrawMoney) {
        tvTransactionWithNumber.text = withdrawMoney.withdrawBankName
        when {
            withdrawMoney.withdrawType.equals("atm", true) -> tvTransactionWithName.text =
                getString(StringRes.atmName)

            else -> {
                tvTransactionWithName.text =
                    withdrawMoney.bankAccountMasked ?: ""
            }
        }

        ivTransactionWith.loadImageUrl(
            imageUrl = withdrawMoney.withdrawBankIconUrl,
            placeholder = DrawableRes.defaultCardIcon
        )
        when {
            // Refunded gets an accent-tinted banner; failed gets the failure colours and icon; any
            // other status, including null, hides the banner.
            withdrawMoney.withdrawRefundStatus.equals("refunded", true) -> {

                infoRefundStatus.setInfoTextStyle(StyleRes.infoTextStyle)
                infoRefundStatus.setInfoText(getString(StringRes.refundedMessage))
                infoRefundStatus.setInfoTextColor(ColorRes.whiteColor)
                infoRefundStatus.setBackgroundTint(ColorRes.accentColor)
                infoRefundStatus.setInfoImageView(
                    DrawableRes.refundedIcon
                )
                infoRefundStatus.visibility = View.VISIBLE
            }

            withdrawMoney.withdrawRefundStatus.equals("failed", true) -> {
                infoRefundStatus.setInfoTextStyle(StyleRes.infoTextStyle)
                infoRefundStatus.setInfoText(getString(StringRes.failedRefundMessage))
                infoRefundStatus.setInfoTextColor(ColorRes.failedTextColor)

                infoRefundStatus.setBackgroundTint(ColorRes.failedBackgroundColor)
                infoRefundStatus.setInfoImageView(
                    DrawableRes.failedIcon
                )
                infoRefundStatus.visibility = View.VISIBLE
            }

            else -> infoRefundStatus.hide()
        }
    }

    private fun initPresenter() {
        // Builds the presenter from the app component; the attachView call below is paired with
        // detachView in onDestroyView.
        presenter = PresenterComponent.builder()
            .setModule(PayUtils.getAppComponent())
            .build()
            .presenter

        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        ivStatus = view.findViewById(IdRes.ivStatus)
        tvTransactionType = view.findViewById(IdRes.tvTransactionType)
        ivTransactionWith = view.findViewById(IdRes.ivTransactionWith)
        sourceIconCv = view.findViewById(IdRes.sourceIconCv)
        tvTransactionWithType = view.findViewById(IdRes.tvTransactionWithType)
        tvTransactionWithName = view.findViewById(IdRes.tvTransactionWithName)
        tvTransactionWithNumber = view.findViewById(IdRes.tvTransactionWithNumber)
        tvTransactionFee = view.findViewById(IdRes.tvTransactionFee)
        tvAmount = view.findViewById(IdRes.tvTransactionAmount)
        tvTotalAmount = view.findViewById(IdRes.tvTransactionTotalAmount)
        tvNote = view.findViewById(IdRes.tvNote)
        tvTransactionId = view.findViewById(IdRes.tvTransactionId)
        tvDateTime = view.findViewById(IdRes.tvDateTime)
        btnReportIssue = view.findViewById(IdRes.btnContactSupport)
        rlTransactionFee = view.findViewById(IdRes.rlTransactionFee)
        transactionErrorTv = view.findViewById(IdRes.transactionErrorText)
        infoRefundStatus = view.findViewById(IdRes.infoRefundStatus)
        rlTransactionContent = view.findViewById(IdRes.rlTransactionContent)
        ivStatusForShare = view.findViewById(IdRes.ivStatusForShare)
        shimmerLayout = view.findViewById(IdRes.shimmerLayout)
        usingAtomTv = view.findViewById(IdRes.usingAtomTv)
        shimmerReportIssue = view.findViewById(IdRes.shimmerContactSupport)

        // The error banner is shown only for fragments created with an error code.
        if (errorText.isNotEmpty()) {
            transactionErrorTv.text = errorText
            transactionErrorTv.visibility = View.VISIBLE
        }

        // Default listener; showRequest replaces it in history mode and for non-success invoices.
        btnReportIssue.setOnClickListener { onBackClicked(it) }
    }

    /**
     * Finishes the activity only outside history mode; in history mode this listener does nothing.
     */
    private fun onBackClicked(view: View) {
        if (arguments?.getBoolean(FROM_TRANSACTION_HISTORY) != true) {
            requireActivity().finish()
        }
    }

    private fun onCallSupportClicked(contactSupportNumber: String, view: View) {
        // Precondition: the host activity must be an AppCompatActivity.
        PaymentDialogs.showReportIssueDialog(requireActivity() as AppCompatActivity, contactSupportNumber)
    }

    /**
     * Entry point for the host. ivStatus becomes INVISIBLE rather than GONE, so the layout keeps
     * its space and the captured image matches the screen. The 100 ms post on the content view
     * lets the swapped icons render before shareScreenshot captures them.
     */
    fun prepareScreenshot() {
        ivStatus.visibility = View.INVISIBLE
        ivStatusForShare.show()

        // Capture the screenshot after a short delay
        rlTransactionContent.postDelayed({
            shareScreenshot()
        }, 100)
    }

    /**
     * Reachable only from the factory methods.
     */
    private fun setListener(listener: OnTryAgainListener) {
        onTryAgainListener = listener
    }

    /**
     * Does nothing when no listener was supplied.
     */
    private fun onTryAgainClicked(view: View) {
        onTryAgainListener?.onTryAgain()
    }

    private fun onTransactionIdClicked(view: View) = copyTransactionId(view)

    private fun onTransactionIdLabelClicked(view: View) = copyTransactionId(view)

    /**
     * Lets the caller that built an error screen react when the user asks to retry.
     */
    interface OnTryAgainListener {
        fun onTryAgain()
    }

    companion object {
        /**
         * Argument keys; several are read more than once, in onCreateView, onViewCreated,
         * showRequest and onBackClicked.
         */
        const val FROM_TRANSACTION_HISTORY = "from_transaction_history"
        const val IS_DEBIT = "is_debit"
        const val ERROR_CODE = "error_code"
        const val KEY_BUTTON_TEXT = "key_button_text"
        const val TRANSACTION_ID = "transaction_id"
        const val TRANSACTION_INVOICE = "transaction_invoice"
        const val KEY_IS_ATOM_TRANSACTION = "key_is_atom_transaction"

        val TAG: String = "transaction_details_fragment"

        fun newInstance(
            transactionId: String,
            fromTransactionHistory: Boolean,
            isDebit: Boolean,
            isAtomTransaction: Boolean = false,
            onTryAgainButtonClicked: OnTryAgainListener? = null
        ): TransactionDetailsFragment {
            // Lookup mode: for example, newInstance(id, true, false) loads by id, offers contact
            // support and uses credit labels. isAtomTransaction defaults to false.
            val fragment = TransactionDetailsFragment()
            // The listener is kept only if one is given.
            onTryAgainButtonClicked?.let { fragment.setListener(it) }
            val args = Bundle()
                .apply {
                    putString(TRANSACTION_ID, transactionId)
                    putBoolean(FROM_TRANSACTION_HISTORY, fromTransactionHistory)
                    putBoolean(IS_DEBIT, isDebit)
                    putBoolean(KEY_IS_ATOM_TRANSACTION, isAtomTransaction)
                }
            fragment.arguments = args
            return fragment
        }

        /**
         * Creates an instance of the fragment that shows the given invoice together with an error
         */
        fun newErrorInstance(
            invoiceInfo: Invoice,
            errorCode: String,
            buttonText: String? = null,
            onTryAgainButtonClicked: OnTryAgainListener,
        ): TransactionDetailsFragment {
            // Always marks the transaction as debit and never sets FROM_TRANSACTION_HISTORY, so
            // the button follows the error or OK path. A null buttonText falls back to the text
            // derived from errorCode.
            val fragment = TransactionDetailsFragment()
            fragment.setListener(onTryAgainButtonClicked)
            fragment.arguments = Bundle().apply {
                putString(ERROR_CODE,errorCode)
                putBoolean(IS_DEBIT, true)
                putSerializable(KEY_BUTTON_TEXT,buttonText)
                putSerializable(TRANSACTION_INVOICE, invoiceInfo)
            }
            return fragment
        }
    }

    /**
     * Stays true only until onViewCreated overwrites it from the arguments; all the binders read
     * it.
     */
    private var isDebit: Boolean = true // Track if this is a debit transaction
}
