/*
 * Shows a CVV entry screen for a card funding source: it reads a FundSource and an InvoiceData
 * from its arguments, shows the card and transaction amounts, and passes the typed CVV with the
 * source and invoice ids to the presenter on confirm. The presenter is built in onCreateView and
 * attached with this fragment as its AuthView. Its callbacks then decide the outcome, either by
 * showing dialogs or by forwarding success and errors to the FragmentCallBack given to
 * newInstance. Views are bound and arguments read in onViewCreated, and the presenter is detached
 * in onDestroyView.
 */
package app.addmoney.confirmcvv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.addmoney2.ComponentHolder
import app.extensions.AuthNavigator
import app.extensions.MaskedPasswordTransformationMethod
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.SimpleTextWatcher
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.loadImageUrl
import app.extensions.onDebouncedClick
import app.mvp.base.BaseFragment
import app.views.AddMoneyRepository
import app.views.AuthView
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.util.customview.widget.ConfirmTransactionWidget
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import payment2.FundSource
import payment2.InvoiceData
import atomdata.OtpData

class ConfirmCvvFragment : BaseFragment(), AuthView {


    private lateinit var mPresenter: AddMoneyRepository
    private lateinit var  enterCvvText : TextView
    private lateinit var etCvv: EditText
    private lateinit var errorMessageTv: TextView
    private lateinit var sourceIconIv: ImageView
    /**
     * Set only by newInstance and kept in this instance, not in the arguments bundle; every
     * callback?. call does nothing while it is null.
     */
    private var callback: FragmentCallBack? = null
    private lateinit var accountNumberTv: TextView
    private lateinit var sourceTypeTv: TextView
    private lateinit var confirmTransactionWidget: ConfirmTransactionWidget
    private lateinit var confirmButtonPay: LoadingButtonPay

    /**
     * Builds a component from the app component and takes its presenter. It runs in onCreateView,
     * so the lateinit mPresenter exists before the confirm click or onDestroyView can use it.
     */
    private fun initPresenter() {
        mPresenter = ComponentHolder.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .getPresenter()
        mPresenter.attachView(this)
    }

