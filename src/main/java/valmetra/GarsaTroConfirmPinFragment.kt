/*
 * Shows a withdrawal's target account and invoice amounts, collects a five-digit PIN and sends it
 * with the invoice id to a presenter. newInstance puts the callback in a field and puts the
 * source, invoice and icon URL in the arguments. onCreateView builds and attaches the presenter
 * and reads those arguments before inflating, so onViewCreated can bind and fill the views, then
 * show the keyboard after 300 ms. The presenter reports back through the overridden
 * ProgressDialog2 methods, and each one only forwards to the FragmentCallback. onDestroyView
 * detaches the presenter.
 */
package valmetra

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog3.MessageDialog
import app.dialog3.ProgressDialog2
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.extensions.getParcelableCompat
import app.extensions.loadImage
import app.secure.base.LegacyBaseFragment
import app.withdraw2.PresenterComponentProvider
import atomdata.OtpData
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import com.melralio.usersdk.ui.withdraw.mfs.nagad.amount.model.GarsaTroInvoiceData
import com.melralio.usersdk.ui.withdraw.mfs.nagad.enternumber.model.GarsaTroSource
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import com.melralio.usersdk.util.customview.widget.PayPinView
import nagad.NagadVerifyOtpResponse

class GarsaTroConfirmPinFragment : LegacyBaseFragment(), ProgressDialog2 {

    private lateinit var garsaTroSource: GarsaTroSource
    private lateinit var garsaTroInvoiceData: GarsaTroInvoiceData
    /**
     * A new instance is built and attached each time onCreateView runs, and it is detached in
     * onDestroyView, so it is attached only while a view exists.
     */
    private lateinit var mPresenter: MessageDialog

    private lateinit var payPinView: PayPinView
    private lateinit var withdrawNumberTv: TextView
    private lateinit var withdrawNameTv: TextView
    private lateinit var withdrawToText: TextView
    private lateinit var tvAvailableBalance: TextView
    private lateinit var confirmTransactionWidget: ConfirmTransactionWidget
    private lateinit var btnConfirm: LoadingButtonPay
    private lateinit var nagadLogoIv: ImageView

    private lateinit var sourceIconUrl: String
    /**
     * Only newInstance sets this, and it is not stored in the arguments. On any other instance it
     * stays null, and every forward below is skipped.
     */
    private var callback: FragmentCallback? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This must run before onViewCreated, because bindSourceAndInvoice and bindViews read the
        // lateinit fields set here.
        initPresenterAndArguments()
        return inflater.inflate(LayoutRes.fragmentGarsaTroConfirmPin, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        bindSourceAndInvoice(garsaTroSource,garsaTroInvoiceData)
        PayUtils.showKeyboardDelayed(requireContext(),payPinView.pinEt,300)
    }

    private fun initPresenterAndArguments() {
        mPresenter = PresenterComponentProvider.component()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
            .also { it.attachView(this) }

        // Casting a null result to the non-null type throws if the arguments or the parcelable are
        // missing, so the fragment needs the bundle that newInstance builds.
        garsaTroSource = arguments?.let { it.getParcelableCompat("key_withdraw_source", GarsaTroSource::class.java) } as GarsaTroSource
        garsaTroInvoiceData = arguments?.let {
            it.getParcelableCompat(
                "key_invoice_data",
                GarsaTroInvoiceData::class.java
            )
        } as GarsaTroInvoiceData
        // If the key is absent, this falls back to an empty string, which bindViews passes to
        // loadImage together with a placeholder.
        sourceIconUrl = arguments?.getString("icon_url_key")?:""
    }

