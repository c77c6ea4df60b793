/*
 * Lets the user verify a funding source by entering an amount, which is sent in hundredths of the
 * currency unit. The source comes from the arguments bundle that newInstance fills, and the
 * listener comes from the Callback also passed to newInstance. The presenter is attached in
 * onCreateView and detached in onDestroyView. The lateinit views are bound in onViewCreated before
 * any other setup runs. A text watcher keeps the currency label, the padding and the submit button
 * in step with the input. The presenter reports back through showStatus, showMessage and
 * showEmpty, which pass outcomes on to the Callback.
 */
package app.syvotra.ui

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog2.MessageBottomSheet
import app.dialog.ReadMoreText
import app.extensions.PayUtils
import app.extensions.SimpleTextWatcher
import app.ui.util.dpToPx
import app.extensions.getColorCompat
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.show
import app.mvp.base.BaseFragment
import app.pay.status.FundingSourceEntity
import app.presenter.PresenterProvider
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import contract.Presenter
import contract.View2
import pay.publicapi.PayManager
import verifysource.VerifySourceRequest
import kotlin.math.roundToLong

class VerifyAccountFragment : BaseFragment(), View2, View.OnClickListener {

    /**
     * Taken from PresenterProvider.FACTORY and attached to this fragment each time onCreateView
     * runs.
     */
    private lateinit var presenter: Presenter
    private lateinit var bankLogo: ImageView
    private lateinit var bankNameText: TextView
    private var verifyMessageLayout: LinearLayout? = null
    private lateinit var verifyMessageText: TextView
    private lateinit var amountInput: EditText
    private lateinit var errorIcon: ImageView
    private lateinit var errorText: TextView
    private lateinit var submitButton: LoadingButtonPay
    /**
     * Read from the arguments in bindBankInfo; onClick sends its sourceId, so it must be bound
     * before a submit.
     */
    private lateinit var sourceEntity: FundingSourceEntity
    private lateinit var currencyText: TextView
    /**
     * Pixel values computed in bindViews from 28dp and 12dp. The wider left padding makes room for
     * the currency label while it is shown.
     */
    private var currencyPadding = 0
    private var defaultPadding = 0
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment created any other way
     * has no listener, and every callback?. call then does nothing.
     */
    private var callback: Callback? = null


    /**
     * onGotIt follows the max-attempts dialog, onResult(1) follows showEmpty, and onFailure
     * carries the code given to showMessage.
     */
    interface Callback {
        fun onGotIt()
        fun onResult(result: Int)
        fun onFailure(errorCode: String)
    }

    //region SETUP
    private fun bindBankInfo() {
        // If there are no arguments nothing here runs and sourceEntity stays uninitialised. If the
        // key is missing, the cast to the non-null type throws.
        arguments?.apply {
            sourceEntity = getSerializable(KEY_BANK_ACCOUNT_INFO) as FundingSourceEntity
            // Only the exact string "bank" selects the bank drawable; any other source type gets
            // ic_mfs.
            val iconRes: Int = if (sourceEntity.sourceType.equals("bank")) {
                DrawableRes.ic_bank
            } else {
                DrawableRes.ic_mfs
            }

            bankLogo.loadImage(sourceEntity.icon, iconRes)
            bankNameText.setText(sourceEntity.bankName)

        }

    }

    private fun setupVerifyMessage() {
        submitButton.setOnClickListener(this)
        // Collapses the verification message to at most two lines, with accent-coloured read-more
        // and read-less toggles.
        val readMoreText = ReadMoreText.Builder(requireContext())
                .setMaxLines(2)
                .setMinLines(1)
                .setReadMoreText(requireContext().getString(StringRes.read_more_pay))
                .setReadLessText(requireContext().getString(StringRes.read_less_pay))
                .setReadMoreColor(getColorCompat(requireContext(), ColorRes.accent))
                .setReadLessColor(getColorCompat(requireContext(), ColorRes.accent))
                .setUnderline(false)
                .setClickable(true)
                .build()

        readMoreText.bind(verifyMessageText, requireContext().getString(StringRes.bank_account_message_pay))

    }

    private fun initPresenter() {
        presenter = PresenterProvider.FACTORY.addCardPresenter
        presenter.attachView(this)
    }

    private fun bindViews(view: View) {
        bankLogo = view.findViewById(IdRes.ivBankLogo)
        bankNameText = view.findViewById(IdRes.tvBankName)
        verifyMessageLayout = view.findViewById(IdRes.llVerifyMessage)
        verifyMessageText = view.findViewById(IdRes.tvVerifyMessage)
        amountInput = view.findViewById(IdRes.etAmount)
        errorIcon = view.findViewById(IdRes.ivErrorInfo)
        errorText = view.findViewById(IdRes.tvErrorMessage)
        submitButton = view.findViewById(IdRes.btnSubmit)
        currencyText = view.findViewById(IdRes.tvCurrency)
        // Converts dp using the current context, so the padding scales with screen density.
        defaultPadding = requireContext().dpToPx(12)
        currencyPadding = requireContext().dpToPx(28)
        // Asks for the keyboard on the amount field after a delay of 300, as passed to the
        // utility.
        PayUtils.showKeyboardDelayed(requireContext(), amountInput, 300)
    }


//endregion

