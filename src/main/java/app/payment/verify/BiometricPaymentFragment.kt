/*
 * Runs a payment confirmed by biometrics. The factory puts the amount and two tokens into the
 * arguments and keeps the listener only in a field. onCreate attaches a TopupPresenter and reads
 * the arguments back, and onViewCreated starts biometric authorization 300 ms later. When the base
 * class hands over a private key, the fragment checks the amount and tokens, signs an RS256 JWT
 * with the payment claims and submits it through the presenter. The presenter answers through the
 * TopupView methods, which show dialogs or pass the outcome to the listener.
 */
package app.payment.verify

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di3.PresenterComponent
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.formatTakaDecimal
import app.mvp.base.InfoBottomSheet
import app.topup.presenter2.TopupPresenter
import app.topup.presenter2.TopupView
import lanvovel.LanvoVelConfirmRequest
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.security.PrivateKey
import pay.pin.BiometricAuthFragment
import resources.StringRes

class BiometricPaymentFragment : BiometricAuthFragment(), TopupView {
    /**
     * Zero stands for a missing amount: onPrivateKeyReady refuses to submit when this is still 0.
     */
    private var paymentAmount: Long = 0

    /**
     * Set only by the factory, never restored from arguments; every callback uses a safe call, so
     * outcomes are silently dropped while this is null.
     */
    private var listener: BiometricListener? = null
    private var prtToken: String? = null
    private var payAtomToken: String? = null
    private var progressDialog: InfoBottomSheet? = null
    private lateinit var mPresenter: TopupPresenter

    interface BiometricListener {
        fun onError(errorCode: Int, devMsg: String?)
        fun onSuccess()
        fun onCancel()
        fun onInvoice(invoiceId: String)
    }

    companion object BiometricFactory {
        fun newInstance(
            paymentAmount: Long,
            prtToken: String,
            payAtomToken: String,
            fragmentCallbackListener: BiometricListener
        ): BiometricPaymentFragment {
            val pinFragment = BiometricPaymentFragment()
            pinFragment.listener = fragmentCallbackListener
            val args = Bundle()
            args.putLong("payment_amount", paymentAmount)
            args.putString("prt_token", prtToken)
            args.putString("pay_atom_token", payAtomToken)
            pinFragment.arguments = args
            return pinFragment
        }

        fun getFragmentTag(): String {
            return "merchant_atom_biometric_fragment"
        }
    }

    /**
     * The presenter must be attached and the arguments read before the base class can call
     * onPrivateKeyReady, which uses both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in initPresenter, so presenter callbacks stop reaching this view
        // once it is gone.
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Start the biometric authorization after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            startBiometricAuthorization()
        }, 300)
    }

    private fun readArguments() {
        arguments?.let { args ->
            paymentAmount = args.getLong("payment_amount")
            prtToken = args.getString("prt_token")
            payAtomToken = args.getString("pay_atom_token")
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

    override fun showSuccess() {
    }

    override fun showError(errorCode: Int, devMsg: String?) {
        when (errorCode) {
            // These error codes are passed on to the listener as they are
            2, 3, 4, 6, 7, 8, 9, 10, 11, 15, 16 -> {
                listener?.onError(errorCode, devMsg)
            }

            else -> {
                // Any code not in the list above is reported as 1 with the developer message
                // dropped, e.g. 5 or 12 both arrive as onError(1, null).
                listener?.onError(1, null)
            }
        }
    }

    override fun showMessage(invoiceId: String) {
        listener?.onInvoice(invoiceId)
    }

    override fun showProgress() {
        // Shows the authorization-denied dialog and reports code 1 only when the user clicks it.
        PaymentDialogs.showAuthorizationDeniedDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    listener?.onError(1, null)
                }
            })
    }

    override fun dismiss() {
    }

    override fun showRetry() {
        listener?.onError(1, null)
    }


    override fun clearInput() {
        // Shows the limit-reached dialog, and its click reports code 1 to the listener.
        PaymentDialogs.showLimitReachedDialog(
            requireActivity() as AppCompatActivity,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    listener?.onError(1, null)
                }
            })
    }

    override fun showConfirmation() {
        val title = getString(StringRes.processing_payment_pay)
        val amountStr = formatTakaDecimal(paymentAmount)
        val html = getString(StringRes.processing_payment_amount, amountStr)
        val confirmationMsg = Html.fromHtml(html)
        // Kept in a field so that showError() can dismiss this sheet once the request fails.
        progressDialog =
            InfoBottomSheet.newInstance(title, "", confirmationMsg)
        progressDialog?.show(childFragmentManager, "")
    }

    override fun onPrivateKeyReady(privateKey: PrivateKey) {
        // All three must hold. For example, an amount of 500 with an empty prtToken reports
        // onError(1, null) and nothing is sent to the presenter.
        val transactionData = paymentAmount != 0L
            && !payAtomToken.isNullOrEmpty()
            && !prtToken.isNullOrEmpty()

        if (!transactionData) {
            // we can't process the payment due to missing data
            listener?.onError(1, null)
            return
        }

        val biometric: String = buildJwt(privateKey)
        mPresenter.onDataSubmitted(
            prtToken ?: "",
            payAtomToken ?: "",
            PayUtils.getDeviceId(requireContext()),
            LanvoVelConfirmRequest(
                authType = "biometric",
                biometric = biometric,
                phoneNumber = PayUtils.getLocalStorage().phoneNumber
            )
        )
    }

    /**
     * The token repeats the prt, atom token, phone number and device id that are also sent as
     * plain request fields. iat is whole seconds since the epoch, so 12_345 ms becomes 12.
     */
    private fun buildJwt(level3PrivateKey: PrivateKey): String {
        // IN SHORT: Token payload with biometric claims
        // 1. Header: {"alg": "RS256"}
        val headers = mapOf("alg" to "RS256")
        // 2. Claims payload:
        val myToken = Jwts.builder()
            .setHeader(headers)
            .claim("iat", System.currentTimeMillis() / 1000)
            .claim("prt", prtToken ?: "")
            .claim("auth_type", "biometric")
            .claim("phone_number", PayUtils.getLocalStorage().phoneNumber)
            .claim("ppay_atom_token", payAtomToken ?: "")
            .claim("device_id", PayUtils.getDeviceId(requireContext()))
            // 3. Sign with the private key
            .signWith(level3PrivateKey, SignatureAlgorithm.RS256)
            .compact()

        return myToken
    }

    override fun onAuthFailed() {
        // A failed biometric check is reported as a cancel, not as an error code.
        listener?.onCancel()
    }

    override fun onUsePinFallback() {
        // Choosing the PIN fallback is reported through onSuccess. No payment is submitted on this
        // path.
        listener?.onSuccess()
    }

}
