/*
 * Shows a confirmation screen for an invoice, with its amount, fee and total, before the user
 * submits it. initPresenterAndArgs runs in onCreateView, before inflation: it attaches the wallet
 * presenter and reads the icon URL, masked account number and invoice from the arguments.
 * onViewCreated then binds the views and fills them in. The submit button sends the invoice id to
 * the presenter. Each presenter callback either reports straight to the Callback passed to
 * newInstance or opens a dialog whose buttons report retry or dismiss.
 */
package prirovan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.PaymentDialogs
import app.extensions.PayUtils
import app.ui.util.dpToPx
import app.extensions.getParcelableCompat
import app.extensions.loadImage
import app.extensions.setRoundedBorderBackground
import app.mvp.base.BaseFragment
import app.wallet.contract.WalletPresenterContract
import app.wallet.contract.WalletViewContract
import az.ColorRes
import az.IdRes
import az.LayoutRes
import az.StringRes
import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.InfoWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import funding.FundingComponent
import nagadconfirm.PriroVanConfirmData

class PriroVanFragment : BaseFragment(), WalletViewContract {

    /**
     * Built and attached in initPresenterAndArgs and detached in onDestroyView.
     */
    private lateinit var presenter: WalletPresenterContract

    /**
     * Must be set before bindViews runs, because the submit click handler reads its invoiceId.
     */
    private lateinit var invoiceData: ValvoVioInvoiceData

    // Views
    private lateinit var iconView: ImageView

    private lateinit var addMoneyText: TextView

    private lateinit var nagadTv: TextView

    private lateinit var fundSourceText: TextView

    private lateinit var iconWrappingView: View

    private lateinit var submitButton: LoadingButtonPay

    private lateinit var infoWidget: InfoWidget

    private lateinit var confirmWidget: ConfirmTransactionWidget

    /**
     * Set only by newInstance and not kept in the Bundle; while it is null, every safe call on it
     * does nothing.
     */
    private var callback: Callback? = null

    /**
     * Null or empty leaves the inflated layout unchanged in updateUi.
     */
    private var accountNumberMasked: String? = null

    /**
     * Falls back to an empty string when the argument is absent, and is still passed to loadImage.
     */
    private var iconUrl = ""

    private fun bindViews(view: View) {

        val wrapperView = view.findViewById<View>(IdRes.nagadIconWrappingView)

        // Draws a rounded border in the icon border colour with a 4dp radius converted to pixels.
        wrapperView.setRoundedBorderBackground(
            ColorRes.iconBorder,
            requireContext().dpToPx(4),
            1
        )
        iconView = view.findViewById(IdRes.nagadIconIv)
        submitButton = view.findViewById(IdRes.btnSubmit)
        nagadTv = view.findViewById(IdRes.nagadTv)
        fundSourceText = view.findViewById(IdRes.fundSourceText)
        addMoneyText = view.findViewById(IdRes.nagadAddMoneyText)
        confirmWidget = view.findViewById(IdRes.confirmTransactionWidget)
        // Uses the same id as wrapperView, so both refer to one view.
        iconWrappingView = view.findViewById(IdRes.nagadIconWrappingView)
        infoWidget = view.findViewById(IdRes.infoWidget)
        // Each click sends the invoice id, so repeated clicks repeat the call.
        submitButton.setOnClickListener {
            presenter.showError(invoiceData.invoiceId)
        }
    }

