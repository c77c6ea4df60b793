/*
 * Collects a PIN, or a card CVV, for a payment and submits it through a TopupPresenter. The
 * factory packs the amount, tokens, CVV flag and an AtomConfig into the arguments. onCreateView
 * attaches the presenter, reads the arguments and builds the LanvoVelInfo that the base class
 * shows through getCardDetails. onConfirmClick sends the typed text as a PIN or a CVV depending on
 * the flag. The presenter reports back through TopupView methods that show dialogs or pass error
 * codes and invoice ids to the listener.
 */
package app.payment.verify

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.di3.PresenterComponent
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.formatTakaDecimal
import app.extensions.getSerializableCompat
import app.mvp.base.InfoBottomSheet
import app.payment.LanvoVelInfo
import app.ride.view.ConstraintContentView
import app.topup.presenter2.TopupPresenter
import app.topup.presenter2.TopupView
import atomdata.AtomConfig
import lanvovel.LanvoVelConfirmRequest
import pay.pin.PinEntryFragment
import resources.LayoutRes
import resources.StringRes

class PinCvvPaymentFragment : PinEntryFragment(), TopupView {
    private var paymentAmount: Long = 0

    /**
     * Stays null when the arguments hold no AtomConfig, and then getCardDetails returns null.
     */
    private var cardDetails: LanvoVelInfo? = null
    private var listener: PinListener? = null
    private var prtToken: String? = null
    private var payAtomToken: String? = null
    /**
     * True means CVV mode. It decides both the base class's card display and the authType and
     * field used in onConfirmClick.
     */
    private var showsCardInfo: Boolean = false
    private var progressDialog: InfoBottomSheet? = null
    private lateinit var mPresenter: TopupPresenter
    private var atomData: AtomConfig? = null

    interface PinListener {
        fun onError(errorCode: Int, devMsg: String?)
        fun onInvoice(invoiceId: String)
    }

    override fun showSuccess() {
        // Success only clears the entered PIN; the listener hears nothing until showMessage passes
        // an invoice id.
        clearPin()
    }

    companion object PinFactory {
        fun newInstance(
            isCvvRequired: Boolean,
            paymentAmount: Long,
            prtToken: String,
            payAtomToken: String,
            atomData: AtomConfig,
            fragmentCallbackListener: PinListener
        ): PinCvvPaymentFragment {
            val pinFragment = PinCvvPaymentFragment()
            pinFragment.listener = fragmentCallbackListener
            val args = Bundle()
            // Stored under is_cvv_required and read back into showsCardInfo.
            args.putBoolean("is_cvv_required", isCvvRequired)
            args.putLong("payment_amount", paymentAmount)
            args.putString("prt_token", prtToken)
            args.putString("pay_atom_token", payAtomToken)
            args.putSerializable("atom_data", atomData)
            pinFragment.arguments = args
            return pinFragment
        }
    }

    private fun readArguments() {
        arguments?.let { args ->
            paymentAmount = args.getLong("payment_amount")
            prtToken = args.getString("prt_token")
            payAtomToken = args.getString("pay_atom_token")
            atomData = args.getSerializableCompat(
                "atom_data",
                AtomConfig::class.java
            )
            showsCardInfo = args.getBoolean("is_cvv_required")
            atomData?.let {
                // The fee is fixed at 0, so the total equals the amount, e.g. 250 gives fee 0 and
                // total 250. The fourth argument is passed by position as an empty string.
                cardDetails = LanvoVelInfo(
                    paymentAmount = paymentAmount,
                    feeAmount = 0L,
                    totalAmount = paymentAmount,
                    "",
                    atomCardType = it.atomCardType,
                    atomMaskedAccount = it.atomBeneficiaryMask,
                    icon = it.atomBeneficiaryIcon
                )
            }
        }
    }