    //region LISTENERS AND RECEIVERS
    private fun showMaxAttemptsDialog() {
        // The sheet cannot be dismissed by cancelling and has only a primary action. That action
        // tells the callback and then leaves through the activity's back handling; the secondary
        // click does nothing.
        MessageBottomSheet.Builder()
                .setMessage(getString(StringRes.maximum_verification_reached_pay))
                .setIconResId(DrawableRes.ic_error)
                .setPrimaryButtonText(getString(StringRes.got_it_pay))
                .setCancelable(false)
                .setListener(object : MessageBottomSheet.ActionListener {
                    override fun onPrimaryClick() {
                        callback?.onGotIt()
                        activity?.onBackPressed()
                    }

                    override fun onSecondaryClick() {
                    }
                }).build()
                .show(childFragmentManager, "")
    }


    private fun addAmountWatcher() {

        amountInput.addTextChangedListener(object : SimpleTextWatcher() {
            // Runs after every edit, so the label, the padding and the button state always match
            // the current text.
            override fun afterTextChanged(s: Editable) {
                try {
                    val amount: String = s.toString()
                    // With no text the currency label is hidden and the padding is even on all
                    // sides.
                    if (amount.length == 0) {
                        hide(currencyText)
                        amountInput.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding) // all padding have equal value


                    } else {
                        show(currencyText)
                        amountInput.setPadding(currencyPadding, defaultPadding, defaultPadding, defaultPadding) // all padding have equal value except left

                    }
                    // Any edit clears an inline message left by an earlier showStatus.
                    hide(errorIcon)
                    hide(errorText)

                    // Enabled only for text that parses to a positive float: "0.5" enables, while
                    // "0" and "-1" disable. Empty text short-circuits before toFloat, and text
                    // such as "." makes toFloat throw, which the catch turns into disabled.
                    submitButton.setButtonEnable(amount.isNotEmpty() && amount.toFloat() > 0.0f)
                } catch (e: Exception) {
                    submitButton.setButtonEnable(false)

                }
            }
        })

    }

    //endregion


    companion object {

        private const val KEY_BANK_ACCOUNT_INFO = "bankAccountInfo"

        /**
         * The source entity goes into the bundle as a Serializable; the callback is kept only on
         * this instance.
         */
        fun newInstance(sourceEntity: FundingSourceEntity,
                        callBack: Callback): VerifyAccountFragment {
            val fragment = VerifyAccountFragment()
            fragment.callback = callBack
            val bundle = Bundle()
            bundle.putSerializable(KEY_BANK_ACCOUNT_INFO, sourceEntity)
            fragment.arguments = bundle
            return fragment

        }


        val fragmentTag: String
            get() = "verify_account_fragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is attached here, before onViewCreated binds the views.
        initPresenter()
        return inflater.inflate(LayoutRes.fragment_verify_account, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the attach in onCreateView, so each new view hierarchy gets a fresh attach.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the following setup steps use the lateinit views it assigns.
        bindViews(view)
        bindBankInfo()
        setupVerifyMessage()
        addAmountWatcher()
    }

    /**
     * When isError is true, submit is disabled, the max-attempts dialog opens and any inline
     * message is cleared. Otherwise submit is enabled and messageRes is shown inline with the
     * error icon.
     */
    override fun showStatus(messageRes: Int, isError: Boolean) {
        submitButton.setButtonEnable(!isError)
        if (isError) {
            showMaxAttemptsDialog()
            hide(errorText)
            hide(errorIcon)
        } else {
            errorText.visibility = View.VISIBLE
            show(errorIcon)
            errorText.text = getString(messageRes)
        }

    }

    override fun showMessage(errorCode: String) {
        callback?.onFailure(errorCode)
    }

    /**
     * Notifies PayManager of a logout, clears the inline message and reports result 1 to the
     * callback.
     */
    override fun showEmpty() {
        PayManager.getInstance().notifyLogout()
        hide(errorText)
        hide(errorIcon)
        callback?.onResult(1)
    }

    override fun onClick(view: View?) {
        val id: Int? = view?.id
        // Acts only for the submit button while the activity is available. For example, "12.34"
        // times 100 comes to about 1234.0 in float arithmetic, and roundToLong sends 1234.
        if (id == submitButton.id && isActivityAvailable()) {
            // the amount is sent in hundredths of the currency unit
            presenter.showDetails(VerifySourceRequest(sourceEntity.sourceId, (amountInput.text.toString().toFloat() * 100).roundToLong()))
        }
    }

}