    private fun updateUi(data: ValvoVioInvoiceData, accountNumber: String?) {
        // Only a non-empty masked account number rearranges the layout; otherwise the info widget
        // stays visible and the constraints stay as inflated.
        if (!accountNumber.isNullOrEmpty()) {
            addMoneyText.visibility = View.VISIBLE
            nagadTv.text = accountNumber
            (fundSourceText.layoutParams as ConstraintLayout.LayoutParams).run {
                // Pins the funding source label to the parent top with a 20dp margin and drops its
                // bottom constraint.
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topMargin = requireContext().dpToPx(20)
            }
            (confirmWidget.layoutParams as ConstraintLayout.LayoutParams).topToBottom = addMoneyText.id
            (iconWrappingView.layoutParams as ConstraintLayout.LayoutParams).run {
                // Constraining both top and bottom to the label centres the icon wrapper
                // vertically on it.
                topToTop = fundSourceText.id
                bottomToBottom = fundSourceText.id
            }
            infoWidget.visibility = View.GONE
        }
        iconView.loadImage(iconUrl)
        // Amount, fee and total come preformatted from the invoice; the fourth detail is passed as
        // null.
        confirmWidget.setTransactionDetails(data.getFormattedAmount(), data.getFormattedFee(), data.getFormattedTotal(), null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the arguments before inflating, so invoiceData is set before onViewCreated needs
        // it.
        initPresenterAndArgs()
        return inflater.inflate(
            LayoutRes.fragment_nagad_invoice,
            container, false
        )
    }

    private fun initPresenterAndArgs() {
        presenter = FundingComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        presenter.attachView(this)
        iconUrl = arguments?.getString("nagad_icon_url") ?: ""
        accountNumberMasked = arguments?.getString("account_number_masked")
        // The cast throws if "nagad_invoice_data" is missing, because null cannot be cast to the
        // non-null type.
        invoiceData = arguments?.getParcelableCompat(
            "nagad_invoice_data",
            ValvoVioInvoiceData::class.java
        ) as ValvoVioInvoiceData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        updateUi(invoiceData, accountNumberMasked)
    }

    override fun onDestroyView() {
        // Detaches before calling super, so no presenter result reaches this view while it is
        // being torn down.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun showDetails(priroVanConfirmData: PriroVanConfirmData) {
        // Only the transaction id is passed on, as the success message.
        callback?.onSuccess(priroVanConfirmData.transactionId)
    }

    override fun setEnabled(state: Boolean) {
        // The state picks the enable or disable message and is also passed to the dialog.
        val message = if (state) StringRes.enable_message else StringRes.disable_message
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            state,
            message,
            StringRes.button_ok,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    callback?.onRetry()
                }
            }
        )
    }

    override fun showEmpty() {
        // Closing the limit dialog through its action asks the callback to retry.
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) {
            callback?.onRetry()
        }
    }

    override fun showMessage(errorMessage: String?) =
        callback?.onError(errorMessage) ?: Unit


    override fun hideLoading() {
        // The primary button asks for a retry and the secondary one dismisses the flow.
        PaymentDialogs.buildCapacityReachedDialog(requireContext(), object : PaymentDialogs.DialogCallbacks {
            override fun onPrimaryClick() {
                callback?.onRetry()
            }

            override fun onSecondaryClick() {
                callback?.onDismiss()
            }

        }).show(childFragmentManager, "")
    }

    companion object Factory {

        val tag: String = "ShowPriroVanDataFragment"

        fun newInstance(
            nagadIconUrl: String,
            valvoVioInvoiceData: ValvoVioInvoiceData,
            accountNumberMasked: String?,
            fragmentCallBack: Callback
        ): PriroVanFragment {
            val priroVanFragment = PriroVanFragment()

            // Assigned directly on the instance, so a fragment recreated from its Bundle alone has
            // no callback.
            priroVanFragment.callback = fragmentCallBack
            val args = Bundle()
            args.run {
                putString("nagad_icon_url", nagadIconUrl)
                putParcelable("nagad_invoice_data", valvoVioInvoiceData)
                putString("account_number_masked", accountNumberMasked)
            }
            priroVanFragment.arguments = args
            return priroVanFragment
        }
    }

    interface Callback {
        fun onError(errorMessage: String?)
        fun onSuccess(message: String)
        fun onDismiss()
        fun onRetry()
    }
}