    private fun bindViews(view: View) {
        etCvv = view.findViewById(IdRes.cvvTv)
        accountNumberTv = view.findViewById(IdRes.accountNumberTv)
        sourceTypeTv = view.findViewById(IdRes.sourceTypeTv)
        confirmTransactionWidget = view.findViewById(IdRes.confirmTransactionWidget)
        sourceIconIv = view.findViewById(IdRes.sourceIconIv)
        confirmButtonPay = view.findViewById(IdRes.confirmButtonPay)
        errorMessageTv = view.findViewById(IdRes.errorMessageTv)
        enterCvvText = view.findViewById(IdRes.enterCvvText)

        etCvv.transformationMethod = MaskedPasswordTransformationMethod()
        // Runs only after every findViewById above, because binding the source and invoice writes
        // into these views and wires confirmButtonPay.
        readArguments()


        // On each text change the error styling is applied first, then the button state is set
        // from the new length; for example, "12" leaves it disabled and "123" enables it.
        etCvv.addTextChangedListener(
            object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                    super.onTextChanged(s, i, i1, i2)
                    showCvvError()

                    // The confirm button is enabled once at least three CVV digits are entered
                    confirmButtonPay.setButtonEnable(s.length >= 3)
                }
            },
        )
    }

    private fun bindSourceInfo(fundSource: FundSource) {
        // getCardIcon maps the source's channel to a string resource, which becomes the source
        // type label.
        sourceTypeTv.text = requireContext().getString(PayUtils.getCardIcon(fundSource.sourceTypeChannel))
        loadImageUrl(sourceIconIv, fundSource.icon)
        accountNumberTv.text = fundSource.accountNoMasked
    }

    @Suppress("DEPRECATION")
    private fun readArguments() {
        val args = arguments
        if (args == null) {
            callback?.onAddMoneyError()
            return
        }
        // A hard cast: a missing or wrongly typed fund_source throws here instead of reaching
        // onAddMoneyError.
        val fundSource = args.getSerializable("fund_source") as FundSource
        // A safe cast. newInstance accepts a null invoiceData, and that ends here with
        // onAddMoneyError, returning before the keyboard is shown and the button is wired.
        val invoiceData = args.getSerializable("invoice_data") as? InvoiceData
        if (invoiceData == null) {
            callback?.onAddMoneyError()
            return
        }
        bindSourceInfo(fundSource)
        bindInvoiceData(invoiceData)
        // Puts the keyboard on the CVV field, passing a 300L delay.
        PayUtils.showKeyboardDelayed(requireContext(), etCvv, 300L)
        setupConfirmButton(fundSource, invoiceData)
    }

    private fun showCvvError() {
        hide(errorMessageTv)
        etCvv.background = getDrawableCompat(requireContext(), DrawableRes.bgError)
    }


    override fun showMessage(challengeToken: String, otpVerifyData: OtpData) {

    }

    private fun bindInvoiceData(invoiceData: InvoiceData) {
        confirmTransactionWidget.setTransactionDetails(
            invoiceData.getFormattedAmount(),
            invoiceData.getFormattedFee(),
            invoiceData.getFormattedTotalAmountForAccount(),
            null
        )
    }

    private fun setupConfirmButton(fundSource: FundSource, invoiceData: InvoiceData) {

        // The values are read at click time, so the current CVV text is what gets sent.
        onDebouncedClick(confirmButtonPay) {
            val length = fundSource.accountNoMasked.length

            val cvv = etCvv.text.toString()
            val sourceId = fundSource.sourceId
            val invoiceId = invoiceData.invoiceId
            // Last eight characters of the masked account number
            val partialCardMaskedNumber = fundSource.accountNoMasked.substring(length - 8, length)
            mPresenter.confirmCvv(cvv, sourceId, invoiceId, partialCardMaskedNumber)
        }
    }

    /**
     * Shows the capacity-reached dialog. Its primary button finishes the activity and its
     * secondary button goes back.
     */
    override fun hideLoading() {
      PaymentDialogs.buildCapacityReachedDialog(
            requireContext(),
            object : PaymentDialogs.DialogCallbacks {
                override fun onPrimaryClick() {
                    requireActivity().finish()
                }
                override fun onSecondaryClick() {
                    requireActivity().onBackPressed()
                }
            },
        ).show(childFragmentManager, "")
    }

    /**
     * Builds a title plus a message that embeds the partial masked card number.
     */
    override fun showError2(partialCardMaskedNumber: String) {
        val string = getString(StringRes.verifying_request_pay)
        val string1 = getString(StringRes.addMoneyCardMessage, partialCardMaskedNumber)
        showTitleAndDescription(string, string1)
    }

    override fun showFailure(reason: String) {
        callback?.onAddMoneyError()
    }
    /**
     * The no-argument showLoading reports success to the callback, while showLoading(Boolean)
     * shows a dialog.
     */
    override fun showLoading() {
        callback?.onSuccess()
    }
    /**
     * Clears the stored user session first, then sends the user to authentication.
     */
    override fun showConfirmDialog() {
        PaymentDialogs.showSessionExpiredDialog(
            activity as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    SessionManager.clearSession(PayUtils.getUserSession())
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            },
        )
    }

    /**
     * isSuccess picks the success or failure title. Pressing OK finishes the activity in either
     * case.
     */
    override fun showLoading(isSuccess: Boolean) {
        val status = if (isSuccess) StringRes.successTitle else StringRes.failureTitle
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            isSuccess,
            status,
            StringRes.okButton,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    requireActivity().finish()
                }
            },
        )
    }
    interface FragmentCallBack {
        fun onSuccess()
        /**
         * Every call in this fragment uses the default null message.
         */
        fun onAddMoneyError(message: String? = null)
    }



    override fun dismissDialog() {

    }
    /**
     * When the transaction-limit dialog is closed, the hosting activity finishes.
     */
    override fun showRetryDialog() {
        PaymentDialogs.showTransactionLimitDialog(
            requireActivity() as AppCompatActivity,
        ) { requireActivity().finish() }
    }
    override fun onBack() {
        callback?.onAddMoneyError()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        initPresenter()
        return inflater.inflate(LayoutRes.confirmCvv, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    companion object {
        /**
         * The callback is set directly on the instance, while both models travel as Serializable
         * arguments under the keys that readArguments reads.
         */
        fun newInstance(fundSource: FundSource, invoiceData: InvoiceData?, fragmentCallBack: FragmentCallBack): ConfirmCvvFragment {
            val fragment = ConfirmCvvFragment()
            fragment.callback = fragmentCallBack
            val bundle = Bundle()
            bundle.putSerializable("fund_source", fundSource)
            bundle.putSerializable("invoice_data", invoiceData)
            fragment.arguments = bundle
            return fragment
        }

        fun getTag(): String = "tag_add_money_confirm_cvv_fragment"
    }

    override fun showGenericError2() {
        callback?.onAddMoneyError()
    }



}