    private fun bindViews(view: View) {
        payPinView = view.findViewById(IdRes.payPinView)
        withdrawNumberTv = view.findViewById(IdRes.withdrawNumberTv)
        withdrawNameTv = view.findViewById(IdRes.withdrawNameTv)
        withdrawToText = view.findViewById(IdRes.withdrawToText)
        confirmTransactionWidget = view.findViewById(IdRes.confirmTransactionWidget)
        tvAvailableBalance = view.findViewById(IdRes.tvAvailableBalance)
        btnConfirm = view.findViewById(IdRes.btnConfirm)
        nagadLogoIv = view.findViewById(IdRes.nagadLogoIv)

        // Listen for PIN completion
        payPinView.pinEt
            .addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // The confirm button is enabled only at exactly five characters. The fifth
                    // digit enables it, and deleting one disables it again.
                    btnConfirm.setButtonEnable(s.length == 5)
                }
            })

        // Handle confirm button click
        btnConfirm.setOnClickListener {
            onConfirmClicked(it)
        }

        nagadLogoIv.loadImage(sourceIconUrl, DrawableRes.placeholder)
    }

    private fun onConfirmClicked(v: View) {
        // There is no length check here. The PIN is only guarded by the button's enabled state set
        // in the text watcher.
        val pin = payPinView.pinEt.text.toString()
        mPresenter.showTitledMessage(garsaTroInvoiceData.invoiceId, pin)
    }

    private fun bindSourceAndInvoice(
        withdrawSource: GarsaTroSource,
        invoiceData: GarsaTroInvoiceData
    ) {
        withdrawNumberTv.text = withdrawSource.nagadAccountNumber
        // With no beneficiary id, the name line is hidden. The "withdraw to" label is then
        // constrained top and bottom to the logo with zero top margin, so it stays aligned with
        // the logo instead of the missing name.
        if (withdrawSource.beneficiaryId == null) {
            withdrawNameTv.visibility = View.GONE
            // Without a name line, anchor the label to the logo
            (withdrawToText.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = nagadLogoIv.id
                bottomToBottom = nagadLogoIv.id
                topMargin = 0
            }
        } else {
            withdrawNameTv.text = withdrawSource.contactName
        }
        // The note is always passed as null, so only the amount, fee and total come from the
        // invoice.
        confirmTransactionWidget.setTransactionDetails(
            amount = invoiceData.formatAmount(),
            fee = invoiceData.formatFee(),
            totalAmount = invoiceData.formatTotalAmount(),
            note = null
        )
        tvAvailableBalance.text = invoiceData.formatBalance()
    }

    override fun showError10(message: String?) {
        // Only the exact "wrong_pin" message stays on this screen and marks the PIN view. Any
        // other message, null included, goes to the callback's onError.
        if (message == "wrong_pin") {
            payPinView.showGenericError()
        } else {
            callback?.onError(message)
        }
    }

    override fun showMessage(
        challengeToken: String,
        otpVerifyData: OtpData,
    ) {
        callback?.onChallengeReceived(challengeToken, otpVerifyData)
    }

    override fun showProgress() {
        // This forwards a fixed code string to onError rather than showing progress. hideProgress
        // and onDismiss do the same with their own codes.
        callback?.onError("PNTLAE422")
    }

    override fun hideProgress() {
        callback?.onError("PNIN401")
    }

    override fun onDismiss() {
        callback?.onError("PNTLCE422")
    }

    override fun reloadData() {
        // Forwards to onCancel rather than reloading anything.
        callback?.onCancel()
    }

    override fun dismissDialog() {
        // Forwards to onTransactionSuccess.
        callback?.onTransactionSuccess()
    }

    override fun showResult(nagadVerifyOtpResponseData: NagadVerifyOtpResponse) {
        callback?.onOtpVerified(nagadVerifyOtpResponseData)
    }

    interface FragmentCallback {
        fun onTransactionSuccess()
        fun onOtpVerified(otpVerifyData: NagadVerifyOtpResponse)
        fun onChallengeReceived(message: String, data: OtpData)
        fun onCancel()
        fun onError(message: String?)
    }

    companion object Factory {
        /**
         * This is the only place that sets the callback and the three argument keys that
         * initPresenterAndArguments reads back.
         */
        fun newInstance(
            garsaTroSource: GarsaTroSource,
            garsaTroInvoiceData: GarsaTroInvoiceData,
            iconUrl: String,
            fragmentCallBack: FragmentCallback,
        ): GarsaTroConfirmPinFragment {
            return GarsaTroConfirmPinFragment().also {
                it.callback = fragmentCallBack
                it.arguments = Bundle().apply {
                    putParcelable("key_withdraw_source", garsaTroSource)
                    putParcelable("key_invoice_data", garsaTroInvoiceData)
                    putString("icon_url_key", iconUrl)
                }
            }
        }

        /**
         * Returns the same fixed string on every read.
         */
        val tag: String
            get() = "GarsaTroConfirmPinFragment"
    }
}
