/*
 * Bottom sheet that shows an amount due, read from its arguments, inside a highlighted message and
 * offers a pay button. newInstance puts the amount in the arguments. onViewCreated then builds the
 * message, wires the button and attaches an AmountPresenter, which drives the sheet back through
 * the AmountView callbacks for loading, messages, network errors and the empty state. A marker
 * string is added to the app's cartManager when the view is set up and removed in onDismiss, and
 * the presenter is detached in onDestroyView.
 */
package bnpl.forcepay

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.city.AppSettings
import app.recharge.amount.AmountPresenter
import app.recharge.amount.AmountView
import app.ui.binding.BnplForcePayBinding
import app.ui.util.formatDecimalPrice
import app.ui.util.openBnplLanding
import app.util2.AppUtils
import app.util2.isNetworkAvailable
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import di.createCoreApiProvider

class BnplForcePayDialog : BottomSheetDialogFragment(), AmountView {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws if read
     * outside that window, e.g. from a presenter callback after the view is gone.
     */
    private var _binding: BnplForcePayBinding? = null
    private val binding: BnplForcePayBinding get() = _binding!!
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Assigned in initView, so onResume and onDestroyView depend on onViewCreated having run
     * first, as the fragment lifecycle orders them.
     */
    private lateinit var presenter: AmountPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetInputDialogStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BnplForcePayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // A missing arguments bundle or key falls back to 0.0, so the sheet then shows a zero
        // balance.
        val dueAmount = arguments?.getDouble(KEY_DUE_AMOUNT, 0.0) ?: 0.0
        showBalance(dueAmount)
        binding.payNowButton.setOnClickListener(this::onPayNowClicked)
        presenter = createCoreApiProvider().getHistoryApi()
        presenter.attachView(this)
        IxdenixApplication.getInstance().cartManager.add("bnpl_force_pay_showing")
    }


    private fun onPayNowClicked(view: View) {
        IxdenixApplication.getInstance().errorLogger.logEvent("PLV2_PayNowBlock")
        // The button only logs an event and forwards to the presenter's onBackClicked; what
        // follows is decided there.
        presenter.onBackClicked()
    }

    override fun showBalance(balance: Double) {
        // Formatted with the app's currency symbol; the same priceText is then looked up in the
        // message and recoloured, so it must appear verbatim in the formatted string.
        val priceText = formatDecimalPrice(balance, context, AppSettings.getInstance(activity).currencySymbol)
        val message = String.format(
            getString(R.string.txt_bnpl_force_pay_text), priceText
        )
        AppUtils.highlightTextColor(
            binding.messageText,
            message, priceText,
            Color.parseColor("#EC4441")
        )
    }

    override fun showLoading() {
        // Clears the label so only the loader shows, and disables the button so repeat taps do
        // nothing while loading.
        binding.payNowButton.setText("")
        binding.loader.visibility = View.VISIBLE
        binding.payNowButton.isEnabled = false
        binding.contentLayout.visibility = View.GONE
        binding.shimmer.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.payNowButton.text = getString(R.string.txt_pay_now)
        binding.loader.visibility = View.GONE
        binding.payNowButton.isEnabled = true
        binding.contentLayout.visibility = View.VISIBLE
        binding.shimmer.visibility = View.GONE
    }

    override fun getBaseActivity(): Activity {
        // Fails with an exception when the fragment is not attached, because activity is then
        // null.
        return activity as Activity
    }

    override fun getContext(): Context {
        return getBaseActivity()
    }

    override fun showProgress() = showLoading()

    override fun hideProgress() = hideLoading()

    override fun showSnackbar(message: String, duration: Int) {
        Snackbar.make(binding.root, message, duration).show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun checkInternet(): Boolean = isNetworkAvailable(activity)

    override fun showNetworkError() {
        // Dismisses even if state was already saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun showEmptyState() {
        getBaseActivity().openBnplLanding("platform")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        IxdenixApplication.getInstance().cartManager.remove("bnpl_force_pay_showing")
        dismissListener?.onDismiss(dialog)
        dismissListener = null
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    companion object {

        private const val KEY_DUE_AMOUNT = "key_due_amount"

        fun newInstance(dueAmount: Double): BnplForcePayDialog {
            val fragment = BnplForcePayDialog()
            val args = Bundle()
            args.putDouble(KEY_DUE_AMOUNT, dueAmount)
            fragment.arguments = args
            return fragment
        }
    }
}
