/*
 * Pays an invoice by biometric authorization. Shortly after the view appears it starts the
 * inherited biometric prompt, and when a private key is delivered it signs a short RS256 JWT and
 * sends it to the payment presenter. The presenter is built from PaymentComponentHolder in
 * onCreate and answers through the AtomPaymentView methods, which show dialogs or forward to the
 * host's Callback.
 */
package app.payment.atom

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.R
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.getSerializableCompat
import app.invoice.InvoiceData
import app.merchant3.MerchantData
import atomdata.OtpData
import lanvovel.LanvoVelConfirmRequest
import confirmpayment.ConfirmPaymentResponse
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import pay.pin.BiometricAuthFragment
import presenter.atom.AtomPaymentPresenter
import presenter.atom.AtomPaymentView
import presenter.provider.PaymentComponentHolder
import java.security.PrivateKey

class BiometricPaymentFragment : BiometricAuthFragment(), AtomPaymentView {

    private var merchantData: MerchantData? = null
    private var invoiceData: InvoiceData? = null
    private lateinit var presenter: AtomPaymentPresenter
    private var callback: Callback? = null

    companion object {

        /**
         * Invoice and merchant go into the Bundle under the keys readArguments reads back. The
         * callback is kept only in a field, so a fragment recreated by the system has a null
         * callback and the forwarding overrides below do nothing.
         */
        fun newInstance(
            invoiceData: InvoiceData,
            merchantData: MerchantData,
            fragmentCallbackListener: Callback
        ): BiometricPaymentFragment = BiometricPaymentFragment().apply {

            callback = fragmentCallbackListener

            arguments = Bundle().apply {
                putSerializable("invoice_data", invoiceData)
                putSerializable("merchant_data", merchantData)
            }
        }


        fun getTag(): String {
            return "atom_biometric_fragment"
        }
    }

    interface Callback {
        fun onPaymentConfirmed(confirmPaymentResponse: ConfirmPaymentResponse)
        fun onRetry()
        fun onCancel()
        fun onDismiss()
    }

    /**
     * The presenter is attached first, so it already exists when onViewCreated starts
     * authorization.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    private fun readArguments() {
        // Without arguments both fields stay null: showProcessing then formats null amount and
        // name, and onPrivateKeyReady sends nothing.
        val args = arguments ?: return
        invoiceData = args.getSerializableCompat("invoice_data", InvoiceData::class.java)
        merchantData = args.getSerializableCompat("merchant_data", MerchantData::class.java)
    }

    private fun initPresenter() {

        val component = PaymentComponentHolder.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()

        presenter = component.presenter
        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Authorization starts 300 ms after the view is created, posted to the main thread's
        // looper.
        Handler(Looper.getMainLooper()).postDelayed(Runnable { this.startBiometricAuthorization() }, 300)
    }

    override fun showProcessing() {
        val mainTitle = getString(R.string.processing_payment_pay)
        val description =
            getString(R.string.processing_payment_merchant, invoiceData?.getFormattedAmount(), merchantData?.name)
        showTitleAndDescription(mainTitle, description)
    }

    override fun showRetryDialog() {
        PaymentDialogs.showLimitReachedDialog(requireActivity() as AppCompatActivity, object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                handleBackPress()
            }
        })
    }

    override fun showErrorDialog() {
        PaymentDialogs.showAuthorizationDeniedDialog(requireActivity() as AppCompatActivity, object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                handleBackPress()
            }
        })
    }

    /**
     * The title follows the flag: true shows transaction_successful and false shows
     * transaction_failed. In both cases the single button finishes the activity.
     */
    override fun showFailure(success: Boolean) {
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            success, if (success) R.string.transaction_successful else R.string.transaction_failed,
            R.string.ok,
            object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    requireActivity().finish()
                }
            }
        )
    }

    override fun showExitDialog() {
        PaymentDialogs.showTransactionLimitDialog(requireActivity() as AppCompatActivity) { requireActivity().finish() }
    }

    /**
     * The dialog's click clears the stored user session and only then opens the authentication
     * screen.
     */
    override fun navigateToHome() {
        PaymentDialogs.showSessionExpiredDialog(requireActivity() as AppCompatActivity, object : PaymentDialogs.SingleClickListener {
            override fun onClick() {
                SessionManager.clearSession(PayUtils.getUserSession())
                AuthNavigator.navigateToAuth(requireActivity())
            }
        })
    }

    override fun onPrivateKeyReady(privateKey: PrivateKey) {

        // Nothing is signed or sent when there is no invoice or no invoice id.
        val invoiceId = invoiceData?.invoiceId ?: return
        val authType = "biometric"

        // The token holds the issue time in whole seconds, the invoice id and the auth type, and
        // is signed with the delivered key using RS256. For example, 1700000000123 ms / 1000 gives
        // 1700000000.
        val jwt = Jwts.builder()
            .setHeader(mapOf("alg" to "RS256"))
            .claim("iat", System.currentTimeMillis() / 1000)
            .claim("invoice_id", invoiceId)
            .claim("auth_type", authType)
            .signWith(privateKey, SignatureAlgorithm.RS256)
            .compact()

        // The signed token travels in the biometric field, alongside the same auth type and
        // invoice id that it contains.
        val request = LanvoVelConfirmRequest(
            authType = authType,
            biometric = jwt,
            invoiceId = invoiceId
        )

        presenter.confirmPayment(request)
    }

    override fun onOtpSent() = Unit
    override fun onOtpVerified(challengeToken: String, otpVerifyData: OtpData) = Unit

    /**
     * The Elvis to Unit keeps each override typed Unit when no callback is set. Any error reason
     * dismisses, a failed authentication cancels, and the PIN fallback asks the host to retry.
     */
    override fun onError(reason: String) = callback?.onDismiss() ?: Unit
    override fun onAuthFailed() = callback?.onCancel() ?: Unit
    override fun onUsePinFallback() = callback?.onRetry() ?: Unit
    override fun onPaymentConfirmed(confirmPaymentResponse: ConfirmPaymentResponse) =
        callback?.onPaymentConfirmed(confirmPaymentResponse) ?: Unit

    /**
     * Cancel and timeout both end in onDismiss, the same as onError.
     */
    override fun onCancelCallback() = callback?.onDismiss() ?: Unit
    override fun onTimeoutCallback() = callback?.onDismiss() ?: Unit
}