    private fun initPresenter() {
        mPresenter =
            PresenterComponent.builder().setDependencies(PayUtils.getAppComponent()).build()
                .getRepository()
        mPresenter.attachView(this)
    }

    override fun showError() {
        progressDialog?.dismiss()
    }

    override fun showError(errorCode: Int, devMsg: String?) {
        when (errorCode) {
            // These error codes are passed on to the listener as they are
            2, 3, 4, 6, 7, 8, 9, 10, 11, 15, 16 -> {
                listener?.onError(errorCode, devMsg)
            }

            else -> {
                // Unlisted codes wait for the user to close this dialog before reporting 1 with no
                // message, so codes such as 5 and 12 end the same way.
                PaymentDialogs.showSomethingWentWrongDialog(
                    requireActivity() as AppCompatActivity,
                    object : PaymentDialogs.SingleClickListener {
                        override fun onClick() {
                            listener?.onError(
                                1,
                                null
                            )
                        }
                    })
            }
        }
    }

    override fun showMessage(invoiceId: String) {
        listener?.onInvoice(invoiceId)
    }

    override fun showProgress() {
        // Shows the authorization-denied dialog and reports code 1 when it is clicked.
        PaymentDialogs.showAuthorizationDeniedDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    listener?.onError(1, null)
                }
            })
    }

    override fun dismiss() {
        // Shows the blocked-from-action dialog and reports code 2 on click, a code that otherwise
        // reaches the listener only when the presenter passes it.
        PaymentDialogs.showBlockedFromActionDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    listener?.onError(
                        2,
                        null
                    )
                }
            })
    }

    override fun clearInput() {
        // Shows the limit-reached dialog and reports code 1 on click.
        PaymentDialogs.showLimitReachedDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    listener?.onError(
                        1,
                        null
                    )
                }
            }
        )
    }

    override fun showRetry() {
        listener?.onError(1, null)
    }

    override fun showConfirmation() {
        val title = getString(StringRes.processing_payment_pay)
        val amountStr = formatTakaDecimal(paymentAmount)
        val html = getString(StringRes.processing_payment_amount, amountStr)
        val confirmationMsg = Html.fromHtml(html)
        // Held in a field so that showError() can dismiss the processing sheet after a failure.
        progressDialog =
            InfoBottomSheet.newInstance(title, "", confirmationMsg)
        progressDialog?.show(childFragmentManager, "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Done here, before inflation, so the presenter, the flag and cardDetails are ready when
        // the base class sets up the view.
        initPresenter()
        readArguments()
        // Inflates through LayoutInflater.from(context), not the supplied inflater, without
        // attaching to the container.
        return LayoutInflater.from(context)
            .inflate(LayoutRes.fragment_pin_cvv_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the fields read in onCreateView, since the base class's setup can query
        // showsCardInfo and getCardDetails.
        setupPinView()
    }

    // Submits the entered PIN or CVV for the payment
    override fun onConfirmClick() {
        // Exactly one of pin and cvv is non-null. With showsCardInfo false and input 1234, the
        // request has authType pin, pin 1234 and cvv null. Missing tokens are sent as "".
        mPresenter.onDataSubmitted(
            prtToken ?: "",
            payAtomToken ?: "",
            PayUtils.getDeviceId(requireContext()),
            LanvoVelConfirmRequest(
                authType = if (showsCardInfo) "cvv" else "pin",
                pin = if (!showsCardInfo) pinView.pinEt.text.toString() else null,
                cvv = if (showsCardInfo) pinView.pinEt.text.toString() else null,
                phoneNumber = PayUtils.getLocalStorage().phoneNumber
            )
        )
    }

    override fun getCardDetails(): LanvoVelInfo? = cardDetails

    override fun showsCardInfo(): Boolean = showsCardInfo

    /**
     * Gives the base class a new ConstraintContentView each time it asks for a card view.
     */
    override fun createCardView(): ViewGroup {
        return ConstraintContentView(requireContext())
    }

}
